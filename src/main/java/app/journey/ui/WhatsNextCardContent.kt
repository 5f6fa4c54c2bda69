/*
 * Lays out the content of a what's-next suggestion card as one padded row of emoji, suggestion
 * text and a trailing arrow, all centred vertically.
 */
package app.journey.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.ui.model.WhatsNextSuggestion

@Composable
fun WhatsNextCardContent(item: WhatsNextSuggestion) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = item.emoji, fontSize = 24.sp, modifier = Modifier.padding(end = 12.dp))
        // The weight makes the text take all the width left after the emoji and arrow, so long
        // suggestions wrap instead of pushing the arrow off the row.
        Text(
            text = item.text,
            color = AppColors.TextPrimary,
            style = MaterialTheme.typography.bodyMedium,
            fontWeight = FontWeight.Medium,
            modifier = Modifier.weight(1f),
        )
        Text("→", color = AppColors.Accent, style = MaterialTheme.typography.bodyLarge)
    }
}
