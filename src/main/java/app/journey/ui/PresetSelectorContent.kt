/*
 * Picks the preset selector body from the state's loading flag. While loading, it shows only a
 * centred progress spinner filling the padded area. Otherwise it passes the state and the
 * selection callback to presetSelectorContent.
 */
package app.journey.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.model.PresetSelectorUiState
import app.theme.AppColors

class PresetSelectorContent(
    private val state: PresetSelectorUiState,
    private val onPresetSelected: (String) -> Unit
) {
    @Composable
    operator fun invoke(padding: PaddingValues) {
        if (state.isLoading) {
            Box(
                modifier = Modifier.Companion
                    .fillMaxSize()
                    .padding(padding),
                contentAlignment = Alignment.Companion.Center
            ) {
                CircularProgressIndicator(color = AppColors.accent)
            }
        } else {
            // The padding is applied here as on the spinner box, so both branches sit at the same
            // inset when loading ends.
            presetSelectorContent(state, onPresetSelected, Modifier.Companion.padding(padding))
        }
    }
}
