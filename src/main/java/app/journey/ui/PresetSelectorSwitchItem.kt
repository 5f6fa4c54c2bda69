package app.journey.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.common.SizedSpacer
import app.ui.model.PresetSelectorEvent
import app.ui.model.PresetSelectorUiState

internal class PresetSelectorSwitchItem(
    val state: PresetSelectorUiState,
    val onSelect: (Any?) -> Unit,
) {
    @Composable
    operator fun invoke(p1: LazyItemScope) {
        // Adds an 8 spacer above the custom-mode button. A tap emits ToggleCustomMode through
        // onSelect.
        SizedSpacer(8, Modifier)
        customConfigButton(isCustomMode = state.isCustomMode) { onSelect(PresetSelectorEvent.ToggleCustomMode) }
    }
}
