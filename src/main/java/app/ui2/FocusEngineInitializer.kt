/*
 * Waits for the first circadian phase and first nudging state, logs both, then marks the activity
 * initialized and notifies its view model.
 */
package app.ui2

import com.dalsatro.app.FocusActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first

/** Initializes the circadian and nudging engines for [FocusActivity]. */
class FocusEngineInitializer(private val activity: FocusActivity) {
    suspend fun run() {
        try {
            val state = activity.circadianEngine.get().phaseFlow.first()
            activity.logger.d("FocusActivity: Circadian engine initialized - state: $state")

            val nudgingState = activity.nudgingEngine.get().stateFlow.first()
            activity.logger.d("FocusActivity: Nudging engine initialized - state: $nudgingState")

            // Reached only if both first() calls returned; any earlier failure leaves
            // isInitialized unchanged and skips onSystemInitialized.
            activity.isInitialized = true
            activity.viewModel.onSystemInitialized()
            // the logger is read once more after initialization
            activity.logger
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine still stops; any other exception is only
            // logged.
            throw e
        } catch (e: Exception) {
            activity.logger.e("FocusActivity: Failed to initialize holistic orchestration: ${e.message}")
        }
    }
}
