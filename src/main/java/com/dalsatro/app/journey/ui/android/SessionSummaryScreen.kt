package com.dalsatro.app.journey.ui.android

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import app.ui.model.AffirmationAction
import app.ui.model.SessionSummaryUiState
import app.ui.model.ShareSessionIntent
import app.ui.model.ShareWithCard
import app.ui.model.ShareWithCardIntent
import app.ui.model.UiAction
import kotlinx.coroutines.flow.SharedFlow

/**
 * The summary shown after a session, as SessionSummaryFragment draws it: the sections of
 * app.journey.ui.SessionSummaryScreen (header, duration, XP and achievements, streak, details, upgrade
 * card, share row, record and share buttons). Actions go to [onAction] (SessionSummaryViewModel.onAction);
 * the upgrade card is for users who aren't [isPremium]. A share stays busy (a bar shows, further share
 * taps are dropped) until the view model's share intent arrives on [eventFlow]; the fragment handles
 * that event itself.
 */
@Composable
fun SessionSummaryScreen(
    uiState: SessionSummaryUiState,
    eventFlow: SharedFlow<UiAction>,
    isPremium: Boolean,
    onAction: (AffirmationAction) -> Unit
) {
    var sharing by remember { mutableStateOf(false) }
    LaunchedEffect(eventFlow) {
        eventFlow.collect { event ->
            if (event is ShareWithCardIntent || event is ShareSessionIntent) sharing = false
        }
    }
    Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
        Column {
            if (sharing) LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
            app.journey.ui.SessionSummaryScreen(
                uiState = uiState.copy(showUpgradeCard = uiState.showUpgradeCard && !isPremium),
                onAction = { action ->
                    if (action is AffirmationAction && !(action is ShareWithCard && sharing)) {
                        if (action is ShareWithCard) sharing = true
                        onAction(action)
                    }
                }
            )
        }
    }
}
