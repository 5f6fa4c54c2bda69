/*
 * Builds the alarm editor form in Compose. Each field lives in local state, seeded from the alarm
 * or from defaults for a new one, so edits reach nothing outside until Save sends one SaveAlarm
 * built from the current values. The repeat days are a single bitmask, and each chip toggles one
 * bit of it. Closing, previewing, recording and the preselect cleanup reach the caller only as
 * AlarmIntent values through onAction.
 */
package app.alarm.ui

import alarm.ui.AlarmIntent
import alarm.ui.AlarmSoundUiModel
import alarm.ui.AlarmUiModel
import alarm.ui.PreviewSound
import alarm.ui.SaveAlarm
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimeInput
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.i18n.CatalogLoader
import app.theme.AppColors

/** Day chips in display order, Sunday first; each maps to its bit of daysMask (bit 0 is Monday). */
private val dayBits = intArrayOf(6, 0, 1, 2, 3, 4, 5)
/**
 * Matches dayBits by index. "S" and "T" each appear twice, so a chip is identified by its
 * position, not its letter: index 0 "S" is bit 6 and index 6 "S" is bit 5.
 */
private val dayLetters = arrayOf("S", "M", "T", "W", "T", "F", "S")

/**
 * The alarm editor shown in the alarm screen's bottom sheet: time, repeat days, sound, vibrate
 * and label, and a recording of one's own (RecordYourOwn). [alarm] is null for a new alarm. Saving sends SaveAlarm with the edited values,
 * closing sends DismissEditor, and a sound's play button sends PreviewSound. [preselectSoundKey],
 * when set (a recording just made for alarms), is the selected sound and is then cleared.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AlarmEditorSheet(
    alarm: AlarmUiModel?,
    availableSounds: List<AlarmSoundUiModel>,
    onAction: (AlarmIntent) -> Unit,
    preselectSoundKey: String?,
) {
    // The editor's fields start from the alarm being edited, keyed on it so another alarm resets them.
    val time = rememberTimePickerState(alarm?.hour ?: 7, alarm?.minute ?: 0, true)
    // A new alarm starts with mask 0, so no day chip is selected.
    val daysMask = remember(alarm) { mutableIntStateOf(alarm?.daysMask ?: 0) }
    // Without an alarm, the first available sound is chosen, or an empty string when the list is
    // empty.
    val sound = remember(alarm) { mutableStateOf(alarm?.soundName ?: availableSounds.firstOrNull()?.key ?: "") }
    // A new alarm vibrates unless this is switched off.
    val vibrate = remember(alarm) { mutableStateOf(alarm?.vibrate ?: true) }
    val label = remember(alarm) { mutableStateOf(alarm?.label ?: "") }
    // Keyed on the key alone. A non-null key overrides the selected sound once, then
    // ClearPreselect goes out so the caller can drop it. A null key does nothing.
    LaunchedEffect(preselectSoundKey) {
        if (preselectSoundKey != null) {
            sound.value = preselectSoundKey
            onAction(AlarmIntent.ClearPreselect)
        }
    }

    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                CatalogLoader.translate(if (alarm == null) "New alarm" else "Edit alarm"),
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Bold,
            )
            // Closing only sends DismissEditor; the unsaved local edits are not passed along.
            IconButton(onClick = { onAction(AlarmIntent.DismissEditor) }) {
                Icon(Icons.Filled.Close, contentDescription = CatalogLoader.translate("Close"))
            }
        }
        // The picker was created in 24-hour mode, and Save reads its hour and minute directly.
        TimeInput(state = time)
        Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            // Each chip flips its own bit with xor. For example, mask 5 means Monday (bit 0) and
            // Wednesday (bit 2); tapping "W" (index 3, bit 2) gives 5 xor 4 = 1, so only Monday is
            // left.
            dayBits.forEachIndexed { i, bit ->
                val selected = daysMask.intValue and (1 shl bit) != 0
                FilterChip(
                    selected = selected,
                    onClick = { daysMask.intValue = daysMask.intValue xor (1 shl bit) },
                    label = { Text(dayLetters[i]) },
                )
            }
        }
        Text(CatalogLoader.translate("Sound"), style = MaterialTheme.typography.titleSmall)
        // Tapping the row or its radio button selects the sound. The play button only previews it
        // and leaves the selection as it is.
        availableSounds.forEach { item ->
            Row(
                Modifier.fillMaxWidth().clickable { sound.value = item.key },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                RadioButton(selected = sound.value == item.key, onClick = { sound.value = item.key })
                Column(Modifier.weight(1f)) {
                    Text(item.displayName)
                    item.subtitle?.let { Text(it, style = MaterialTheme.typography.bodySmall, color = AppColors.textSecondary) }
                }
                IconButton(onClick = { onAction(PreviewSound(item.key)) }) {
                    Icon(Icons.Filled.PlayArrow, contentDescription = CatalogLoader.translate("Preview"))
                }
            }
        }
        // An alarm voice of one's own: the recorder for premium users, else the paywall.
        TextButton(onClick = { onAction(AlarmIntent.RecordYourOwn) }) { Text(CatalogLoader.translate("Record your own")) }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(CatalogLoader.translate("Vibrate"), modifier = Modifier.weight(1f))
            Switch(checked = vibrate.value, onCheckedChange = { vibrate.value = it })
        }
        OutlinedTextField(
            value = label.value,
            onValueChange = { label.value = it },
            label = { Text(CatalogLoader.translate("Label")) },
            modifier = Modifier.fillMaxWidth(),
        )
        // The id is null for a new alarm. There is no snooze field here, so an edited alarm keeps
        // its snooze and a new one gets 10 minutes. Saving does not close the sheet from here.
        Button(
            onClick = {
                onAction(
                    SaveAlarm(
                        alarm?.id, time.hour, time.minute, sound.value, daysMask.intValue,
                        vibrate.value, label.value, alarm?.snoozeDurationMinutes ?: 10,
                    ),
                )
            },
            modifier = Modifier.fillMaxWidth(),
        ) { Text(CatalogLoader.translate("Save")) }
    }
}
