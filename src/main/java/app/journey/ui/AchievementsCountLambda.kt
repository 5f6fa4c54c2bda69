/*
 * Shows the session summary's earned XP as bold headline text, passing xpEarned through the shared
 * points format string before handing the result to BrandedText.
 */
package app.journey.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.theme.AppColors
import app.ui.model.SessionSummaryUiState
import app.util.MiscUtils
import app.ui.branding.BrandedText

internal class AchievementsCountLambda(
    private val summary: SessionSummaryUiState,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedVisibilityScope,
    ): Unit {
        val xpEarned = this.summary.xpEarned
        val format = MiscUtils.pointsFormat
        // String.format with no locale argument uses the device's default locale, so digits and
        // separators can differ between devices.
        val combined = String.format(format, xpEarned)

        BrandedText(
            text = combined,
            color = AppColors.achievementText,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.headlineSmall,
        )
        return
    }
}
