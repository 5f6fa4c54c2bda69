package app.retention

/** A retention notification built by RetentionOrchestrator; [openAction] runs when it is tapped. */
data class NotificationMessage(
    val category: NudgeCategory,
    val title: String,
    val body: String,
    val openAction: LoyaltyEvent,
    val channelId: String,
)
