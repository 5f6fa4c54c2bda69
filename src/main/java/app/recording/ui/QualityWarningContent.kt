/*
 * Renders quality warnings as a translated header followed by one row per item, and each row pairs
 * a warning glyph with the item's text.
 */
package app.recording.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.i18n.CatalogLoader

@Composable
internal fun QualityWarningContent(items: List<String>) {
    val header = CatalogLoader.translate("We noticed a few things:")
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(text = header, color = Color.White.copy(alpha = 0.8f), fontSize = 14.sp)
        // With an empty list only the header is drawn, and item strings are shown exactly as
        // passed, without going through the translation lookup.
        for (item in items) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                Text(text = "⚠️", fontSize = 14.sp)
                Text(text = item, color = Color.White.copy(alpha = 0.7f), fontSize = 13.sp)
            }
        }
    }
}
