package app.audio4

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Waits delayMs, then sets the owner's subliminal volume; because delay is cancellable, cancelling
 * during the wait skips the volume change entirely.
 */
internal class DelayedStartCoroutine(
    private val delayMs: Long,
    private val owner: JourneyPlayer,
    private val volume: Float,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(delayMs)
        owner.setSubliminalVolume(volume)
    }
}
