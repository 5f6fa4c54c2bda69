package app.audio4

import app.audio.spatial.SpatialEngine
import java.util.WeakHashMap

/**
 * The parts of a [JourneyPlayer]'s streaming session whose classes join the build with the DI
 * root (SpatialEngine's HRTF tables, the streamed background music); one set per player.
 */
private class StreamingParts {
    val outputRouter = SpatialEngine()
    var bgMusicRing: StreamingBgMusicPlayer? = null
}

private val partsByPlayer = WeakHashMap<JourneyPlayer, StreamingParts>()

private fun JourneyPlayer.streamingParts(): StreamingParts = synchronized(partsByPlayer) { partsByPlayer.getOrPut(this) { StreamingParts() } }

/** The spatial renderer of the player's streaming session. */
val JourneyPlayer.outputRouter: SpatialEngine get() = streamingParts().outputRouter

/** The background music streamed under the session; null when off or it failed to open. */
var JourneyPlayer.bgMusicRing: StreamingBgMusicPlayer?
    get() = streamingParts().bgMusicRing
    set(value) { streamingParts().bgMusicRing = value }
