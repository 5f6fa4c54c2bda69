package com.dalsatro.app.affirmation.ui.android

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.i18n.CatalogLoader
import app.theme.AppColors
import app.theme.AppDimens
import com.dalsatro.app.affirmation.ui.model.ScreenState

/**
 * The user's own affirmations (MyAffirmationsListFragment): the sort line, then the list state.
 * The view model has one state, Idle, with no rows yet, so the empty prompt shows; a row's delete
 * would go to [onDeleteRequest] (id and text) for the fragment to confirm.
 */
@Composable
fun AffirmationsListScreen(
    viewModel: AffirmationsListComposeViewModel,
    onDeleteRequest: (Long, String) -> Unit,
) {
    val uiState by viewModel.uiState.collectAsState()
    Column(
        modifier = Modifier.fillMaxSize().padding(AppDimens.contentPadding),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(AppDimens.spacingM),
    ) {
        Text(uiState.sortLabel, style = MaterialTheme.typography.bodySmall, color = AppColors.textSecondary)
        when (uiState.screenState) {
            ScreenState.Idle -> {
                Text(CatalogLoader.translate("No Affirmations Yet"), style = MaterialTheme.typography.headlineSmall, color = AppColors.textPrimary)
                Text(
                    CatalogLoader.translate("Tap the + button to record your first affirmation"),
                    style = MaterialTheme.typography.bodyMedium,
                    color = AppColors.textSecondary,
                )
            }
        }
    }
}
