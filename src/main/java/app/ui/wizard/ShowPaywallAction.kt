package app.ui.wizard

/** Asks the wizard's screen to open the paywall for the gated action named by [actionId] ("duration", "archetype", "music_preview"). */
data class ShowPaywallAction(val actionId: String) : WizardEvent {
    /** The feature the paywall is opened for: the gated action itself. */
    val feature: String get() = actionId
}
