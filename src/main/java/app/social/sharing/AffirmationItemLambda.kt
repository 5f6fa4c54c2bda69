/*
 * Two holders turn an index from a lazy list into one row. Each reads the item at that index,
 * works out its flags from the values it was built with, and binds that item's id into the click
 * callbacks, so the caller passes only the index.
 */
package app.social.sharing

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ui.particles.ModeEntry
import ui.particles.ModePickerItem
import ui.particles.ModePickerState

private class AffirmationItemLambda(
    private val items: List<ShareableAffirmation>,
    private val selectedIds: List<String>,
    private val previewingAffirmationId: String?,
    private val canShareAudio: Boolean,
    private val onToggle: (String) -> Unit,
    private val onPreview: (String) -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // The index must lie within items; an out-of-range index throws rather than producing an
        // empty row.
        val affirmation = items[index]
        // A row is selected when its id appears anywhere in selectedIds, so a duplicate id there
        // still selects it only once.
        affirmationSelectionItem(
            affirmation = affirmation,
            isSelected = affirmation.id in selectedIds,
            isPreviewing = affirmation.id == previewingAffirmationId,
            canShareAudio = canShareAudio,
            onToggle = { onToggle(affirmation.id) },
            onPreview = { onPreview(affirmation.id) },
        )
    }
}

private class ModeItemLambda(
    private val items: List<ModeEntry>,
    private val selectedModeId: String,
    private val state: ModePickerState,
    private val onSelect: (String) -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val entry = items[index]
        // Selected when it is the chosen entry or the one currently active in the picker state
        val isSelected = entry.id == selectedModeId || state.currentMode.value?.id == entry.id
        // The id is captured per row, so onSelect receives the tapped entry's id rather than its
        // position.
        ModePickerItem(entry.icon, entry.label, isSelected, { onSelect(entry.id) })
    }
}
