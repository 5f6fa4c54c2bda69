/*
 * Parcelable launch destination naming an optional tab route and an optional content id, plus an
 * auto-play flag, all printed under the Player label.
 */
package app.media.routes

import kotlinx.parcelize.Parcelize

/** Player screen */
@Parcelize
data class PlayerDestination(
    val tabRoute: String?,
    val contentId: String?,
    val autoPlay: Boolean
) : LaunchDestination() {
    override fun toString(): String =
        "Player(tabRoute=$tabRoute, contentId=$contentId, autoPlay=$autoPlay)"
}
