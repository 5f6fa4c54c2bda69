package app.tracks

/** The track a list row picks, by its id (ActionDispatcher's mode 7 hands it to the row's callback). */
data class TrackSelection(val trackId: String)
