package com.dalsatro.app.journey.ui.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.journey.ui.journeyHomeScreen
import app.theme.AppTheme

/** The Home tab's content: the view model's state, in the app theme, with its actions sent back to it. */
@Composable
fun JourneyHomeScreen(viewModel: JourneyHomeViewModel) {
    AppTheme(false) {
        val state by viewModel.uiState.collectAsStateWithLifecycle()
        journeyHomeScreen(state, viewModel::onAction)
    }
}
