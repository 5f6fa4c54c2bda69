package com.dalsatro.app.journey.ui.android

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.journey.ui.dynamicPlayerScreen
import app.ui.model.DynamicPlayerEvent
import app.ui.model.HomeAction
import app.ui.model.PlayerAction

/**
 * The dynamic player screen of [DynamicPlayerComposeFragment]: the view model's state drawn by
 * dynamicPlayerScreen, its actions handed to DynamicPlayerViewModel.onAction (the preview cutoff's
 * to onPlayerEvent). Stop and Exit also leave the screen through [onNavigateBack]. The view model
 * holds no realtime session settings, so none are passed.
 */
@Composable
fun DynamicPlayerScreen(viewModel: DynamicPlayerViewModel, onNavigateBack: () -> Unit, modifier: Modifier = Modifier) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val onAction: (Any) -> Unit = remember(viewModel, onNavigateBack) {
        { action ->
            if (action is HomeAction) viewModel.onAction(action)
            if (action is DynamicPlayerEvent) viewModel.onPlayerEvent(action)
            if (action == PlayerAction.Stop || action == PlayerAction.Exit) onNavigateBack()
        }
    }
    Box(modifier = modifier) {
        dynamicPlayerScreen(uiState, onAction, null)
    }
}
