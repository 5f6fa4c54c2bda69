/*
 * Lays out a one-line chip: the given label in the primary text color, then a translated "Change"
 * hint in the primary accent color, vertically centered and 6 dp apart.
 */
package app.ui.soundscape

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.i18n.CatalogLoader
import app.theme.AppColors

/**
 * Compact summary chip: the resolved label plus a "Change" hint.
 */
@Composable
private fun SelectionChipContent(label: String) {
    Row(
        modifier = Modifier.padding(horizontal = 14.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        // weight(1f, fill = false) lets the label shrink but never grow past its own width. Row
        // measures the unweighted hint first, so a long label yields width and is cut with an
        // ellipsis.
        Text(
            text = label,
            style = MaterialTheme.typography.bodySmall,
            color = AppColors.textPrimary,
            fontWeight = FontWeight.Medium,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.weight(1f, fill = false),
        )
        // With soft wrap off and one line, the hint keeps its full text, because only the label
        // gives up width when space runs short.
        Text(
            text = CatalogLoader.translate("Change"),
            style = MaterialTheme.typography.labelSmall,
            color = AppColors.primary,
            maxLines = 1,
            softWrap = false,
        )
    }
}
