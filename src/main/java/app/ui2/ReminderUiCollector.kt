/*
 * Collects the view model's uiState into a ReminderEventCollector created with kind 1.
 */
package app.ui2

import com.dalsatro.app.ReminderActivity

suspend fun reminderUiCollector(activity: ReminderActivity) {
	activity.viewModel.uiState.collect(ReminderEventCollector(activity, 1))
}
