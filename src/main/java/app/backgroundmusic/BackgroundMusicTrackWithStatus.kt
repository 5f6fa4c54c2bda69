/*
 * Pairs a catalog track with its install status, access flag and download progress.
 */
package app.backgroundmusic

data class BackgroundMusicTrackWithStatus(
    val track:            BackgroundMusicTrack,
    val installStatus:    String,
    val isAccessible:     Boolean,
    val downloadProgress: Int
)
