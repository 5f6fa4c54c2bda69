package app.affirmation.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import app.affirmations.state.AffirmationsListUiState
import app.affirmations.state.FilterMode
import app.affirmations.state.ItemData

/** Items of the sort dropdown; the selected mode carries a check mark and a click closes the menu. */
@Composable
fun ColumnScope.SortMenuContent(
    expanded: MutableState<Boolean>,
    selection: AffirmationsListUiState,
    onSortSelected: (ItemData) -> Unit,
) {
    // One item per ItemData entry, in declaration order; the check mark follows
    // selection.sortMode, not the last click.
    ItemData.entries.forEach { mode ->
        DropdownMenuItem(
            text = { SortItemLabel(mode, selection) },
            onClick = {
                onSortSelected(mode)
                expanded.value = false
            },
            trailingIcon = if (mode == selection.sortMode) {
                { Icon(Icons.Default.Check, contentDescription = null) }
            } else null
        )
    }
}

/** Items of the filter dropdown; the selected mode carries a check mark and a click closes the menu. */
@Composable
fun ColumnScope.FilterMenuContent(
    expanded: MutableState<Boolean>,
    selection: AffirmationsListUiState,
    onFilterSelected: (FilterMode) -> Unit,
) {
    // One item per FilterMode entry, in declaration order; the check mark follows
    // selection.filterMode.
    FilterMode.entries.forEach { mode ->
        DropdownMenuItem(
            text = { FilterItemLabel(mode, selection) },
            onClick = {
                onFilterSelected(mode)
                expanded.value = false
            },
            trailingIcon = if (mode == selection.filterMode) {
                { Icon(Icons.Default.Check, contentDescription = null) }
            } else null
        )
    }
}
