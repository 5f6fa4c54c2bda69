package app.backgroundmusic

/**
 * Attribution metadata for a soundscape track's original artist.
 * All URL fields are optional.
 */
data class SoundscapeArtist(
    val name: String,
    val bio: String,
    val websiteUrl: String? = null,
    val youtubeUrl: String? = null,
    val instagramHandle: String? = null,
    val spotifyUrl: String? = null,
)
