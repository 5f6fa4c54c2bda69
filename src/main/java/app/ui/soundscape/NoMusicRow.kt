/*
 * Renders the row for the choice to play voices without background music. The row shows a round
 * badge with a music-off icon, then a title and subtitle, then a check badge at the end when
 * selected. The caller supplies isSelected. The row holds no state and has no click handler of its
 * own, so any tap handling must be attached around it.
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
import androidx.compose.material.icons.filled.MusicOff
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.i18n.CatalogLoader
import app.theme.AppColors
import app.theme.AppDimens

/**
 * isSelected changes only two things: the title colour and whether the trailing check badge is
 * shown.
 */
@Composable
fun NoMusicRow(isSelected: Boolean) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = AppDimens.paddingMedium, vertical = AppDimens.spacingM),
        horizontalArrangement = Arrangement.spacedBy(AppDimens.paddingMedium),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The 52dp circle is filled with the secondary text colour at 12% alpha, so the badge is a
        // faint tint of the icon's own colour.
        Box(
            modifier = Modifier
                .size(52.dp)
                .clip(CircleShape)
                .background(AppColors.textSecondary.copy(alpha = 0.12f)),
            contentAlignment = Alignment.Center,
        ) {
            // The null description marks this icon as decorative, so the title text is what screen
            // readers announce.
            Icon(
                imageVector = Icons.Filled.MusicOff,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = AppColors.textSecondary,
            )
        }
        // weight(1f) gives the text column all the width that is left over. This pushes the check
        // badge to the end edge instead of placing it right after the text.
        Column(Modifier.weight(1f)) {
            // When selected, the title uses the accent colour, which is also the background of the
            // check badge.
            Text(
                CatalogLoader.translate("No Music"),
                style = MaterialTheme.typography.bodyMedium,
                fontWeight = FontWeight.SemiBold,
                color = if (isSelected) AppColors.accent else AppColors.textPrimary,
            )
            // Each visible string is passed to CatalogLoader.translate as its English phrase.
            Text(
                CatalogLoader.translate("Voices only — pure affirmation"),
                style = MaterialTheme.typography.bodySmall,
                color = AppColors.textSecondary,
            )
        }
        // When the row is not selected, no space is kept for the 28dp badge, so the text column
        // widens by that amount plus one spacing gap.
        if (isSelected) {
            Box(
                Modifier
                    .size(28.dp)
                    .clip(CircleShape)
                    .background(AppColors.accent),
                contentAlignment = Alignment.Center,
            ) {
                // This icon, unlike the music-off one, has a translated description, so the
                // selected state is announced.
                Icon(
                    imageVector = Icons.Filled.Check,
                    contentDescription = CatalogLoader.translate("Selected"),
                    modifier = Modifier.size(16.dp),
                    tint = AppColors.onAccent,
                )
            }
        }
    }
}
