package app.ui.model

/** The dynamic player asks its host to open My Content. */
data object OpenMyContentEvent : CoachNotice
