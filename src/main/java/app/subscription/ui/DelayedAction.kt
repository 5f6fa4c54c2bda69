/*
 * Runs the action once after a 1400 ms suspension, and only when enabled is true.
 */
package app.subscription.ui

import kotlinx.coroutines.delay

class DelayedAction(
    private val enabled: Boolean,
    private val action: () -> Unit,
) {
    suspend fun run() {
        if (enabled) {
            delay(1400L)
            action()
        }
    }
}
