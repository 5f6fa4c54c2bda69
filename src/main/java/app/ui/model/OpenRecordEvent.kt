package app.ui.model

/** The dynamic player asks its host to open the recording screen. */
data object OpenRecordEvent : CoachNotice
