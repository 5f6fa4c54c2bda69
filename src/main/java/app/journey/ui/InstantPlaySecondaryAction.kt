/*
 * Shows a full-width soundscape selection chip whose click writes the inverse of the enabled flag
 * into the shared boolean state.
 */
package app.journey.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.ui.soundscape.SoundscapeSelectionChip as soundscapeSelectionChip

@Composable
private fun InstantPlaySecondaryAction(
    text: String,
    enabled: Boolean,
    state: MutableState<Boolean>,
) {
    // Keyed on enabled, so the lambda is rebuilt only when it changes; for example, enabled = true
    // sets state to false, the opposite of the primary action.
    val onClick: () -> Unit = remember(enabled) { { state.value = !enabled } }
    soundscapeSelectionChip(
        label = text,
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
    )
}
