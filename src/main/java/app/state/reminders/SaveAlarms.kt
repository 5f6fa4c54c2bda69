package app.state.reminders

import android.app.Application
import android.content.Context
import androidx.core.content.edit
import com.google.gson.Gson
import com.dalsatro.app.viewmodel.AlarmViewModel

/**
 * Persists the current alarm list to [android.content.SharedPreferences].
 *
 * The persisted JSON is regenerated from the current list in state and written as a single payload.
 */
internal class SaveAlarms(
    private val viewModel: AlarmViewModel
) {
    suspend operator fun invoke() {
        val prefs = viewModel.getApplication<Application>().getSharedPreferences("alarms", Context.MODE_PRIVATE)
        // Reads the list at execution time, so a delayed or retried save writes the newest state.
        val list = viewModel.uiState.value.alarms
        // edit defaults to apply, so the disk write finishes asynchronously after this returns.
        prefs.edit { putString("alarmList", Gson().toJson(list)) }
    }
}
