/*
 * Draws one row of the alarm list and its swipe wrapper in Compose. The swipe box's confirm
 * callback and alarmCard's switch callback are both SwipeOrToggleHandler objects, built from
 * onAction and the alarm with mode 0 for the swipe or 1 for the toggle. At run time the casts only
 * check that each handler is a one-argument function, because the argument and result types are
 * erased; UNCHECKED_CAST silences that warning.
 */
@file:JvmName("AlarmCards")

package app.alarm.ui

import alarm.ui.AlarmIntent
import alarm.ui.AlarmUiModel
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.theme.AppDimens
import app.theme.AppShapes

/**
 * One row of the alarm list: swiping it from end to start asks to delete the alarm
 * (SwipeOrToggleHandler mode 0); swiping is off while alarms are being selected.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Suppress("UNCHECKED_CAST")
@Composable
fun AlarmUiModel.swipeToDismissAlarmCard(isSelected: Boolean, selecting: Boolean, onAction: (AlarmIntent) -> Unit) {
    val alarm = this
    // Keyed on alarm and onAction, so a changed alarm or callback rebuilds the handler. Without
    // the keys, the swipe would keep acting on the alarm it was first built with.
    val confirm = remember(alarm, onAction) {
        SwipeOrToggleHandler(onAction as (Any) -> Unit, alarm, 0) as (SwipeToDismissBoxValue) -> Boolean
    }
    // The box settles in the swiped position only when confirm returns true for the new value;
    // otherwise it springs back.
    val dismissState = rememberSwipeToDismissBoxState(confirmValueChange = confirm)
    // Only the end-to-start swipe is enabled, and gestures are off while any alarm is selected.
    SwipeToDismissBox(
        state = dismissState,
        backgroundContent = { with(DeleteIconLambda) { Content() } },
        enableDismissFromStartToEnd = false,
        gesturesEnabled = !selecting,
    ) {
        // Gets !selecting as its enabled flag, which matches gesturesEnabled above.
        with(SwipeDismissCardContent(alarm, !selecting, isSelected, onAction)) { Content() }
    }
}

/**
 * The alarm's time, label, days and sound with its on/off switch. A tap opens the editor, or, while
 * alarms are being selected (isEnabled false), toggles this alarm's selection; a long press selects.
 */
@OptIn(ExperimentalFoundationApi::class)
@Suppress("UNCHECKED_CAST")
@Composable
fun alarmCard(alarm: AlarmUiModel, isSelected: Boolean, isEnabled: Boolean, onAction: (AlarmIntent) -> Unit) {
    // A tap sends EditAlarm when isEnabled is true and ToggleDeleteSelection when it is false. A
    // long press always toggles selection, which is how selection starts. Selected cards take the
    // accent colour at 25% alpha.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .combinedClickable(
                onClick = { onAction(if (isEnabled) AlarmIntent.EditAlarm(alarm.id) else AlarmIntent.ToggleDeleteSelection(alarm.id)) },
                onLongClick = { onAction(AlarmIntent.ToggleDeleteSelection(alarm.id)) },
            ),
        shape = AppShapes.large,
        colors = CardDefaults.cardColors(
            containerColor = if (isSelected) AppColors.accent.copy(alpha = 0.25f) else AppColors.cardBackground
        ),
    ) {
        Row(modifier = Modifier.padding(AppDimens.cardPadding), verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f)) {
                Text(alarm.timeLabel, fontSize = 32.sp, fontWeight = FontWeight.Bold, color = AppColors.textPrimary)
                // A blank or whitespace-only label is left out instead of drawn as an empty line.
                if (alarm.label.isNotBlank()) {
                    Text(alarm.label, color = AppColors.textPrimary)
                }
                Text(alarm.daysLabel, fontSize = 13.sp, color = AppColors.textSecondary)
                Text(alarm.soundDisplayName, fontSize = 13.sp, color = AppColors.textSecondary)
            }
            // Disabled while selecting. Unlike the swipe handler, this one is not remembered, so a
            // new SwipeOrToggleHandler is made on each recomposition.
            Switch(
                checked = alarm.enabled,
                onCheckedChange = SwipeOrToggleHandler(onAction as (Any) -> Unit, alarm, 1) as (Boolean) -> Unit,
                enabled = isEnabled,
            )
        }
    }
}
