package app.alarm.ui

import alarm.ui.AlarmUiModel
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

class SwipeDismissCardContent(
    private val alarm: AlarmUiModel,
    private val isEnabled: Boolean,
    private val isSelected: Boolean,
    private val onDelete: (AlarmUiModel) -> Unit,
) {

    /**
     * Passes the card state and delete callback through to alarmCard inside the caller's row.
     */
    @Composable
    fun RowScope.Content() {

        alarmCard(
            alarm = alarm,
            isSelected = isSelected,
            isEnabled = isEnabled,
            onDelete = onDelete
        )
    }

}
