/*
 * Shows one of two slots of a summary column inside a 600 ms fade-in, delayed by 500 ms when
 * switchingId is 0 and by 150 ms for any other id. Both branches read visibility through isVisible
 * on the shared state, so flipping that one state starts each item's fade with its own delay.
 */
package app.journey.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.notifications.settings.ScreenSlotLambda as CircularBufferBase

class SummaryAnimatedItem constructor(
    private val columnScope: ColumnScope,
    private val visibleState: MutableState<Boolean>,
    private val onAction: (Any?) -> Unit,
    private val switchingId: Int
) {

    @Composable
    fun invoke(lazyItemScope: LazyItemScope) {
        when (switchingId) {
            0 -> with(columnScope) {
                AnimatedVisibility(
                    visible = isVisible(visibleState),
                    enter = fadeIn(animationSpec = tween(durationMillis = 600, delayMillis = 500))
                ) {
                    // Case 0 passes slot index 7, while every other id passes 8.
                    CircularBufferBase(onAction, 7)
                }
            }

            else -> with(columnScope) {
                AnimatedVisibility(
                    visible = isVisible(visibleState),
                    enter = fadeIn(animationSpec = tween(durationMillis = 600, delayMillis = 150))
                ) {
                    CircularBufferBase(onAction, 8)
                }
            }
        }
    }
}
