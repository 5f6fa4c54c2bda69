/*
 * Renders the menu for one favorite, with rename, soundscape choice, a loop toggle and delete, and
 * reports every choice through the caller's callbacks. The rename field and its open flag live in
 * MutableState the caller passes in, so their values outlast this class and are shared with the
 * caller. The soundscape picker's visibility is held locally instead. The loop switch and delete
 * row change nothing here and only invoke their callbacks.
 */
package app.journey.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.backgroundmusic.BackgroundMusicTrackWithStatus
import app.theme.AppColors
import app.ui.model.InstantPlaySlotSummary
import app.ui.model.JumpBackInUiModel

/** Bottom sheet content for a favorite: rename, soundscape choice, loop default and delete. */
class InstantPlayMenuSheet(
    private val favorite: JumpBackInUiModel, private val nameState: MutableState<String>, private val soundscapes: List<InstantPlaySlotSummary>, private val playlists: List<BackgroundMusicTrackWithStatus>, private val onSelect: (String) -> Unit, private val onLoopClick: () -> Unit, private val onDelete: () -> Unit, private val showRename: MutableState<Boolean>, private val onRenameConfirm: (String) -> Unit) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 12.dp), verticalArrangement = Arrangement.spacedBy(14.dp)) {
            Text(text = favorite.title, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold, color = AppColors.onSurface)
            // Both buttons close the editor by resetting the shared flag, but only Save passes the
            // edited text to onRenameConfirm.
            if (showRename.value) {
                OutlinedTextField(value = nameState.value, onValueChange = { nameState.value = it }, modifier = Modifier.fillMaxWidth(), label = { Text(text = loc(s = "Name")) }, singleLine = true)
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    TextButton(onClick = { showRename.value = false }) { Text(text = loc(s = "Cancel")) }
                    // A name of only spaces, such as "   ", counts as blank and leaves Save
                    // disabled.
                    Button(onClick = { onRenameConfirm(nameState.value); showRename.value = false }, enabled = !nameState.value.isBlank()) { Text(text = loc(s = "Save")) }
                }
            } else {
                menuRow(label = loc(s = "Rename favorite"), onClick = { showRename.value = true })
            }
            Text(text = loc(s = "Soundscape"), style = MaterialTheme.typography.labelMedium, color = AppColors.secondary)
            // Remembered locally, so the picker closes again when this content leaves composition.
            val showSoundscapePicker = remember<MutableState<Boolean>>({ mutableStateOf(false) })
            val tracks = soundscapes.map { ms_toSummaryItem(it) }
            val options = excludeItem(tracks, favorite.favoriteId)
            val favTrack = favorite.soundscapeTrackId
            // Takes the first playlist whose track id equals the favorite's soundscape track id,
            // or null when none matches.
            val favPlaylist = playlists.find { playlist -> playlist.track.id == favTrack }
            // resolveTitle gets the track id plus three candidate titles in this order: the
            // playlist title, the label of the matching option, and the stored soundscape name.
            val favTitle = resolveTitle(favTrack, if (favPlaylist != null) favPlaylist.track.title else null, options.find { soundscape -> soundscape.trackId == favTrack }?.label, favorite.soundscapeName)
            soundscapeSelectionChip(selectedName = favTitle, onClick = { showSoundscapePicker.value = true })
            if (showSoundscapePicker.value) {
                // A stored value of "none" becomes a null selection, and choosing a track reports
                // it to onSelect before the picker closes.
                soundscapePickerSheet(playlists = playlists, selectedTrackId = if (favTrack == "none") null else favTrack, onSoundscapeSelected = { trackId -> onSelect(trackId); showSoundscapePicker.value = false }, onDismiss = { showSoundscapePicker.value = false }, showNoneOption = true, systemSoundscapes = options)
            }
            // The row click and the switch both call onLoopClick, and the switch shows
            // favorite.loopEnabledByDefault, so it only changes once the caller supplies an
            // updated favorite.
            Row(modifier = Modifier.fillMaxWidth().clickable(onClick = onLoopClick).padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(text = loc(s = "Loop by default"), modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodyMedium, color = AppColors.onSurface)
                Switch(checked = favorite.loopEnabledByDefault, onCheckedChange = { _ -> onLoopClick() })
            }
            menuRow(label = loc(s = "Delete favorite"), color = AppColors.error, onClick = onDelete)
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}
