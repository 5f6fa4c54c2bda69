package app.content3

import app.audio.ContentCategory

// ============ Content Items ============

data class Podcast(
    override val id: String,
    override val title: String,
    override val duration: Long,
    override val sourceType: MediaSourceType,
    override val artworkUrl: String? = null,
    val packageId: String? = null,
    val influencerId: String? = null,
    val category: ContentCategory,
    val filePath: String? = null,
    val cachedPath: String? = null,
    val bookmarkPosition: Long? = null,
    val isPremium: Boolean = false,
    val playCount: Int = 0,
    val isBookmarked: Boolean = false,
    val description: String? = null,
    val author: String? = null,
) : PlayerContent()
