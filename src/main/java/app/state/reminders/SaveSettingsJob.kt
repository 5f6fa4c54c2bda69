package app.state.reminders

import android.app.Application
import app.affirmation.core.AffirmationHelpers
import app.state.DefaultState
import app.state.NotificationAction
import app.state.NotificationSettingsSaveError
import com.dalsatro.app.viewmodel.NotificationSchedulingViewModel
import kotlinx.coroutines.CancellationException

/**
 * Saves the settings the scheduling screen shows, then reschedules the reminders from them.
 * [DefaultState] marks the save as running; SettingsSaved or a save error ends it.
 */
internal class SaveSettingsJob(
    private val viewModel: NotificationSchedulingViewModel
) {
    suspend operator fun invoke() {
        viewModel.appStateManager.dispatch(DefaultState)
        val settings = viewModel.uiState.value.settings
        try {
            viewModel.repository.saveSettings(settings)
            AffirmationHelpers.rescheduleAffirmations(viewModel.getApplication<Application>(), settings)
            viewModel.appStateManager.dispatch(NotificationAction.SettingsSaved)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            viewModel.appStateManager.dispatch(NotificationSettingsSaveError(e.message ?: "Failed to save settings"))
        }
    }
}
