/*
 * Lists the items already recorded in a padded, top-aligned column: a bold translated header, a
 * small spacer, then one line per completed item, all in the recorded text colour. The list is
 * read directly while composing, so the caller decides when a changed list is shown.
 */
package app.affirmation2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.i18n.CatalogLoader

@Suppress("FunctionName")
class CompletedItemsContent(private val completedItems: ArrayList<BlitzQueueItem>) {
    @Composable
    operator fun invoke() {
        val outerPaddingParams = 12.dp

        run {
            Column(
                Modifier.padding(outerPaddingParams),
                Arrangement.Top,
                Alignment.Start,
            ) {

            // The header key passes through CatalogLoader.translate, while the item lines below
            // are built from item text and are not translated.
            Text(
                CatalogLoader.translate("✅ Recorded"),
                color = AppColors.recordedText,
                style = MaterialTheme.typography.labelMedium,
                fontWeight = FontWeight.Bold,
            )

            Spacer(Modifier.height(4.dp))

            // An empty list leaves only the header and spacer; each item's text is quoted and cut
            // to a single line, so long affirmations are truncated.
            completedItems.forEach { completed ->
                Text(
                    "  ✓ \"${completed.text}\"",
                    color = AppColors.recordedText,
                    style = MaterialTheme.typography.labelSmall,
                    maxLines = 1,
                )
            }
        }
        }
    }
}
