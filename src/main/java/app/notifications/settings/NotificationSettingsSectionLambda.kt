/*
 * Draws one item of the notification settings list from the state alone, with no callbacks: either
 * the schedule preview or the validation messages.
 */
package app.notifications.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.notify.settings.NotificationSettingsUiState

/**
 * Item content of the notification settings list; [index] picks which section is drawn.
 */
internal class NotificationSettingsSectionLambda(
    private val state: NotificationSettingsUiState,
    private val index: Int,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Index 0 gives the preview card, and any other index gives the errors and warnings.
        when (index) {
            0 -> app.notifications.settings.PreviewCard(state.schedulePreview)
            else -> app.notifications.settings.ValidationMessages(
                state.validationErrors,
                state.validationWarnings,
            )
        }
    }
}
