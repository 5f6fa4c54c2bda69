/*
 * Reads the saved alarm list from the alarms preferences and parses it through AlarmHelper. A
 * parse failure, an invalid result or a failure while rewriting clears the stored entry and
 * returns an empty list, so a bad value is dropped instead of being read again on every load.
 */
package app.alarm.ui

import app.ui2.AlarmHelper
import android.app.Application
import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.dalsatro.app.alarm.ui.android.AlarmComposeViewModel

suspend fun loadAlarms(
    viewModel: AlarmComposeViewModel
): List<*> { 
 val prefs = viewModel.getApplication<Application>().getSharedPreferences("alarms", Context.MODE_PRIVATE)
    // When nothing is stored, an empty list comes back before any parsing.
    val json = prefs.getString("alarmList", null) ?: return emptyList<Any?>()

    val result = try {
        AlarmHelper.parseAlarms(json)
    } catch (e: Exception) {
        Log.w("AlarmComposeViewModel", "Corrupt alarmList JSON — clearing prefs and starting fresh", e)
        prefs.edit().remove("alarmList").apply()
        return emptyList<Any?>()
    }
    val parsedAlarms = result.alarms

    val alarms = try {
        if (result.valid) {
             // Store the list again when the helper reports it needs rewriting
             if (AlarmHelper.isPlayable(json, parsedAlarms)) {
                  // Written back with Gson under the same key that persistAlarms writes.
                  prefs.edit().putString("alarmList", Gson().toJson(parsedAlarms)).apply()
             }
             parsedAlarms
             } else {
            // Parsed list is not valid, clear preferences
            prefs.edit().remove("alarmList").apply()
             emptyList<Any?>()
        }
    } catch (e: Exception) {
         Log.w("AlarmComposeViewModel", "Corrupt alarmList JSON — clearing prefs and starting fresh", e)
         prefs.edit().remove("alarmList").apply()
        emptyList<Any?>()
    }
       return alarms
}
