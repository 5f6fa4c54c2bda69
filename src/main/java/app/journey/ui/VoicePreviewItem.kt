/*
 * Binds one preset of a lazy list to a voice preview card, marks it selected by index and passes
 * taps back to the owner.
 */
package app.journey.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.model.VoicePreviewUiModel

/**
 * Renders one row of the voice preview list.
 */
class VoicePreviewItem(
    private val presets: List<VoicePreviewUiModel>,
    private val selectedIndex: Int,
    private val onSelect: (Int) -> Unit,
    private val onPlay: (VoicePreviewUiModel) -> Unit,
) {

    @Composable
    fun LazyItemScope.Item(index: Int) {

        // An index outside the presets list throws, so the item count used must not exceed
        // presets.size.
        val preset: VoicePreviewUiModel = presets[index]
        val isSelected = selectedIndex == index

        voicePreviewCard(
            preset = preset,
            isSelected = isSelected,
            onSelect = { onSelect(index) },
            onPlay = { onPlay(preset) },
        )
    }

}
