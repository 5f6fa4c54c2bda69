/*
 * Shows a wrapping row of toggle chips, one for each ContentFilter value the caller allows, plus a
 * chip that clears the selection. The caller owns all state: chips read activeFilters to decide
 * how they look and only report taps through onToggleFilter and onClearAll, so nothing changes on
 * screen until the caller passes a new set.
 */
package app.ui.collection

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.i18n.CatalogLoader
import app.recording2.ContentFilter
import app.theme.AppColors

@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun ContentFilterChips(
    activeFilters: Set<ContentFilter>,
    onToggleFilter: (ContentFilter) -> Unit,
    onClearAll: () -> Unit,
    showMine: Boolean
) {
    // Chips wrap onto further lines instead of scrolling, so every allowed filter stays visible
    // however narrow the screen is.
    FlowRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // One colour set is built once and shared by every filter chip; only the border is rebuilt
        // per chip, because it depends on selection.
        val chipColors = FilterChipDefaults.filterChipColors(
            containerColor = AppColors.chipContainer,
            labelColor = AppColors.chipLabel,
            selectedContainerColor = AppColors.chipSelectedContainer,
            selectedLabelColor = AppColors.chipSelectedLabel,
        )
        // The MINE filter is only offered when the caller allows it
        val visibleFilters = ContentFilter.entries.filter { it != ContentFilter.MINE || showMine }
        // Chips follow the declaration order of ContentFilter.entries, not the order in which
        // filters were activated.
        visibleFilters.forEach { filter ->
            val selected = filter in activeFilters
            FilterChip(
                selected = selected,
                onClick = { onToggleFilter(filter) },
                label = {
                    Text(
                        CatalogLoader.translate(filter.shortLabel),
                        fontSize = 12.sp,
                    )
                },
                colors = chipColors,
                border = FilterChipDefaults.filterChipBorder(
                    enabled = true,
                    selected = selected,
                    borderColor = AppColors.chipBorder,
                    selectedBorderColor = AppColors.primaryText,
                ),
            )
        }
        // This counts every active filter, including a hidden MINE, so the clear chip can appear
        // while no visible chip is selected.
        if (activeFilters.isNotEmpty()) {
            // It is always drawn unselected, with a transparent container and the same border
            // colour in both states, so it never looks like an active filter.
            FilterChip(
                selected = false,
                onClick = onClearAll,
                label = {
                    Text(
                        CatalogLoader.translate("Clear"),
                        fontSize = 12.sp,
                    )
                },
                colors = FilterChipDefaults.filterChipColors(
                    containerColor = Color.Transparent,
                ),
                border = FilterChipDefaults.filterChipBorder(
                    enabled = true,
                    selected = false,
                    borderColor = AppColors.chipBorder,
                    selectedBorderColor = AppColors.chipBorder,
                ),
            )
        }
    }
}
