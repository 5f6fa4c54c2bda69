/*
 * Draws one track row. From left to right it shows a 52 dp artwork placeholder, a text column and
 * an end control. The text column holds the title, a status caption and, when present, mood tags.
 * The end control is a filled check badge when the row is selected, or else a 32 dp button that
 * calls onClick. Selection also tints the title in the primary color. The caption checks the
 * locked flag first, then the status string, and falls back to the track duration.
 */
package app.ui.soundscape

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.backgroundmusic.BackgroundMusicTrack
import app.i18n.CatalogLoader
import app.theme.AppColors
import app.theme.AppDimens

/**
 * One track row: artwork stub + title (with a lock icon when locked) + status
 * caption + mood tags + selected check or an IconButton.
 */
@Composable
private fun TrackRowContent(
    track: BackgroundMusicTrack,
    selected: Boolean,
    onClick: () -> Unit,
    locked: Boolean,
    status: String,
    progress: Int,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = AppDimens.paddingMedium, vertical = AppDimens.spacingM),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(AppDimens.paddingMedium),
    ) {
        pickerArtworkStub(title = track.displayTitle, sizeDp = 52)
        // weight(1f) gives this column all the width left after the artwork and the end control,
        // so long text cannot push the badge or button off the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                // The title can shrink and ellipsize but never stretches, so the 14 dp lock icon
                // always has room right beside it.
                Text(
                    text = track.displayTitle,
                    style = MaterialTheme.typography.bodyMedium,
                    color = if (selected) AppColors.primary else AppColors.textPrimary,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.weight(1f, fill = false),
                )
                if (locked) {
                    Icon(
                        imageVector = Icons.Filled.Lock,
                        contentDescription = CatalogLoader.translate("Locked"),
                        tint = AppColors.textSecondary,
                        modifier = Modifier.size(14.dp),
                    )
                }
            }
            // Locked tracks invite a preview; otherwise show the download status
            // or, once installed, the duration.
            val caption = when {
                locked                  -> "Tap to preview"
                // Because locked is tested first, a locked track reads "Tap to preview" whatever
                // its download state. progress is inserted unchecked, so 42 gives "Downloading
                // 42%". Status must match exactly; any other value shows the duration.
                status == "DOWNLOADING" -> "Downloading ${progress}%"
                status == "PENDING"     -> "Not installed"
                else                    -> formatDuration(track.durationMs)
            }
            Text(
                text = caption,
                style = MaterialTheme.typography.bodySmall,
                color = AppColors.textSecondary,
                maxLines = 1,
            )
            // For a track with no moods, the tag row is left out entirely.
            if (track.moods.isNotEmpty()) {
                moodTagRow(track.moods)
            }
        }
        if (selected) {
            Box(
                modifier = Modifier
                    .size(28.dp)
                    .clip(CircleShape)
                    .background(AppColors.primary),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    imageVector = Icons.Filled.Check,
                    contentDescription = CatalogLoader.translate("Selected"),
                    tint = AppColors.onPrimary,
                    modifier = Modifier.size(16.dp),
                )
            }
        } else {
            // The button has empty content, and onClick is attached only here, so a selected row
            // offers no click target inside this row.
            IconButton(onClick = onClick, modifier = Modifier.size(32.dp)) {}
        }
    }
}
