/*
 * Builds a card that sums up how much of the affirmation library has been recorded. It shows a
 * title, a bar and a summary line driven by LibraryRecordingProgress, an optional last-recording
 * line, and up to three category rows. Category taps are not handled here: each row's click goes
 * to onItemClick with that row's CategoryRecordingProgress. The bar and the summary text share one
 * colour constant, with the text at 90% alpha, so the two match.
 */
package app.ui.collection

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.R
import app.recording2.CategoryRecordingProgress
import app.recording2.LibraryRecordingProgress
import app.theme.AppColors
import app.ui.icon.StringIconText

/**
 * Recording library progress
 * Original file: RecordingLibraryProgressCard.kt
 */
@Composable
fun RecordingLibraryProgressCard(
    progress: LibraryRecordingProgress,
    subtitle: String?,
    onItemClick: (CategoryRecordingProgress) -> Unit
) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top
    ) {
        StringIconText(
            textRes = R.string.title_library_recording,
            textColor = AppColors.textPrimary,
            fontWeight = FontWeight.Bold,
            textStyle = MaterialTheme.typography.titleSmall
        )
        Spacer(Modifier.height(12.dp))
        // progress is passed as a lambda, so libraryRatio is read when the indicator draws rather
        // than when this composable runs.
        LinearProgressIndicator(
            progress = { progress.libraryRatio },
            modifier = Modifier.fillMaxWidth().height(6.dp).clip(RoundedCornerShape(3.dp)),
            color = Color(4283215696),
            trackColor = AppColors.progressTrack
        )
        Spacer(Modifier.height(6.dp))
        // libraryRatio is treated as a 0..1 fraction, the same scale the bar uses. toInt
        // truncates, so a ratio of 0.678 shows 67, not 68.
        Text(
            text = stringResource(
                R.string.summary_library_recording_progress,
                progress.totalRecorded, progress.totalAffirmations, (progress.libraryRatio * 100).toInt()
            ),
            color = Color(4283215696).copy(alpha = 0.9f),
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.bodySmall
        )
        // A null subtitle drops both the spacer and the text, so no empty gap is left above the
        // category rows.
        if (subtitle != null) {
            Spacer(Modifier.height(4.dp))
            Text(
                text = stringResource(R.string.format_last_recording_at, subtitle),
                color = AppColors.textSecondary,
                style = MaterialTheme.typography.labelSmall
            )
        }
        Spacer(Modifier.height(12.dp))
        // take(3) caps the list at three rows and shows fewer, or none, when fewer categories
        // exist. Each row, the last included, is followed by a 6dp spacer.
        progress.categoryProgress.take(3).forEach { item ->
            CategoryProgressRow(
                category = item,
                onClick = { onItemClick(item) }
            )
            Spacer(Modifier.height(6.dp))
        }
    }
}
