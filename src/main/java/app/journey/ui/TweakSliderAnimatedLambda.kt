/*
 * Shows the echo-richness slider inside a column. It feeds in the current tweakEchoDepth and
 * passes each value the slider reports back through onValueChange.
 */
package app.journey.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.ui.model.DynamicPlayerUiState
import app.util.AppHelpers

internal class TweakSliderAnimatedLambda(
    private val state: DynamicPlayerUiState,
    private val onValueChange: (Any?) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedVisibilityScope,
    ): Unit {
        Column {
            val str = AppHelpers.echoRichnessLabel
            // Remembered against onValueChange, so the slider gets the same lambda across
            // recompositions; each Float is forwarded unchanged.
            val function = remember(onValueChange) { { value: Float -> onValueChange(value) } }
            tweakSlider(
                label = str,
                value = state.tweakEchoDepth,
                onValueChange = function,
                valueRange = 0f.rangeTo(4f),
                steps = 3,
                valueDisplay = "${state.tweakEchoDepth}",
            )
        }
    }
}
