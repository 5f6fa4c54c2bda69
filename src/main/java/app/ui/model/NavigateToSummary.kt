/*
 * Navigation event whose only payload is the session ID string it targets.
 */
package app.ui.model

data class NavigateToSummary(
    val sessionId: String,
) : NavigationEvent
