/*
 * Renders a format label as centered, full-width text whose color and weight show selection and
 * availability. It has no click handling of its own.
 */
package app.social.sharing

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

/**
 * Format selection chip
 */
@Composable
private fun FormatChip(
    label: String,
    selected: Boolean,
    enabled: Boolean
) {
    Text(
        text = label,
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp).fillMaxWidth(),
        style = MaterialTheme.typography.labelMedium,
        color = when {
            // The disabled check comes first, so a chip that is both disabled and selected shows
            // muted, though still bold.
            !enabled -> AppColors.mutedColor
            selected -> AppColors.selectedColor
            else -> AppColors.defaultColor
        },
        fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
        textAlign = TextAlign.Center
    )
}
