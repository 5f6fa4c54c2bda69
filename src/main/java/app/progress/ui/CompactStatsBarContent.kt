/*
 * Lays out stat cards in one full-width row. Each card gets weight 1f, so three cards split the
 * width left after padding and separators into equal thirds.
 */
package app.progress.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.progress.StatCard
import app.theme.AppDimens

class CompactStatsBarContent(private val items: List<StatCard>) {
    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = AppDimens.spacingM, vertical = AppDimens.spacingM),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            for ((index, item) in items.withIndex()) {
                // A CompactStatDivider goes before every item except the first, so n items get n -
                // 1 separators, and an empty list gives an empty row.
                if (index > 0) {
                    CompactStatDivider()
                }
                CompactStatItem(item, Modifier.weight(1f))
            }
        }
    }
}
