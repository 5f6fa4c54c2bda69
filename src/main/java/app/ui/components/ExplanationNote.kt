/*
 * Draws an explanatory note card: a tinted icon beside a column holding a bold title and smaller
 * secondary body text, on the app's surface colour with medium rounded corners.
 */
package app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.theme.AppShapes

/** A small explanatory note: an icon, a bold title and the body text. */
@Composable
fun ExplanationNote(title: String, body: String, iconRes: Int) {
    Surface(modifier = Modifier.fillMaxWidth(), shape = AppShapes.medium, color = AppColors.surface) {
        // Top alignment keeps the icon level with the title when the body wraps onto several
        // lines.
        Row(Modifier.padding(12.dp), horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
            // With a null contentDescription, screen readers skip the icon and read only the title
            // and body.
            Icon(painterResource(iconRes), contentDescription = null, modifier = Modifier.size(18.dp), tint = AppColors.accent)
            // Only 2 dp separates the title from the body, so the two read as one block.
            Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                Text(title, color = AppColors.textPrimary, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.labelLarge)
                Text(body, color = AppColors.textSecondary, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}
