/*
 * Saves settings and reports the outcome through app state and events. It dispatches DefaultState,
 * then runs PersistSettingsContinuation on the IO dispatcher. On success it dispatches
 * UnavailableState and emits SettingsSaved; on failure it dispatches a save-error state and emits
 * an error event.
 */
package app.notifications.settings

import app.notify.settings.SettingsSaved
import app.notify.settings.ShowError
import app.state.DefaultState
import app.state.NotificationSettingsSaveError
import app.state.UnavailableState
import com.dalsatro.app.notifications.ui.android.NotificationSettingsComposeViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Suppress("LocalVariableName", "ReplaceRangeStartEndInclusiveWithFirstLast", "CascadeIf", "ObjectPropertyName", "UnusedVariable", "RedundantVisibilityModifier", "RedundantNullableReturnType")
public class SaveSettingsContinuation(
    private val viewModel: NotificationSettingsComposeViewModel,
) {
    public suspend operator fun invoke() {
        viewModel.appStateManager.dispatch(DefaultState)

        try {
            withContext(Dispatchers.IO) {
                PersistSettingsContinuation(viewModel)()
            }
            viewModel.appStateManager.dispatch(UnavailableState)
            viewModel._events.tryEmit(SettingsSaved)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            viewModel.appStateManager.dispatch(NotificationSettingsSaveError(e.message ?: "Failed to save settings"))
            // A message of "disk full" gives "Failed to save: disk full"; a null message gives
            // "Failed to save settings" in both texts.
            viewModel._events.tryEmit(ShowError(e.message?.let { "Failed to save: $it" } ?: "Failed to save settings"))
        }
    }
}
