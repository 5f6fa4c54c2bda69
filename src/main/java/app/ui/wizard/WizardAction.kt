package app.ui.wizard

/** An action that the journey creation wizard's screen sends to its view model (SetMode, ToggleThemeAction, ...). */
interface WizardAction
