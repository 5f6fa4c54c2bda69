package app.ui.model

/**
 * Navigate to the Player screen.
 */
public data class NavigateToPlayer(
    val journeyId: String,
) : UiAction, PaywallAction
