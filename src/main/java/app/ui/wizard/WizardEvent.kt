package app.ui.wizard

/** A one-off event that the journey creation wizard's view model sends to its screen (ShowMessage, NavigateToPlayer, ...). */
interface WizardEvent
