/*
 * Moves the alarm-list save into a coroutine on the IO dispatcher.
 */
package app.state.reminders

import com.dalsatro.app.viewmodel.AlarmViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Executes [SaveAlarms] on the IO dispatcher.
 */
internal class SaveAlarmsInBackground(
    private val viewModel: AlarmViewModel
) {
    suspend operator fun invoke() {
        // The caller resumes only after the preferences write completes.
        withContext(Dispatchers.IO) {
            SaveAlarms(viewModel).invoke()
        }
    }
}
