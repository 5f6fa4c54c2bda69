/*
 * Serializes the alarms held in the view model's app state with Gson and stores them under
 * alarmList in the alarms preferences, the entry loadAlarms reads; any failure is only logged.
 */
package app.alarm.ui

import android.app.Application
import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.dalsatro.app.alarm.ui.android.AlarmComposeViewModel

suspend fun persistAlarms(
    viewModel: AlarmComposeViewModel
) = try { 
val prefs = viewModel.getApplication<Application>().getSharedPreferences("alarms", Context.MODE_PRIVATE)
    val current = viewModel.appStateManager.appState.value.alarm.alarms
    val json = Gson().toJson(current)
    prefs.edit().putString("alarmList", json).apply()
} catch (e: Exception) { 
Log.w("AlarmComposeViewModel", "Failed to persist alarms (non-fatal)", e)
}
