package app.retention

/** Outcome for the activity to apply when a nudge notification is tapped. */
data class TapRoute(
    val source: String,
    val navigateTo: String? = null,
    val autoStart: Boolean = false,
    val affirmationId: String? = null,
    val affirmationText: String? = null,
    val educationTipId: String? = null
)
