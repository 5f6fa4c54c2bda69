/*
 * Shows the current soundscape as a tappable row and, in a dialog, lets the user choose one. The
 * dialog lists an optional None row, each track, then each saved Instant Play bed, all drawn by
 * PickerRow as radio rows. A row is marked when its id equals selectedId. Choices go out through
 * onSelect and locked tracks through onPreviewLocked. Closing is left to the caller: the Close
 * button and an outside tap both call onDismiss.
 */
package app.ui.soundscape

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.backgroundmusic.BackgroundMusicTrackWithStatus
import app.i18n.CatalogLoader
import app.theme.AppColors
import com.dalsatro.app.data.db.journey.FavoriteJourneyEntity

/** The chosen soundscape's summary; a tap opens the picker. */
@Composable
fun SoundscapeSummaryRow(summary: String, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weight lets the summary take the free width, so the chevron stays at the row's end.
        Text(summary, modifier = Modifier.weight(1f), color = AppColors.textPrimary, style = MaterialTheme.typography.bodyMedium)
        Icon(Icons.Filled.ChevronRight, contentDescription = null, tint = AppColors.textSecondary)
    }
}

/**
 * Picks the journey's soundscape: none (when [allowNone]), one of [soundscapes], or a saved
 * Instant Play bed (id "instant:<id>"). A track the user can't access plays its preview through
 * [onPreviewLocked] instead of being chosen.
 */
@Composable
fun SoundscapePicker(
    soundscapes: List<BackgroundMusicTrackWithStatus>,
    selectedId: String?,
    onSelect: (String?) -> Unit,
    onPreviewLocked: (String) -> Unit,
    onDismiss: () -> Unit,
    allowNone: Boolean,
    bedOptions: List<FavoriteJourneyEntity> = emptyList(),
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text(CatalogLoader.translate("Close")) } },
        title = { Text(CatalogLoader.translate("Soundscape")) },
        text = {
            Column(Modifier.heightIn(max = 420.dp).verticalScroll(rememberScrollState())) {
                // None stands for the null id, so a null selectedId marks this row.
                if (allowNone) PickerRow(CatalogLoader.translate("None"), selectedId == null, false) { onSelect(null) }
                soundscapes.forEach { item ->
                    val id = item.track.trackId
                    // Locked tracks stay listed with a lock icon, but a tap on one previews it
                    // instead of selecting it.
                    PickerRow(item.track.displayName, selectedId == id, !item.isAccessible) {
                        if (item.isAccessible) onSelect(id) else onPreviewLocked(id)
                    }
                }
                bedOptions.forEach { bed ->
                    val id = "instant:${bed.id}"
                    // Bed ids are prefixed with instant:, so bed 12 becomes instant:12, the form
                    // selectedId must hold to mark that row.
                    PickerRow("${bed.categoryEmoji} ${bed.customName}", selectedId == id, false) { onSelect(id) }
                }
            }
        },
    )
}

@Composable
private fun PickerRow(label: String, selected: Boolean, locked: Boolean, onClick: () -> Unit) {
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick), verticalAlignment = Alignment.CenterVertically) {
        // The radio button and the whole row share onClick, so tapping either gives the same
        // choice.
        RadioButton(selected = selected, onClick = onClick)
        Text(label, modifier = Modifier.weight(1f))
        // Only locked rows get the icon, with a translated description for screen readers.
        if (locked) Icon(Icons.Filled.Lock, contentDescription = CatalogLoader.translate("Locked"), tint = AppColors.textSecondary)
    }
}
