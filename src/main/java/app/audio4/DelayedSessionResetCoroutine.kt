/*
 * Suspends for delayMs, then calls resetSessionInternal(0L); cancelling during the delay skips the
 * reset.
 */
package app.audio4

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

private class DelayedSessionResetCoroutine(
    private val delayMs: Long,
    private val session: JourneyPlayer,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        delay(delayMs)
        session.resetSessionInternal(0L)
    }
}
