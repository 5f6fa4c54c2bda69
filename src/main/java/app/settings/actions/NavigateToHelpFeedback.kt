package app.settings.actions

/**
 * Help and feedback navigation event; initialTab may be null when none is requested.
 */
data class NavigateToHelpFeedback(val initialTab: String?) : CurveType
