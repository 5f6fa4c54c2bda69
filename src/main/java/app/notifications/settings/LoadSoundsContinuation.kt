/*
 * Loads sound records from the sound repository, maps each to a NotifSoundUiModel with its id,
 * display name and enabled flag, and publishes the list to the view model's sounds state.
 */
package app.notifications.settings

import app.notify.settings.NotifSoundUiModel
import app.notify.settings.ShowError
import com.dalsatro.app.notifications.ui.android.NotificationSettingsComposeViewModel

public class LoadSoundsContinuation(private val viewModel: NotificationSettingsComposeViewModel) {
    public suspend operator fun invoke() {
        try {
            val soundItems = viewModel.soundRepository.loadSoundItems()
            viewModel._sounds.value = soundItems.map { record ->
                NotifSoundUiModel(
                    id = record.id,
                    displayName = record.displayName,
                    isEnabled = record.enabled,
                )
            }
        } catch (_: Exception) {
            // On failure the previous sound list stays in place, and the error is only sent as a
            // non-suspending event.
            viewModel._events.tryEmit(ShowError("Failed to load sounds"))
        }
    }
}
