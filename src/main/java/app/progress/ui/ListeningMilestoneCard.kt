/*
 * Shows an optional title above an optional progress section made of a thin bar and a caption.
 * Whether the bar appears depends only on detail being non-null, so progress is ignored whenever
 * detail is null. With both null, the card is empty apart from its 12dp padding.
 */
package app.progress.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.R
import app.theme.AppColors
import app.theme.AppShapes

class ListeningMilestoneCard(
    private val progress: Float,
    private val title: String?,
    private val detail: String?
) {
    @Composable
    fun Content() {
        Column(
            modifier = Modifier.fillMaxWidth().padding(12.dp),
            verticalArrangement = Arrangement.Top
        ) {
            // A null title draws nothing, so the spacer below becomes the first child. With title
            // null and detail set, the column holds spacer, bar, spacer, caption.
            title?.let {
                Text(
                    text = it,
                    style = MaterialTheme.typography.bodyMedium,
                    fontWeight = FontWeight.Medium,
                    color = AppColors.textPrimary
                )
            }
            detail?.let {
                Spacer(Modifier.height(6.dp))
                // Progress is read through a lambda. A value of 0.6 fills sixty percent of the
                // bar, drawn over the track colour at 70% opacity.
                LinearProgressIndicator(
                    progress = { progress },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(4.dp)
                        .clip(AppShapes.medium),
                    color = AppColors.progressFill,
                    trackColor = AppColors.progressTrack.copy(alpha = 0.7f)
                )
                Spacer(Modifier.height(4.dp))
                // The caption is formatted from the detail string, not from the progress number,
                // so the two can disagree.
                Text(
                    text = stringResource(R.string.listening_milestone_progress, it),
                    style = MaterialTheme.typography.labelSmall,
                    color = AppColors.textSecondary
                )
            }
        }
    }
}
