/*
 * Draws one item of the notification settings list. The section shown depends on the item's index,
 * and the shared state and the two callbacks are passed down to it.
 */
package app.notifications.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.notify.settings.NotificationSettingsUiState

/**
 * Item content of the notification settings list; [index] picks which section is drawn.
 */
internal class NotificationSettingsItemLambda(
    private val state: NotificationSettingsUiState,
    private val onChannelToggle: (Any?) -> Unit,
    private val onSettingChange: (Any?) -> Unit,
    private val index: Int,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Only index 0 gives the frequency controls. Any other value, including negatives, gives
        // the quiet hours section. That section's toggle forwards its Boolean to onChannelToggle,
        // and its next two callbacks call onSettingChange with true and false.
        when (index) {
            0 -> app.notifications.settings.FrequencyControls(
                state,
                onChannelToggle,
                onSettingChange,
            )

            else -> app.notifications.settings.QuietHoursSection(
                state.quietHoursEnabled,
                state.quietStartLabel,
                state.quietEndLabel,
                { enabled -> onChannelToggle(enabled) },
                { onSettingChange(true) },
                { onSettingChange(false) },
            )
        }
    }
}
