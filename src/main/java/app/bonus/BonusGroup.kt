package app.bonus

// ── Data model ──────────────────────────────────────────────────────────────

data class BonusGroup(
    val title: String?,
    val lines: List<String>,
)
