/*
 * Shows the button that switches the preset selector into custom mode, and passes the state's
 * isCustomMode flag to customConfigButton.
 */
package app.journey.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.ui.unit.dp
import app.ui.model.EnterCustomMode
import app.ui.model.PresetSelectorUiState

/**
 * This item only ever sends EnterCustomMode to onSelect, even though the callback also accepts
 * null.
 */
internal class PresetSelectorSwitchItem(
    val state: PresetSelectorUiState,
    val onSelect: (Any?) -> Unit,
) {
    @Composable
    operator fun invoke(p1: LazyItemScope) {
        // Adds an 8 spacer above the custom-mode button. A tap emits EnterCustomMode through
        // onSelect.
        Spacer(Modifier.height(8.dp))
        customConfigButton(isCustomMode = state.isCustomMode) { onSelect(EnterCustomMode) }
    }
}
