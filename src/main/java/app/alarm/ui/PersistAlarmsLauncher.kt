/*
 * Runs persistAlarms on the IO dispatcher so the JSON and preference work leaves the caller's
 * thread.
 */
package app.alarm.ui

import com.dalsatro.app.alarm.ui.android.AlarmComposeViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun persistAlarmsLauncher(
    viewModel: AlarmComposeViewModel
) {
    withContext(Dispatchers.IO) { 
persistAlarms(viewModel)
    }
}
