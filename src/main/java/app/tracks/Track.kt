package app.tracks

/** A track as MultiFunction's id 26 reads it: by its id. */
data class Track(val id: String)
