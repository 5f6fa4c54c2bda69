/*
 * Renders one entry of a lazy list of filter options as a Material 3 FilterChip with themed
 * container, label and border colors. The chip counts as selected when the option's type equals
 * selectedType, and its click handler is built from onSelect and the option.
 */
package app.journey.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.theme.AppColors
import app.ui.model.FilterOption
import app.ui.soundscape.ActionDispatcher

class FilterChipItemLambda(
    val onSelect: (FilterOption) -> Unit,
    val items: List<FilterOption>,
    val selectedType: Int,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie within items, or the lookup throws.
        val filter = items[index]
        // Selection compares type, not identity, so every option sharing the selected type shows
        // as selected.
        val isSelected = filter.type == selectedType
        // Keyed on onSelect and the option's ordinal, so recomposition reuses the handler until
        // one of them changes.
        val selectFilter = remember(onSelect, filter.ordinal) { ActionDispatcher(9, onSelect, filter) }
        val label: @Composable () -> Unit = FilterChipLabelLambda(filter, isSelected)
        FilterChip(
        selected = isSelected,
        onClick = selectFilter,
        label = label,
        colors = FilterChipDefaults.filterChipColors(containerColor = AppColors.chipContainer, labelColor = AppColors.chipLabel, selectedContainerColor = AppColors.chipSelectedContainer, selectedLabelColor = AppColors.chipSelectedBorder),
        border = FilterChipDefaults.filterChipBorder(enabled = true, selected = isSelected, borderColor = AppColors.chipBorder, selectedBorderColor = AppColors.chipSelectedBorder),
    )
    }
}
