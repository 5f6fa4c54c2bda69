/*
 * Builds composable lambdas from a JourneyHomeUiState and an action callback, so a caller can hand
 * over sheet or list-item content without wiring events itself. Each user event inside becomes a
 * UiAction sent through onAction.
 */
package app.journey.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.subscription.milestone.InstallMilestoneClaimSheet
import app.ui.model.JourneyHomeUiState

private fun journeyHomeSheetContent(
    state: JourneyHomeUiState,
    onAction: (UiAction) -> Unit,
): @Composable ColumnScope.() -> Unit = {
    InstallMilestoneClaimSheet(
        expiresAtMs = state.imtClaimExpiresAtMs,
        onSignInClicked = { onAction(UiAction.ConnectAccountClicked) },
        onDismiss = { onAction(UiAction.DismissInstallMilestone) },
    )
}

/**
 * Chip taps forward the tapped profile inside ContextProfileTapped.
 */
private fun journeyHomeItemContent(
    state: JourneyHomeUiState,
    onAction: (UiAction) -> Unit,
): @Composable LazyItemScope.() -> Unit = {
    contextProfilesChipRow(
        profiles = state.contextProfiles,
        onProfileTap = { onAction(UiAction.ContextProfileTapped(it)) },
    )
}
