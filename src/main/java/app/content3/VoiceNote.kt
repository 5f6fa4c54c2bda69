package app.content3

/**
 * Voice note from an influencer or package.
 */
data class VoiceNote(
    override val id: String,
    override val title: String,
    override val duration: Long,
    override val sourceType: MediaSourceType,
    override val artworkUrl: String? = null,
    val packageId: String,
    val influencerId: String,
    val influencerName: String,
    val influencerAvatar: String? = null,
    val cachedPath: String? = null,
    val downloadProgress: Float? = null,
    val isPremium: Boolean = false,
    val playCount: Int = 0,
    val description: String? = null
) : PlayerContent()
