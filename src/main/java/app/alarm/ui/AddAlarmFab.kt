/*
 * Shows the add-alarm floating button only while the list is not in selection mode, and a tap
 * calls onAddClick.
 */
package app.alarm.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FloatingActionButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import app.theme.AppColors
import app.theme.AppDimens

@Composable
fun AddAlarmFab(
    selecting: Boolean,
    onAddClick: () -> Unit,
) {
    // While selecting, nothing is emitted at all, so the button leaves the layout instead of
    // staying visible but disabled.
    if (!selecting) {
        FloatingActionButton(
            onClick = onAddClick,
            // 88 dp, the bottom margin AlarmActivity gives its add button.
            modifier = Modifier.padding(bottom = AppDimens.cardWidth),
            containerColor = AppColors.accent,
            contentColor = AppColors.onAccent,
            content = { AddAlarmIcon.INSTANCE.invoke(currentComposer, 0) }
        )
    }
}
