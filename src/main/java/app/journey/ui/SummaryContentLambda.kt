/*
 * Composes one part of the session summary chosen by index. Index 0 is a generate button label, 1
 * to 3 are the header, duration and achievements sections, and any other value, negatives
 * included, shows the streak section.
 */
package app.journey.ui

import androidx.compose.runtime.Composable
import app.R
import app.ui.icon.ButtonStringIconLabel
import app.ui.model.SessionSummaryUiState

class SummaryContentLambda(private val summary: SessionSummaryUiState, private val index: Int) {
    @Composable
    operator fun invoke(scope: Any) {
        when (index) {
            0 -> {
                ButtonStringIconLabel(
                    textRes = if (summary.replacingExistingBlend) {
                        R.string.session_summary_generate_again
                    } else {
                        R.string.session_summary_generate_first_time
                    }
                )
            }

            1 -> SummaryHeader(summary)
            2 -> DurationSection(summary)
            3 -> AchievementsSection(summary)
            else -> StreakSection(
                currentStreak = summary.currentStreak,
                previousStreak = summary.previousStreak
            )
        }
    }
}
