/*
 * Draws a compact row of the Material Language icon followed by a text label. Both are tinted with
 * the app accent color and padded on all sides. The function is private, so only code in this file
 * can place the chip.
 */
package app.ui.soundscape

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Language
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppColors

@Composable
private fun ArtistLinkChip(label: String) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp)
    ) {
        // The null contentDescription makes screen readers skip the icon, so the label text alone
        // carries the chip's meaning.
        Icon(
            imageVector = Icons.Filled.Language,
            contentDescription = null,
            tint = AppColors.accent,
            modifier = Modifier.size(12.dp)
        )
        Text(
            text = label,
            color = AppColors.accent,
            style = MaterialTheme.typography.labelSmall
        )
    }
}
