package app.alarm.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FloatingActionButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.theme.AppColors
import app.theme.AppDimens
import app.tester.ui.ActionDispatcher

@Composable
fun AddAlarmFab(
    selecting: Boolean,
    onAddClick: (Any) -> Unit,
) {
    // The add button is left out while selecting.
    if (!selecting) {
        // Keyed on onAddClick, so the dispatcher is rebuilt only when the callback changes.
        val onClick = remember(onAddClick) { ActionDispatcher(onAddClick, 10) }
        FloatingActionButton(
            onClick = onClick,
            modifier = Modifier.padding(bottom = AppDimens.tabletContentWidth),
            containerColor = AppColors.accent,
            contentColor = AppColors.onAccent,
            content = MiniPlayerContent.fabContent
        )
    }
}
