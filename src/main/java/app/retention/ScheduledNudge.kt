package app.retention

// ---------------------------------------------------------------------------
// Scheduled nudge content
// ---------------------------------------------------------------------------

data class ScheduledNudge(
    val category: NudgeCategory,
    val title: String,
    val body: String,
    val action: LoyaltyEvent,
    val channelId: String,
)
