/*
 * Carries what playback needs for one blend: path, name, duration, soundscape and favourite.
 */
package app.quickplay

data class PlayableBlend(
    val path: String,
    val name: String,
    val durationMs: Long,
    val soundscapeTrackId: String?,
    val favoriteId: Long?,
)
