package app.audio3

import app.audio.AudioContent
import app.audio.ContentCategory
import app.audio.ItemSource

/**
 * Simple notification model.
 */

data class NotificationContent(
    val contentId: String,
    val category: ContentCategory,
    val source: ItemSource,
    val text: String,
    val audioContent: AudioContent?,
    val autoPlay: Boolean,
)
