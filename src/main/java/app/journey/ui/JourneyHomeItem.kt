package app.journey.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.retention.ListeningAllowanceUiModel as AllowanceUiModel

// Shared item content for the journey home list; cacheParams selects which chip is shown.
class JourneyHomeItem(
    val bottomSpacer: AllowanceUiModel,
    val cacheParams: Int,
) {
    /**
     * Only 0 picks the inactivity bonus chip; every other value, negatives included, shows the
     * abort-retry chip.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        when (cacheParams) {
            0 -> inactivityBonusChip(bottomSpacer)
            else -> abortRetryChip(bottomSpacer)
        }
    }
}
