package app.ui.model

// The session summary's one-shot events that no other screen shares (SessionSummaryFragment.handleEvent), and the
// action its paywall dialog reports back.

/** Leave the summary for the Home tab. */
object TakeReleaseMode : UiAction

/** Open an e-mail to support. */
object ContactSupportIntent : UiAction

/** Open the affirmation creation screen. */
object NavigateToAffirmationCreation : UiAction

/** The user dismissed the summary's paywall: it is not offered again from this summary. */
object PaywallDismissed : AffirmationAction
