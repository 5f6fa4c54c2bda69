/*
 * Builds the lazy-list item content for one background track. It reads the element at the given
 * index, marks it selected when its id equals selectedId, and flags it for download when it is not
 * cached. Both click handlers are remembered, and the secondary one writes into trackState.
 */
package app.ui.soundscape

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.backgroundmusic.BackgroundMusicTrack
import app.backgroundmusic.BackgroundMusicTrackWithStatus

/**
 * Lazy-list item content that shows the background track at the given index.
 */
fun PresetItemLambda(
    items: List<BackgroundMusicTrackWithStatus>,
    selectedId: String?,
    enabled: Boolean,
    onSelect: (BackgroundMusicTrack) -> Unit,
    onDownload: (BackgroundMusicTrack) -> Unit,
    trackState: MutableState<String?>,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val item = items[index]
    val track = item.track
    val selected = selectedId == track.id
    val needsDownload = !item.isCached
    val onClick = remember(enabled, needsDownload, onSelect, track, onDownload) {
        // Because needsDownload is a key, a track that finishes caching gets a fresh action
        // carrying the new flag rather than the stale one.
        TrackClickAction(enabled, needsDownload, onSelect, track, onDownload)
    }
    val onSecondaryClick = remember(track) { ItemStateAction(1, track, trackState) }
    BackgroundTrackItem(track, selected, needsDownload, item.status, item.progress, onClick, onSecondaryClick)
}
