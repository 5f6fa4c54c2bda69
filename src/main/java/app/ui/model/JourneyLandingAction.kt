package app.ui.model

/** What the journey landing screen asks of its view model (JourneyLandingViewModel.onAction). */
sealed interface JourneyLandingAction {
    /** Load the journey again after an error. */
    data object Retry : JourneyLandingAction
    data object StartClicked : JourneyLandingAction
    data class SetWaiverAccepted(val accepted: Boolean) : JourneyLandingAction
    data object UpgradeClicked : JourneyLandingAction
    data object BackClicked : JourneyLandingAction
}
