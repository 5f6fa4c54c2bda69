package app.ui.model

/**
 * The post-session prompt card: an emoji icon, title and description, and two buttons, each
 * passing its action unchanged to the screen's action handler.
 */
data class CoverInfo(
    val icon: String,
    val title: String,
    val description: String,
    val primaryLabel: String,
    val primaryAction: AffirmationAction,
    val secondaryLabel: String,
    val secondaryAction: AffirmationAction,
)
