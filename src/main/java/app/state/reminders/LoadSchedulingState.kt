package app.state.reminders

import app.state.EmptyState
import app.state.NotificationSettingsLoaded
import app.state.UpdateNotificationSchedulePreview
import app.ui2.NotificationSettings
import com.dalsatro.app.viewmodel.NotificationSchedulingViewModel
import java.time.LocalTime
import kotlinx.coroutines.flow.first

/**
 * Refreshes notification scheduling UI state from persisted settings.
 *
 * Issues [EmptyState], reads the first settings value from the repository, parses persisted custom
 * time strings into [LocalTime] values (skipping ones that fail to parse), and then issues the
 * loaded settings, the schedule preview and a validation refresh.
 */
internal class LoadSchedulingState(
    private val viewModel: NotificationSchedulingViewModel
) {
    suspend operator fun invoke() {
        // The reset is issued before the suspending read, so stale settings are cleared while
        // loading.
        viewModel.appStateManager.dispatch(EmptyState)
        // first() takes a single value; later settings changes do not update this state.
        val settings = viewModel.repository.reminderSettingsFlow.first() as NotificationSettings
        // Unparseable entries are dropped, so times can be shorter than settings.customTimes.
        val times = settings.customTimes.mapNotNull {
            try {
                LocalTime.parse(it)
            } catch (e: Exception) {
                null
            }
        }
        viewModel.appStateManager.dispatch(NotificationSettingsLoaded(settings, ArrayList(times)))
        // The preview is built from the settings read here.
        val preview = viewModel.generatePreview(settings)
        viewModel.appStateManager.dispatch(UpdateNotificationSchedulePreview(preview))
        viewModel.validateCurrentSettings()
    }
}
