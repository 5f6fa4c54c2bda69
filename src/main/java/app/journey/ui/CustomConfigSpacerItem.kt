/*
 * Lays out a lazy list item as a spacer call of 12.0f, then the layer count bar fed from the
 * state's active layer count, then a fixed 24 dp gap below it.
 */
package app.journey.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.pipeline.SharedHelpers
import app.ui.model.PresetSelectorUiState

class CustomConfigSpacerItem(private val state: PresetSelectorUiState) {
    @Composable
    operator fun LazyItemScope.invoke() {
        SharedHelpers.spacer(12.0f, Modifier.Companion)
        LayerCountBar(state.activeLayerCount)
        Spacer(modifier = Modifier.Companion.height(24.dp))
    }
}
