/*
 * Clears the picker state's isVisible flag once the delay finishes; cancelling the coroutine
 * during the delay leaves the picker visible.
 */
package ui.particles

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class AutoHideEffect(private val owner: ModePickerState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Hide the picker after four seconds
        delay(4000L)
        owner.isVisible = false
    }
}
