/*
 * Loads saved alarms into app state: it dispatches AlarmsLoading, reads the alarms from
 * preferences and dispatches AlarmsLoaded, or on failure logs, dispatches AlarmError and emits a
 * ShowError event.
 */
package app.alarm.ui

import alarm.ui.ShowError
import android.util.Log
import app.state.AlarmError
import app.state.AlarmsLoaded
import app.state.AlarmsLoading
import com.dalsatro.app.alarm.ui.android.AlarmComposeViewModel

class LoadAlarmsCoroutine(
    private val model: AlarmComposeViewModel,
) {

    suspend operator fun invoke() {

        model.appStateManager.dispatch(AlarmsLoading)

        try {

            val alarms = model.readAlarmsFromPrefs()

            model.appStateManager.dispatch(AlarmsLoaded(alarms))

        } catch (e: Exception) {

            Log.e("AlarmComposeViewModel", "Failed to load alarms", e)

            // An exception without a message still yields readable text.
            val errorMessage = e.message ?: "Failed to load alarms"

            model.appStateManager.dispatch(AlarmError(errorMessage))
            model._events.emit(ShowError("Failed to load alarms: $errorMessage"))

        } finally {

            // The state is read after the dispatches above, so this checks whatever they left in
            // place.
            val alarmState = model.appStateManager.appState.value.alarm

            // Never leave the alarm list stuck in its loading state
            if (alarmState.isLoading) {

                model.appStateManager.dispatch(AlarmsLoaded(emptyList()))
            }

        }

    }

}
