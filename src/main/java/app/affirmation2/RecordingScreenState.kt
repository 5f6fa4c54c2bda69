package app.affirmation2

/** A state of the blitz recording screen, such as [ShowSummary]. */
interface RecordingScreenState
