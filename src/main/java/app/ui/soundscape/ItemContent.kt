/*
 * Draws one of two list rows chosen by kind, casting the untyped owner and callback fields to the
 * types that branch needs. Kind 0 shows the no-music row, selected when owner is a null string.
 * Other kinds show a storage section card titled with the formatted cache size.
 */
package app.ui.soundscape

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import app.progress.ui.CleanupDescriptionLambda
import app.progress.ui.StorageAndHistoryComponents
import app.flow.StorageScreenState
import app.util.MiscUtils

/**
 * Lazy list item content. Kind 0 is the "no music" row of the soundscape picker;
 * any other kind is the journey cache card of the storage screen.
 */
internal class ItemContent(
    private val owner: Any?,
    private val toggleState: Boolean,
    private val callback: Any?,
    private val kind: Int,
) {
    @Suppress("UNCHECKED_CAST")
    @Composable
    fun Content() {
        // owner and callback must match the types the chosen branch casts them to.
        if (kind == 0) {
            val soundscapeList = owner as String?
            val extraItems = soundscapeList == null
            val onSelect = callback as (String) -> Unit
            val onClick =
                remember(toggleState, onSelect) {
                    GatedCallback(
                        enabled = toggleState,
                        callback = onSelect,
                    )
                }
            noMusicRow(
                selected = extraItems,
                onClick = onClick,
            )
        } else {
            // In this branch toggleState becomes the busy flag and callback the cleanup
            // confirmation state.
            val uiState = owner as StorageScreenState
            StorageAndHistoryComponents.SectionCard(
                title = "Journey cache \u00b7 ${MiscUtils.formatByteSize(uiState.nuggetCacheBytes)}",
                description =
                    CleanupDescriptionLambda(
                        busy = toggleState,
                        uiState = uiState,
                        confirmCleanup = callback as MutableState<String?>,
                    ),
            )
        }
    }
}
