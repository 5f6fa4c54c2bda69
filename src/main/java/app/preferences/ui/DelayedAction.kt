package app.preferences.ui

import kotlinx.coroutines.delay

/**
 * Waits five seconds, then runs [onDelayElapsed].
 */
internal suspend fun DelayedAction(onDelayElapsed: () -> Unit) {
    // If the coroutine is cancelled during the wait, onDelayElapsed never runs.
    delay(5000)
    onDelayElapsed()
}
