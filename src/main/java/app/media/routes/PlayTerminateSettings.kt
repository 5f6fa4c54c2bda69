/*
 * Parcelable launch destination carrying two playback flags and a volume scale. Its toString uses
 * the label PlayTerminate instead of the class name.
 */
package app.media.routes

import kotlinx.parcelize.Parcelize

/** Play with settings */
@Parcelize
data class PlayTerminateSettings(
    val skipIntro: Boolean,
    val loop: Boolean,
    val volumeScale: Float
) : LaunchDestination() {
    override fun toString(): String =
        "PlayTerminate(skipIntro=$skipIntro, loop=$loop, volumeScale=$volumeScale)"
}
