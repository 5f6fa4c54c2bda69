/*
 * Adds three list items in a fixed order: master toggle, frequency selector and sounds section.
 * Each reads from one settings snapshot and sends changes back through onChange as update
 * functions.
 */
package app.notifications.settings

import androidx.compose.foundation.lazy.LazyListScope
import app.notify.settings.NotificationSettingsUiState

// Callbacks receive an update applied to the current state, so item lambdas only capture onChange.
fun LazyListScope.notificationSettingsItems(
  settings: NotificationSettingsUiState,
  onChange: ((NotificationSettingsUiState) -> NotificationSettingsUiState) -> Unit,
) {
  item {
    MasterToggleCard(enabled = settings.enabled, onToggle = { enabled -> onChange { it.copy(enabled = enabled) } })
  }
  item {
    FrequencyModeSelector(
      selected = settings.frequencyMode,
      onSelect = { mode -> onChange { it.copy(frequencyMode = mode) } },
    )
  }
  item {
    // The sound toggle reads sounds from it, the state the update is applied to, rather than from
    // the settings captured when this item was composed.
    SoundsSection(
      randomSoundsEnabled = settings.randomSoundsEnabled,
      sounds = settings.sounds,
      onRandomToggle = { enabled -> onChange { it.copy(randomSoundsEnabled = enabled) } },
      onSoundToggle = { sound, enabled -> onChange { it.copy(sounds = it.sounds + (sound to enabled)) } },
    )
  }
}
