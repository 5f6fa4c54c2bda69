package app.alarm.ui

import alarm.ui.AlarmIntent
import alarm.ui.AlarmUiModel
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

class SwipeDismissCardContent(
    private val alarm: AlarmUiModel,
    private val isEnabled: Boolean,
    private val isSelected: Boolean,
    private val onAction: (AlarmIntent) -> Unit,
) {

    /**
     * Passes the card state and action callback through to alarmCard inside the caller's row.
     */
    @Composable
    fun RowScope.Content() {

        alarmCard(
            alarm = alarm,
            isSelected = isSelected,
            isEnabled = isEnabled,
            onAction = onAction
        )
    }

}
