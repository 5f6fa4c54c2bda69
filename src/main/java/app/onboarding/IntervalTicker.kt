/*
 * Resets the counter to zero, then, when animating, adds one each second until the calling
 * coroutine is cancelled.
 */
package app.onboarding

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.delay

internal suspend fun IntervalTicker(
    animate: Boolean,
    counter: MutableIntState,
) {
    counter.intValue = 0
    if (!animate) return
    delay(1000L)
    while (true) {
        counter.intValue += 1
        delay(1000L)
    }
}
