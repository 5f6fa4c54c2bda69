/*
 * Shows the label on a challenge card's button: abandoned challenges get a retry prompt, and all
 * others get a start prompt.
 */
package app.journey.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.theme.AppColors
import app.ui.model.ChallengeHomeCardUiModel

class ChallengeButtonLabel(
    private val challenge: ChallengeHomeCardUiModel,
) {

    @Composable
    fun RowScope.Label() {
        // Only the exact status "ABANDONED" picks the retry text; every other value shows the
        // start text.
        val label = if (challenge.status == "ABANDONED") "🔄 Try Again" else "🚀 Start Challenge"
        Text(label, color = AppColors.Accent, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.labelMedium)
    }

}
