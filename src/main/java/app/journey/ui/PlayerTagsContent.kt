/*
 * Lays out the state's layer badges in a wrapping row with 6 dp gaps. A badge shows as selected
 * when its engine key equals the shared selectedId. Clicking a badge toggles the selection: it
 * sets selectedId to that badge's key, or clears it to an empty string if that key was already
 * selected. Because selectedId holds a single key, selecting a badge replaces any earlier choice.
 */
package app.journey.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.model.DynamicPlayerUiState

class PlayerTagsContent(
    private val state: DynamicPlayerUiState,
    private val selectedId: MutableState<String>,
) {
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun AnimatedVisibilityScope.Content() {
        // With maxItemsInEachRow unbounded, a row wraps only when the next badge no longer fits
        // the width.
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
            maxItemsInEachRow = Int.MAX_VALUE,
        ) {
            state.layerBadges.forEach { tag ->
                val isSelected = selectedId.value == tag.engineKey
                // Click handler is kept across recompositions for the same badge
                val onClick = remember(tag) {
                    { selectedId.value = if (selectedId.value == tag.engineKey) "" else tag.engineKey }
                }
                LayerBadge(
                    tag.emoji,
                    tag.name,
                    tag.layerType,
                    tag.engineKey,
                    isSelected,
                    onClick,
                )
            }
        }
    }
}
