package app.journey.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.billing.SubscriptionTier
import app.ui.model.FilterOption
import app.ui.model.PreviewVoice
import app.ui.model.SelectDuration
import app.ui.model.SelectVoice
import app.ui.model.ToggleMusic
import app.ui.model.PresetSelectorUiState

/**
 * Holds no state of its own. Every user action is passed to onSelect as a VoiceAction.
 */
internal class PresetSelectorItem(
    val state: PresetSelectorUiState,
    val onSelect: (Any) -> Unit,
    val variant: Int,
) {
    @Composable
    operator fun invoke(obj: LazyItemScope) {
        // variant picks the row: 0 is durations, 1 is the music toggle, and any other value is the
        // voice preview row.
        when (variant) {
        0 -> {
            // Duration row with tier gating:
            // - Premium users see all options
            // - Free users see only the options whose required tier is within the free tier
            val whiteMax = FilterOption.entries.filter { it.requiredTier <= SubscriptionTier.FREE.ordinal }
            val durationsToShow = if (state.isPremium) {
                FilterOption.entries.toList()  // Premium: all options
            } else {
                whiteMax // Free: free-tier options only
            }

            durationSelector(
                state.selectedDurationMs, state.xpEstimateLabel, durationsToShow,
                { onSelect(SelectDuration(it)) },
            )
        }
        1 -> musicToggleRow(state.backgroundMusicEnabled, { onSelect(ToggleMusic) })
        else -> voicePreviewRow(
            state.voicePreviews, state.playingPreviewIndex, { onSelect(PreviewVoice(it)) },
            { onSelect(SelectVoice(it)) },
        )
        }
    }
}
