/*
 * Shows a progress spinner above a bold status line, using the summary's blendProgressMessage or a
 * fixed fallback when that is null. It can be called only from a Column scope, and it nests its
 * own full-width, padded Column.
 */
package app.journey.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.ui.model.SessionSummaryUiState

@Composable
fun ColumnScope.LockingProgressContent(summary: SessionSummaryUiState) {
    // The nested Column centers both children horizontally, puts 8dp between the spinner and the
    // text, and adds 16dp padding on every side.
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // No progress value is passed, so the indicator spins continuously rather than showing a
        // fraction.
        CircularProgressIndicator(
            modifier = Modifier.size(32.dp),
            strokeWidth = 3.dp,
            color = AppColors.accent
        )
        Text(
            text = summary.blendProgressMessage ?: "Locking in your Instant Play…",
            style = MaterialTheme.typography.bodyMedium,
            fontWeight = FontWeight.Bold,
            color = AppColors.textPrimary,
            textAlign = TextAlign.Center
        )
    }
}
