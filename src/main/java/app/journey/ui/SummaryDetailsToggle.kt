/*
 * Draws a centred, clickable Details label that asks the caller to expand or collapse the session
 * summary's details.
 */
package app.journey.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.ui.model.SessionSummaryEvent
import app.ui.model.SessionSummaryUiState

/**
 * Never changes detailsExpanded itself. A click only sends SessionSummaryEvent.ToggleDetails, and
 * the arrow flips once the caller supplies a new summary with the flag changed.
 */
internal class SummaryDetailsToggle(
    val summary: SessionSummaryUiState,
    val onToggleDetails: (Any) -> Unit,
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // An up-pointing triangle marks open details and a down-pointing one marks closed details.
        // fillMaxWidth makes the full row width respond to clicks.
        Text(
        text = if (summary.detailsExpanded) "Details \u25b4" else "Details \u25be",
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp)
            .clickable(onClick = { onToggleDetails(SessionSummaryEvent.ToggleDetails) }),
        color = AppColors.accent.copy(alpha = 0.7f),
        style = MaterialTheme.typography.labelMedium,
        textAlign = TextAlign.Center,
        fontWeight = FontWeight.Medium,
    )
    }
}
