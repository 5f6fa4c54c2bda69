/*
 * Calls the player's stopInternal under its flushMutex, suspending until any current holder
 * releases the lock.
 */
package app.audio4

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

private class StopPlaybackCoroutine(private val session: JourneyPlayer) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Stop while holding the player's flushMutex.
        session.flushMutex.withLock { session.stopInternal() }
    }
}
