/*
 * Wraps the session summary in an AnimatedVisibility of the given column scope. The shared
 * visibleState flag drives it, so the summary enters when that flag turns true. The variant picks
 * the entrance: 0 gives a 600 ms fade from transparent, and any other value gives a 400 ms fade
 * combined with a scale-up from 0.8.
 */
package app.journey.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.core.tween
import androidx.compose.animation.scaleIn
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.ui.model.SessionSummaryUiState

class SummaryAnimatedItem2(
    val scope: ColumnScope,
    val visibleState: MutableState<Boolean>,
    val summaryState: SessionSummaryUiState,
    private val variant: Int
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        when (variant) {
            // The two branches also differ in the second argument given to SummaryContentLambda: 2
            // for variant 0, 3 otherwise.
            0 -> scope.AnimatedVisibility(
                visible = visibleState.value,
                enter = fadeIn(tween(600), initialAlpha = 0f),
                content = SummaryContentLambda(summaryState, 2)
            )
            else -> scope.AnimatedVisibility(
                visible = visibleState.value,
                enter = fadeIn(tween(400), initialAlpha = 0f) + scaleIn(
                    tween(400),
                    initialScale = 0.8f
                ),
                content = SummaryContentLambda(
                    summaryState, 3
                )
            )
        }
    }
}
