/*
 * Renders one green, semi-bold line inviting the user to record the next count items, with the
 * count written into a translated template.
 */
package app.ui.collection

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.i18n.CatalogLoader

/** The hero card's tappable invitation to record the next [count] items of the collection not yet recorded. */
@Composable
internal fun FullPlayerContent(count: Int) {
    // The template is translated before format runs, so the translated text still needs a %d for
    // the count to appear; with count 3 the English reads "Record the next 3 in your own voice".
    Text(
        text = CatalogLoader.translate("Record the next %d in your own voice").format(count),
        color = Color(0xFF4CAF50),
        style = MaterialTheme.typography.bodyMedium,
        fontWeight = FontWeight.SemiBold,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
    )
}
