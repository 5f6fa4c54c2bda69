package app.preferences.ui

import androidx.compose.material3.IconButton
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import app.affirmation2.RecordingButtonLabels
import app.progress.ui.JourneyHistoryEmptyState

/**
 * Composable slot content that forwards an onClick callback.
 */
class ComposableSlotLambda(val kind: Int, val onClick: () -> Unit) {
  @Composable
  operator fun invoke() {
    // Kind 0 gives an icon button and 1 gives the journey-history empty state. Any other value
    // falls through to a text button.
    when (kind) {
      0 -> IconButton(onClick = onClick, content = RecordingsComposableSlots.searchBarIconContent)
      1 -> JourneyHistoryEmptyState(onClick, null)
      else -> TextButton(onClick = onClick, content = RecordingButtonLabels.textButtonContent)
    }
  }
}
