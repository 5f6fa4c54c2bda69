package app.notifications.settings

import app.state.EmptyState
import app.state.NotificationSettingsLoaded
import app.state.UpdateNotificationSchedulePreview
import app.ui2.NotificationSettings
import com.dalsatro.app.notifications.ui.android.NotificationSettingsComposeViewModel
import java.time.LocalTime
import kotlinx.coroutines.flow.first

public class LoadPreviewContinuation(
    private val viewModel: NotificationSettingsComposeViewModel,
) {
    public suspend operator fun invoke() {
        viewModel.appStateManager.dispatch(EmptyState)
        val settings = viewModel.repository.reminderSettingsFlow.first() as NotificationSettings
        // Entries that LocalTime.parse rejects are dropped without notice, so "08:30" and "bad"
        // yield one time and the list can be shorter than customTimes.
        val customTimes = settings.customTimes.mapNotNull { time ->
            try {
                LocalTime.parse(time)
            } catch (_: Exception) {
                null
            }
        }

        // Loaded settings are emitted before the preview is built, so the preview update follows
        // them.
        viewModel.appStateManager.dispatch(NotificationSettingsLoaded(settings, customTimes))
        val preview = viewModel.generatePreview(settings)
        viewModel.appStateManager.dispatch(UpdateNotificationSchedulePreview(preview))
        viewModel.validateCurrentSettings()
    }
}
