/*
 * Wraps one click callback and chooses, by an integer kind, which clickable composable receives
 * it, so one class can supply several different slot contents.
 */
package app.preferences.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import app.progress.ui.JourneyHistoryEmptyState
import app.theme.AppColors

/**
 * Composable slot content that forwards an onClick callback.
 */
class ComposableSlotLambda(val kind: Int, val onClick: () -> Unit) {
  @Composable
  operator fun invoke() {
    // Kind 0 gives a clear-search icon button and 1 hands the callback to
    // JourneyHistoryEmptyState; any other value, negatives included, falls back to a Skip text
    // button.
    when (kind) {
      0 -> IconButton(onClick = onClick) { Icon(Icons.Default.Clear, contentDescription = "Clear search", tint = AppColors.textSecondary) }
      1 -> JourneyHistoryEmptyState(onClick)
      else -> TextButton(onClick = onClick) { Text("Skip") }
    }
  }
}
