/*
 * Renders a conflict explanation as a full-width, lightly tinted rounded card. The why-text always
 * appears, and an accent-coloured unlock hint is added below it only when the hint string is
 * non-empty. It reads only two fields of ConflictExplanation and keeps no state of its own.
 */
package app.journey.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.ui.model.ConflictExplanation

@Composable
internal fun FeatureConflictContent(conflict: ConflictExplanation) {
    // The background comes before the padding in the chain, so the tint fills the 12dp inset as
    // well as the text area.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                AppColors.textPrimary.copy(alpha = 0.04f),
                RoundedCornerShape(8.dp),
            )
            .padding(12.dp),
    ) {
        Text(
            text = conflict.whyExplanation,
            color = AppColors.textSecondary,
            fontSize = 13.sp,
            lineHeight = 18.sp,
        )
        // On an empty hint, both the spacer and the hint text are skipped, so the card does not
        // end with an 8dp gap and a bare prefix.
        if (conflict.unlockHint.isNotEmpty()) {
            Spacer(Modifier.height(8.dp))
            Text(
                text = "\uD83D\uDCA1 ${conflict.unlockHint}",
                color = AppColors.accent,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 18.sp,
            )
        }
    }
}
