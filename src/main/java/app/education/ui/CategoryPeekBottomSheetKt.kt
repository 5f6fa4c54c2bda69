/*
 * Shows a modal bottom sheet for one category. It asks the view model to load the slug, observes
 * the model's state, and hands the state, model, slug and emoji to the sheet content.
 * PeekAffirmationRow wraps one affirmation in a full-width card surface and forwards its callbacks
 * to the row content.
 */
package app.education.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.journey3.AffirmationWithOverride
import app.theme.AppColors
import app.theme.AppShapes
import com.dalsatro.app.features.education.CategoryPeekViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CategoryPeekBottomSheet(
    categorySlug: String,
    categoryEmoji: String,
    onDismiss: () -> Unit,
    model: CategoryPeekViewModel = viewModel()
) {
    // Keyed on categorySlug, so load runs on first composition and again only when the slug
    // changes, not on every recomposition.
    LaunchedEffect(categorySlug) {
        model.load(categorySlug)
    }
    // Kept as a State holder rather than a delegated value; collection pauses while the lifecycle
    // is below STARTED.
    val state = model.state.collectAsStateWithLifecycle()
    // skipPartiallyExpanded opens the sheet straight to full height, and dismissing it only calls
    // onDismiss, so the caller must stop showing it.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = AppColors.sheetContainer
    ) {
        CategoryPeekSheetContent(state, model, categorySlug, categoryEmoji)
    }
}

@Composable
fun PeekAffirmationRow(
    item: AffirmationWithOverride,
    enabled: Boolean,
    onIconClick: (AffirmationWithOverride) -> Unit,
    onClick: () -> Unit
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = AppShapes.large,
        color = AppColors.cardContainer
    ) {
        PeekAffirmationRowContent(
            item = item,
            onClick = onClick,
            enabled = enabled,
            onIconClick = onIconClick,
        )
    }
}
