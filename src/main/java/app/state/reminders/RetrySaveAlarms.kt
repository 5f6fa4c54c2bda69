/*
 * Saves the current alarm list by running SaveAlarmsInBackground inside the view model's
 * executeWithRetry.
 */
package app.state.reminders

import bundle.EntityMapper
import com.dalsatro.app.viewmodel.AlarmViewModel
import retry.executeWithRetry

/**
 * Persists the latest alarm snapshot through [executeWithRetry].
 */
internal class RetrySaveAlarms(
    private val viewModel: AlarmViewModel
) {
    suspend operator fun invoke() {
        // Each call of this lambda rereads the current alarm list before writing.
        viewModel.executeWithRetry(
            { SaveAlarmsInBackground(viewModel).invoke() },
            EntityMapper(24),
            AlarmActionLambda(viewModel, 1) as () -> Unit
        )
    }
}
