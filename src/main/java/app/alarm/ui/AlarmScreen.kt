/*
 * Lays out the Alarm tab in Compose and holds its two placeholder states. Selection mode is not
 * stored: it is true exactly when selectedForDeleteIds is non-empty, and that one flag drives the
 * title, the top bar's actions and the add button. emptyAlarmState and alarmLoadErrorState take
 * their modifier from the caller and centre their content inside it.
 */
package app.alarm.ui

import alarm.ui.AlarmIntent
import alarm.ui.AlarmScreenUiState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.R
import app.i18n.CatalogLoader
import app.theme.AppColors
import app.theme.AppDimens

/**
 * The Alarm tab (AlarmFragment's content): a top bar that becomes the selection bar while alarms are
 * selected for deletion, the alarm list (AlarmScreenContent) and the add button.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AlarmScreen(state: AlarmScreenUiState, onAction: (AlarmIntent) -> Unit) {
    // Recomputed on every composition, so unselecting the last alarm ends selection mode without
    // any extra call.
    val selecting = state.selectedForDeleteIds.isNotEmpty()
    Scaffold(
        containerColor = AppColors.background,
        topBar = {
            TopAppBar(
                title = { SelectionHeader(selecting, state) },
                actions = {
                    if (selecting) {
                        // Delete sends a single DeleteSelected that carries no ids.
                        IconButton(onClick = { onAction(AlarmIntent.DeleteSelected) }) {
                            DeleteSelectedIcon.INSTANCE.invoke(currentComposer, 0)
                        }
                        // Cancel unselects every selected alarm, which leaves selection mode.
                        IconButton(onClick = { state.selectedForDeleteIds.forEach { onAction(AlarmIntent.ToggleDeleteSelection(it)) } }) {
                            CancelIcon.INSTANCE.invoke(currentComposer, 0)
                        }
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = AppColors.background),
            )
        },
        floatingActionButton = { AddAlarmFab(selecting) { onAction(AlarmIntent.OpenNewAlarm) } },
    ) { innerPadding ->
        AlarmScreenContent(onAction, state, selecting)(innerPadding)
    }
}

/** Shown instead of the list while there are no alarms. */
@Composable
fun emptyAlarmState(modifier: Modifier) {
    // The caller's modifier gets contentPadding, and the icon and texts are centred in both
    // directions.
    Column(
        modifier = modifier.padding(AppDimens.contentPadding),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        // The icon is decorative, so it has no content description and screen readers skip it.
        Icon(
            painter = painterResource(R.drawable.ic_alarm),
            contentDescription = null,
            tint = AppColors.textSecondary,
            modifier = Modifier.size(64.dp),
        )
        Spacer(Modifier.height(AppDimens.spacingL))
        // Both lines go through CatalogLoader.translate, with the secondary colour for the hint.
        Text(CatalogLoader.translate("No alarms yet"), color = AppColors.textPrimary, textAlign = TextAlign.Center)
        Text(CatalogLoader.translate("Tap + to add your first alarm"), color = AppColors.textSecondary, textAlign = TextAlign.Center)
    }
}

/** Shown instead of the list when the alarms could not be loaded; retry loads them again. */
@Composable
fun alarmLoadErrorState(message: String, onRetryClick: () -> Unit, modifier: Modifier) {
    Column(
        modifier = modifier.padding(AppDimens.contentPadding),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        // The message is shown as passed in, without translation, in the error colour; only the
        // Retry label is translated.
        Text(message, color = AppColors.error, textAlign = TextAlign.Center)
        Spacer(Modifier.height(AppDimens.spacingL))
        // Retry only calls onRetryClick; loading again is up to the caller.
        Button(onClick = onRetryClick) { Text(CatalogLoader.translate("Retry")) }
    }
}
