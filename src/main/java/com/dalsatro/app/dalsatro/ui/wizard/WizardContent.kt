package com.dalsatro.app.dalsatro.ui.wizard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.theme.AppTheme
import app.ui.wizard.JourneyCreationWizardScreen

/**
 * The wizard's content: the screen drawn from the view model's state, its actions sent to the view
 * model; closing goes through the back dispatcher, so the discard confirmation asks first.
 */
@Composable
fun WizardContent(fragment: JourneyCreationWizardFragment) {
    val uiState by fragment.viewModel.uiState.collectAsState()
    AppTheme(true) {
        JourneyCreationWizardScreen(
            uiState,
            fragment.viewModel::onAction,
            { fragment.requireActivity().onBackPressedDispatcher.onBackPressed() },
        )
    }
}
