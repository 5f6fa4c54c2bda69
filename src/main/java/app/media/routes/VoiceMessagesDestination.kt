/*
 * Parcelable launch destination for a content id, an auto-play flag, a content category and a
 * start position. The category field is of type app.audio.ContentCategory, which has to be a type
 * that Parcelize can write for this class to be parcelled.
 */
package app.media.routes

import app.audio.ContentCategory
import kotlinx.parcelize.Parcelize

/** Voice messages */
@Parcelize
data class VoiceMessagesDestination(
    val contentId: String,
    val autoPlay: Boolean,
    val category: ContentCategory,
    val startPosition: Long
) : LaunchDestination() {
    override fun toString(): String =
        "VoiceMessages(contentId=$contentId, autoPlay=$autoPlay, category=$category, startPosition=$startPosition)"
}
