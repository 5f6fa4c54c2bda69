package app.xauth

// ── Tweet Data Classes ─────────────────────────────────────────────────

data class FoundTweet(
    val idHash: String,
    val textPreview: String,
    val createdAt: String,
)
