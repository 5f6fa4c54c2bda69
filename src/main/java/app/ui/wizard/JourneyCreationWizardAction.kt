package app.ui.wizard

/** Wizard actions of the quick-start section that have no action class of their own. */
object JourneyCreationWizardAction {
    /** Weave (or not) the user's own recordings into the journey. */
    data class SetMyRecordingsEnabled(val enabled: Boolean) : WizardAction

    /** The info icon on the active strong-content chip was tapped. */
    data class ShowStrongContentInfo(val slug: String) : WizardAction

    /** The disabled pitch-modulation row was tapped. */
    data object ShowPitchModulationInfo : WizardAction
}
