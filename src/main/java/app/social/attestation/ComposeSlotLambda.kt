package app.social.attestation

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/** Composable content picked by [slot]; [primary] and [secondary] hold the values captured for that slot. */
class ComposeSlotLambda(val slot: Int, val primary: Any?, val secondary: Any?) {
  /**
   * The casts here are unchecked: each slot expects its own pair of types, and a mismatched pair
   * may throw ClassCastException only when that slot composes.
   */
  @Suppress("UNCHECKED_CAST")
  @Composable
  operator fun invoke() {
    // Slot 0 is the honour dialog's confirm button in SocialAttestationScreen; the other slots
    // went (README "Files left out").
    when (slot) {
      3 -> {
        // The colour scheme and the content both come from the captured values. The content is
        // composed under that scheme and not under the surrounding theme.
        MaterialTheme(
                    colorScheme = primary as ColorScheme,
                    content = (secondary as @Composable () -> Unit)
                )
      }
      else -> throw IllegalArgumentException("slot $slot")
    }
  }
}
