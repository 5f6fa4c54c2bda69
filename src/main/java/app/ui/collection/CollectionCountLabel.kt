/*
 * Shows the collection's item count as one centered, semibold label across the full width of the
 * card, by handing a plural-free string resource and the count to StringIconText.
 */
package app.ui.collection

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.R
import app.ui.icon.StringIconText

/** Centered item-count label on the collection hero card. */
@Composable
internal fun CollectionCountLabel(count: Int) {
    // The count goes in as a one-element formatArgs array, so the resource's placeholder is filled
    // with it; zero or negative counts are formatted the same way as any other number.
    StringIconText(
        R.string.collection_item_count,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 10.dp),
        formatArgs = arrayOf(count),
        fontWeight = FontWeight.SemiBold,
        textStyle = MaterialTheme.typography.labelMedium,
        textColor = Color(4283215696L),
        textAlign = TextAlign.Center
    )
}
