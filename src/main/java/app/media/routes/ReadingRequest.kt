/*
 * Parcelable launch destination for a content id, a start position and an auto-play flag. The
 * overridden toString prints them under the shorter Reading label.
 */
package app.media.routes

import kotlinx.parcelize.Parcelize

/** Reading content */
@Parcelize
data class ReadingRequest(
    val contentId: String,
    val startPosition: Long,
    val autoPlay: Boolean
) : LaunchDestination() {
    override fun toString(): String =
        "Reading(contentId=$contentId, startPosition=$startPosition, autoPlay=$autoPlay)"
}
