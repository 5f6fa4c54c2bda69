/*
 * Chooses the summary block shown inside an AnimatedVisibility content slot. Kind 0 shows the
 * unlock-library card, kind 1 the row of installed share platforms, and any other value the action
 * buttons, all fed from one state and callback.
 */
package app.journey.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.recording.ui.ActionMapper
import app.ui.model.SessionSummaryUiState

class SummaryVisibilityLambda(
    val state: SessionSummaryUiState,
    val onAction: (Any) -> Unit,
    val kind: Int,
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        when (kind) {
            0 -> UnlockLibraryCard(
            comparison = state.upgradeComparison,
            onAction = onAction
        )
            1 -> SocialPlatformRow(
            platforms = state.installedSharePlatforms,
            onPlatformClick = remember(onAction) { ActionMapper(onAction, 25) }
        )
            else -> ActionButtons(
            state = state,
            onAction = onAction
        )
        }
    }
}
