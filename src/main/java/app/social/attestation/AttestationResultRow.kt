/*
 * Lays out one attestation result as a padded horizontal row: the label in large body text, then
 * the title in a smaller, subtitle-colored style, with both centered vertically.
 */
package app.social.attestation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppColors

/**
 * Displays an attestation result label next to its title.
 */
@Composable
fun AttestationResultRow(label: String, title: String) {
    // The 8dp spacing applies only between the two texts, while the 16dp padding surrounds the
    // whole row.
    Row(
        modifier = Modifier.padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = label, style = MaterialTheme.typography.bodyLarge)
        Text(
            text = title,
            color = AppColors.subtitleColor,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
