/*
 * Draws the save item of the notification settings list. The button's enabled flag is derived from
 * the state, and a press calls onAction with Unit.
 */
package app.notifications.settings

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.notify.settings.NotificationSettingsUiState
import app.theme.AppDimens

/**
 * Item content of the notification settings list: the save button between two spacers.
 */
internal class NotificationSettingsSpacedLambda(
    private val state: NotificationSettingsUiState,
    private val onAction: (Any?) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Spacer(modifier = Modifier.height(AppDimens.paddingMedium))
        // This is true only while no save is running and there are no validation errors. For
        // example, isSaving false with one error gives false.
        val actionEnabled =
            !state.isSaving && state.validationErrors.isEmpty()
        app.notifications.settings.SaveButton(
            actionEnabled,
            state.isSaving,
            { onAction(Unit) },
        )
        Spacer(modifier = Modifier.height(AppDimens.cardWidth))
    }
}
