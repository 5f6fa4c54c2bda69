package app.ui.wizard

/** The wizard's Start button: builds the journey from the current choices (the view model's createJourney). */
data object CreateJourney : WizardAction
