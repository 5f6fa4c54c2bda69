package app.ui.model

/** The dynamic player's session ended without a summary to show: go back home. */
data object NavigateHomeEvent : CoachNotice
