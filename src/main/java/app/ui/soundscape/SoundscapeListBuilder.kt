/*
 * Fills a lazy list with the soundscape picker when invoked with a LazyListScope. It adds an
 * optional no-music row, the main tracks under a section header, then the extra tracks and an info
 * panel. A row is selected when its id equals query. Main-track clicks write the id into
 * selectedState; extra-track clicks set toggleState to true.
 */
package app.ui.soundscape

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

import app.backgroundmusic.BackgroundMusicTrack

class SoundscapeListBuilder(
    private val showHeader: Boolean,
    private val items: List<BackgroundMusicTrack>,
    private val extraItems: List<BackgroundMusicTrack>,
    private val query: String?,
    private val selectable: Boolean,
    private val onSelect: (String) -> Unit,
    private val selectedState: MutableState<String?>,
    private val onToggle: (String) -> Unit,
    private val toggleState: MutableState<Boolean>,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        if (showHeader) {
            scope.item {
                // query is the owner, so this row is selected when query is null.
                ItemContent(query, selectable, onSelect, 0).Content()
            }
        }

        if (items.isNotEmpty()) {
            scope.item {
                soundscapeSection(title = "", indentTitle = false)
            }

            // Keys are track ids and must be unique across both groups, since lazy lists reject
            // duplicate keys.
            scope.items(
                count = items.size,
                key = { index -> items[index].id },
                contentType = { null },
            ) { index ->
                val track = items[index]
                soundscapeRow(
                    soundscape = track,
                    selected = track.id == query,
                    onClick = {
                        val id = track.id
                        if (id != null) {
                            // A track with a null id never gets here, so clicking it leaves
                            // selectedState unchanged.
                            selectedState.value = id
                        }
                    },
                    isImported = !track.isMusic,
                )
            }
        }

        // Listed even when items is empty.
        scope.items(count = extraItems.size, key = { index -> extraItems[index].id }, contentType = { null }) { index ->
            val track = extraItems[index]
            soundscapeRow(
                soundscape = track,
                selected = track.id == query,
                onClick = {
                    toggleState.value = true
                },
                isImported = !track.isMusic,
            )
        }

        scope.item {
            infoPanel(
                text = "New soundscapes can be downloaded in **Preferences → Background soundscape → Update all** or **Download missing**. Additional soundscapes will be available in app update updates as well.",
            )
        }
    }
}
