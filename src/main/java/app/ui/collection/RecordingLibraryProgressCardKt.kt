/*
 * Draws a card of recording progress per category for a library. CategoryProgressRow lays out one
 * category as an icon, a title looked up by slug, a thin bar filled to the category's ratio, and
 * either a missing label or a count with a percentage. RecordingLibraryProgressCard draws nothing
 * for an empty library; otherwise it wraps a rounded Surface around the
 * RecordingLibraryProgressCard overload that takes onItemClick, passing the tapped item's slug to
 * onCategoryTap.
 */
package app.ui.collection

import androidx.compose.foundation.clickable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.R
import app.affirmation.ThemeCatalog
import app.recording2.CategoryRecordingProgress
import app.recording2.LibraryRecordingProgress
import app.theme.AppColors
import app.ui.icon.CategoryIcon

/** Category row with label, progress bar, and count. */
@Composable
fun CategoryProgressRow(
    category: CategoryRecordingProgress,
    onClick: () -> Unit,
) {
    val emoji = category.emoji
    // clickable comes before padding, so the tap area includes the 2dp vertical padding and the
    // whole row width.
    val modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 2.dp)
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CategoryIcon(categorySlug = category.slug, emoji = emoji, size = 16.dp)
        Spacer(modifier = Modifier.width(8.dp))
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
        ) {
            // The title comes from ThemeCatalog by slug, not from a name stored on the category.
            val name = ThemeCatalog.titleForSlug(category.slug)
            Text(
                text = name,
                style = MaterialTheme.typography.labelSmall,
                fontWeight = FontWeight.Medium,
                color = AppColors.categoryLabel,
            )
            Spacer(modifier = Modifier.height(2.dp))
            // The outer Box is the full-width 3dp track; the filled bar is drawn inside it with
            // matching rounded clipping.
            Box(
                modifier = Modifier.fillMaxWidth().height(3.dp)
                    .clip(RoundedCornerShape(2.dp))
                    .background(AppColors.progressTrack),
            ) {
                val ratio = category.ratio
                // A zero ratio draws no inner bar, so only the track shows; a ratio of 0.5 fills
                // half the track in green, and 1.0 or more fills it in gold.
                if (ratio > 0f) {
                    // Complete categories get a gold bar, the rest a green one
                    Box(
                        modifier = Modifier.fillMaxWidth(ratio).height(3.dp)
                            .clip(RoundedCornerShape(2.dp))
                            .background(if (ratio >= 1f) Color(0xFFFFD700) else Color(0xFF4CAF50)),
                    )
                }
            }
        }
        Spacer(modifier = Modifier.width(8.dp))
        // With no recordings the row shows the missing label instead of a count, regardless of
        // totalCount.
        if (category.recordedCount == 0) {
            Text(
                text = stringResource(R.string.missing),
                style = MaterialTheme.typography.labelSmall,
                fontWeight = FontWeight.Medium,
                color = AppColors.missingLabel,
            )
        } else {
            // The percentage is truncated, not rounded: a ratio of 0.666 gives 66.
            Text(
                text = stringResource(
                    R.string.category_count,
                    category.recordedCount,
                    category.totalCount,
                    (category.ratio * 100).toInt(),
                ),
                style = MaterialTheme.typography.labelSmall,
                color = AppColors.countLabel,
            )
        }
    }
}

/**
 * Progress card with per-category progress bars.
 * Nothing is shown when the library has no affirmations.
 */
@Composable
fun RecordingLibraryProgressCard(
    progress: LibraryRecordingProgress,
    onCategoryTap: (String) -> Unit,
    subtitle: String? = null,
    modifier: Modifier = Modifier,
) {
    // An empty library emits nothing, so the caller's modifier and the card's padding take no
    // space.
    if (progress.totalAffirmations == 0) return

    Surface(
        shape = RoundedCornerShape(16.dp),
        color = AppColors.cardBackground,
        modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
    ) {
        // This calls the overload with onItemClick, which this function adapts by passing only the
        // item's slug to onCategoryTap.
        RecordingLibraryProgressCard(
            progress = progress,
            subtitle = subtitle,
            onItemClick = { onCategoryTap(it.slug) },
        )
    }
}
