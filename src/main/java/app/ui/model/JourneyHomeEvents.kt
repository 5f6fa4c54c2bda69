package app.ui.model

import app.journey3.JourneyConfig

// The Home screen's one-shot events (HomeViewModel's effects, handled by JourneyHomeFragment.handleEvent).

/** The retention gate blocked a session for the listening cooldown. */
object ShowCooldownPaywall : UiEvent

/** The retention gate blocked a session because the abort budget is spent. */
object ShowAbortPaywall : UiEvent

object NavigateToSubscriptionHub : UiEvent

/** Opens the paywall dialog on its redeem-invite-code page. */
object ShowRedeemInvite : UiEvent

object NavigateToJourneyWizard : UiEvent, UiAction

object NavigateToSettings : UiEvent

object NavigateToProgress : UiEvent, UiAction

/** Starts the dynamic player on [config] (a quick start preset). */
data class LaunchDynamicPlayer(val config: JourneyConfig) : UiEvent

object DismissScreen : UiEvent

object NavigateBack : UiEvent

object OpenSoundscapePicker : UiEvent
