package app.common

import app.state.reminders.NotificationSchedulingUiState
import com.dalsatro.app.NotificationSettingsActivity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Merged helper (app.common.ActivityFlowCollector): R8's merge of activities' flow-collector lambdas, told apart by
 * [kind]. The files name kind 18 only (app/ui2/NotificationSettingsStateCollector.kt): each notification settings
 * state redraws NotificationSettingsActivity, as the activity's own observeUiState does.
 */
class ActivityFlowCollector(private val activity: NotificationSettingsActivity, val kind: Int) :
    FlowCollector<NotificationSchedulingUiState> {
    override suspend fun emit(value: NotificationSchedulingUiState) {
        activity.updateUI(value)
    }
}
