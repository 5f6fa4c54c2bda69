/*
 * Shows one fixed text label styled with the app's text colour, 15sp medium weight, for placement
 * inside a button's row content.
 */
package app.recording.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.affirmation.AffirmationStrings
import app.theme.AppColors

// ── Button label content (Row scope) ─────────────────────────────────

@Composable
internal fun RowScope.OutlinedButtonLabel() {
    // The RowScope receiver restricts callers to a Row-scoped lambda, but the body uses no
    // Row-specific modifiers.
    Text(AffirmationStrings.hearVoiceInJourneyLabel, color = AppColors.textColor, fontSize = 15.sp, fontWeight = FontWeight.Medium)
}
