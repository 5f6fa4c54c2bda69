/*
 * Builds the soundscape details dialog body as a single padded column inside a rounded surface. A
 * header row holds artwork, the title with formatted duration, and the close button. Below it come
 * mood tags, a divider, the description and an artist card. The divider is always shown; the other
 * three appear only when the track has data for them.
 */
package app.ui.soundscape

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.backgroundmusic.BackgroundMusicTrack
import app.theme.AppColors
import app.theme.AppDimens

/**
 * Dialog content for a soundscape: title, duration, moods, description and artist.
 * The close button calls [onDismiss].
 */
@Composable
fun SoundscapeInfoSurface(
    soundscape: BackgroundMusicTrack,
    onDismiss: () -> Unit
) {
    // Takes 92% of the available width and only the height its content needs, so a longer
    // description makes the dialog taller.
    Surface(
        modifier = Modifier
            .fillMaxWidth(0.92f)
            .wrapContentHeight(),
        shape = RoundedCornerShape(20.dp),
        color = AppColors.surface
    ) {
        Column(
            modifier = Modifier.padding(AppDimens.spacingXl),
            verticalArrangement = Arrangement.spacedBy(AppDimens.paddingMedium)
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(AppDimens.paddingMedium)
            ) {
                pickerArtworkStub(title = soundscape.displayTitle, sizeDp = 56)
                // weight(1f) gives the title column the remaining row width, keeping the 56 dp
                // artwork and the close button at their natural sizes at either end.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = soundscape.displayTitle,
                        color = AppColors.primaryText,
                        style = MaterialTheme.typography.titleMedium,
                        fontWeight = FontWeight.Bold
                    )
                    Text(
                        text = formatDuration(soundscape.durationMs),
                        color = AppColors.secondaryText,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
                IconButton(onClick = onDismiss) {
                    Icon(
                        Icons.Filled.Close,
                        contentDescription = "Close",
                        tint = AppColors.primaryText
                    )
                }
            }

            // No tag row is emitted for an empty mood list, so spacedBy adds no extra gap for it.
            if (soundscape.moods.isNotEmpty()) {
                moodTagRow(moods = soundscape.moods)
            }

            // Drawn whatever the moods or description hold, at 12% alpha of the secondary text
            // colour.
            HorizontalDivider(color = AppColors.secondaryText.copy(alpha = 0.12f))

            // Prefers the long description. If it is empty or whitespace only, the short
            // description is used, and if that is blank too, no text is shown.
            val description = soundscape.longDescription.ifBlank { soundscape.description }
            if (description.isNotBlank()) {
                Text(
                    text = description,
                    color = AppColors.primaryText,
                    lineHeight = MaterialTheme.typography.bodyMedium.lineHeight,
                    style = MaterialTheme.typography.bodyMedium
                )
            }

            // Read into a local val so the null check below smart-casts it to non-null for the
            // card.
            val artist = soundscape.artist
            if (artist != null) {
                soundscapeArtistCard(artist = artist)
            }
        }
    }
}
