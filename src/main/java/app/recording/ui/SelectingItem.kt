/*
 * Draws one clickable header row in a lazy list, holding a disclosure arrow, a category title and
 * a count. The row holds no state of its own, since expanded and items both come from the caller.
 */
package app.recording.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.AppColors

@Composable
private fun LazyItemScope.SelectingItem(
    onClick: (String) -> Unit,
    path: String,
    expanded: Boolean,
    entry: AffirmationListItem,
    items: List<AffirmationListItem>
) {
    // Because clickable is applied before padding, the padded margin is part of the tap target,
    // and a tap hands path to onClick.
    Row(
        modifier = Modifier.fillMaxWidth().clickable { onClick(path) }.padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The fixed 20.dp width keeps the title in the same place whichever arrow glyph is shown.
        val arrow = if (expanded) "▾" else "▸"
        Text(
            text = arrow,
            color = AppColors.m,
            style = MaterialTheme.typography.labelLarge,
            modifier = Modifier.width(20.dp),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        Text(
            // Category header formatted from emoji and display name
            text = stringResource(2131952480, entry.categoryEmoji.toString(), entry.categoryDisplayName.toString()),
            color = AppColors.m,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.labelLarge
        )
        // The weighted spacer takes all leftover width, which pushes the count to the end of the
        // row.
        Spacer(Modifier.weight(1f))
        // The count comes from items.size rather than from entry, so an empty list shows 0.
        Text(text = "${items.size}", color = AppColors.k, style = MaterialTheme.typography.labelSmall)
    }
}
