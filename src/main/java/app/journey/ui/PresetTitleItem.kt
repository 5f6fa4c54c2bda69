/*
 * Renders a preset's journey name as secondary-coloured medium body text with a small bottom
 * padding, as one lazy list item.
 */
package app.journey.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.model.PresetSelectorUiState
import app.theme.AppColors

/**
 * Holds the preset state from construction, so the shown title changes only when a new item is
 * built with new state.
 */
class PresetTitleItem constructor(
    private val presetItem: PresetSelectorUiState
) {

    @Composable
    fun invoke(lazyItemScope: LazyItemScope) {
        Text(
            text = presetItem.journeyName,
            modifier = Modifier.padding(bottom = 4.dp),
            color = AppColors.textSecondary,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
