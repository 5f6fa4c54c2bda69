package app.ui.model

/** The dynamic player asks its host to open the journey creation wizard. */
data object DynamicPlayerStatusEvent : CoachNotice
