package app.state.reminders

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.core.content.edit
import app.ui2.AlarmHelper
import app.ui2.AlarmItem
import com.google.gson.Gson
import com.dalsatro.app.viewmodel.AlarmViewModel

/**
 * Loads the persisted alarm list from [android.content.SharedPreferences].
 *
 * When the JSON payload cannot be parsed or is reported invalid, the key is removed so the
 * next read starts from an empty list instead of repeatedly failing. Loaded lists flagged by
 * [AlarmHelper.isPlayable] are re-serialized and written back.
 *
 * Exceptions are caught and treated as a corrupt-cache recovery case: the persisted payload is
 * cleared and an empty list is returned.
 */
internal class LoadAlarms(
    private val viewModel: AlarmViewModel
) {
    suspend operator fun invoke(): List<AlarmItem> {
        // The file name and key must match SaveAlarms, or loads and saves would use different
        // payloads.
        val prefs = viewModel.getApplication<Application>().getSharedPreferences("alarms", Context.MODE_PRIVATE)
        // A missing key returns an empty list without writing anything back.
        val json = prefs.getString("alarmList", null) ?: return emptyList()
        return try {
            val read = AlarmHelper.parseAlarms(json)
            val playable = read.alarms
            when {
                // Drop payloads reported invalid and reset to an empty list.
                !read.valid -> {
                    prefs.edit { remove("alarmList") }
                    emptyList()
                }
                // The list is rewritten in its re-serialized form, so later loads read that form.
                AlarmHelper.isPlayable(json, playable) -> {
                    prefs.edit { putString("alarmList", Gson().toJson(playable)) }
                    playable
                }
                else -> playable
            }
        } catch (e: Exception) {
            Log.w("AlarmViewModel", "Corrupt alarmList JSON — clearing prefs and starting fresh", e)
            prefs.edit { remove("alarmList") }
            emptyList()
        }
    }
}
