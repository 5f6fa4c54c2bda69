/*
 * Lays out one list row: artwork, a title with an optional subtitle, a play button, and a check
 * mark shown only when the row is selected. The caller owns all state. It passes the texts and the
 * checked flag in and receives taps through onClick, which only the play button raises.
 */
package app.ui.soundscape

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.theme.AppDimens

@Composable
private fun InstantPlayBedRow(
    title: String,
    subtitle: String,
    checked: Boolean,
    onClick: () -> Unit
) {
    val pad = AppDimens.paddingMedium
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = pad, vertical = AppDimens.spacingM),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(pad)
    ) {
        pickerArtworkStub(title = title, sizeDp = 52)
        // weight(1f) gives the text column whatever width the artwork, button and check leave
        // over, so a long title is ellipsized instead of pushing the icons off the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            Text(
                text = title,
                color = AppColors.textPrimary,
                fontWeight = FontWeight.Medium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.bodyLarge
            )
            // A subtitle that is empty or only whitespace is left out entirely, so no extra 2 dp
            // gap is added below the title.
            if (!subtitle.isBlank()) {
                Text(
                    text = subtitle,
                    color = AppColors.textSecondary,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
        // Only this 36 dp button calls onClick; tapping the rest of the row does nothing.
        IconButton(onClick = onClick, modifier = Modifier.size(36.dp)) {
            Icon(Icons.Filled.PlayArrow, contentDescription = null)
        }
        // The check mark is added only when checked is true, and the weighted column narrows to
        // make room for it.
        if (checked) {
            Icon(Icons.Filled.Check, null, tint = AppColors.accent)
        }
    }
}
