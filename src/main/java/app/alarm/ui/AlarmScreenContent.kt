/*
 * Renders the alarm screen body from an AlarmScreenUiState by choosing one of four views: a
 * centered progress spinner, an error view with a retry action, an empty-list view, or a lazy list
 * of alarm rows. The order of the when branches sets priority, so loading beats an error and an
 * error beats the list. Each row is drawn by LazyItemContent, which gets the same state,
 * selectable flag and callback. User actions such as retry go back out through onAction as
 * AlarmIntent values.
 */
package app.alarm.ui

import alarm.ui.AlarmIntent
import alarm.ui.AlarmScreenUiState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.AppColors
import app.theme.AppDimens

/**
 * Built from one snapshot of the UI state, so a new state needs a new instance for the screen to
 * change.
 */
internal class AlarmScreenContent(

    private val onAction: (AlarmIntent) -> Unit,
    private val uiState: AlarmScreenUiState,
    private val selectable: Boolean,

) {

    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        // Read once into a local so the null check below can smart-cast it to a non-null String
        // for alarmLoadErrorState.
        val errorMessage = uiState.errorMessage
        // The first matching branch wins: if isLoading is true and errorMessage is set, only the
        // spinner shows. Every branch applies innerPadding so its content fills only the area the
        // caller leaves free.
        when {
            uiState.isLoading -> {
                Box(
                    modifier = Modifier.fillMaxSize().padding(innerPadding),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(color = AppColors.progress)
                }
            }
            errorMessage != null -> {
                alarmLoadErrorState(
                    message = errorMessage,
                    onRetryClick = { onAction(AlarmIntent.ReloadAlarms) },
                    modifier = Modifier.fillMaxSize().padding(innerPadding)
                )
            }
            // Reached only when nothing is loading and there is no error, so an empty list is a
            // real empty result.
            uiState.alarms.isEmpty() -> {
                emptyAlarmState(modifier = Modifier.fillMaxSize().padding(innerPadding))
            }
            else -> {
                LazyColumn(
                    modifier = Modifier.fillMaxSize().padding(innerPadding),
                    contentPadding = PaddingValues(
                        horizontal = AppDimens.contentPadding,
                        vertical = AppDimens.paddingMedium
                    ),
                    verticalArrangement = Arrangement.spacedBy(AppDimens.spacingM)
                ) {
                    // Built once per list composition and shared by every row, each of which
                    // passes in its own index.
                    val itemContent = LazyItemContent(uiState.alarms, uiState, selectable, onAction)
                    // Rows are keyed by alarm id, so a row keeps its state when alarms move or are
                    // removed. Compose throws if two alarms share an id.
                    items(
                        count = uiState.alarms.size,
                        key = { index -> uiState.alarms[index].id }
                    ) { index ->
                        itemContent(this, index)
                    }
                }
            }
        }
    }
}
