package app.recording

/** Where the journey player stands: position and total length in ms, and their ratio. */
data class PlaybackPosition(
    val positionMs: Long,
    val totalMs: Long,
    val progressFraction: Float
) {
    /** The journey's length; the same value as [totalMs]. */
    val durationMs: Long
        get() = totalMs
}

/** RoomQueryLambda (kind 15) builds the player's progress under this name. */
typealias PlaybackProgress = PlaybackPosition
