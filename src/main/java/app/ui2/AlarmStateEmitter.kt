/*
 * Handles each emitted alarm UI state in one of two ways, chosen by emitMode. Mode 0 refreshes the
 * activity's alarm list, its delete-mode UI and the error toast. Any other mode schedules every
 * enabled alarm through AppUtils. Each value is cast to AlarmUiState, so a value of any other type
 * makes the cast throw.
 */
package app.ui2

import android.util.Log
import android.widget.Toast
import app.db.util.AppUtils
import app.state.reminders.AlarmUiState
import com.dalsatro.app.AlarmActivity
import kotlinx.coroutines.flow.FlowCollector

internal class AlarmStateEmitter(
    private val activity: AlarmActivity,
    private val emitMode: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (emitMode) {
            0 -> {
                val uiState = value as AlarmUiState
                val adapter = activity.adapter
                val validAlarms = uiState.alarms

                Log.e("AlarmAdapter", "📋 updateAlarms() called with ${validAlarms.size} alarms")
                validAlarms.forEachIndexed { _, alarm ->
                    alarm.toString()
                }

                adapter.items = validAlarms
                // The whole items list is replaced rather than diffed, so notifyDataSetChanged
                // redraws every row.
                adapter.notifyDataSetChanged()
                Log.e("AlarmAdapter", "✅ notifyDataSetChanged() called")

                activity.updateDeleteModeUi(uiState.selectedForDeleteIds)

                uiState.error?.let { error ->
                    Toast.makeText(activity, error, Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                val uiState = value as AlarmUiState
                // Disabled alarms are skipped here, not cancelled.
                uiState.alarms.filter { it.enabled }.forEach { alarm ->
                    AppUtils.scheduleAlarm(activity, alarm)
                }
            }
        }
    }
}
