/*
 * Renders one section of a session summary inside a fade-in, choosing content and delay by
 * switchingId: ids 0, 1 and 2 show SummarySection with that same index, and any other id shows
 * CroppedSendChatMessage. All fades last 600 ms, with delays of 400 ms for 0, 200 ms for 1 and 2,
 * and 250 ms otherwise. Sections 1 and 2 therefore appear first, then the other content, then
 * section 0.
 */
package app.journey.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.ui.model.SessionSummaryUiState

/**
 * The column scope is kept so that AnimatedVisibility can be called as its ColumnScope extension.
 */
class SummaryItemContent constructor(
    private val columnScope: ColumnScope,
    private val visibleItems: MutableState<Boolean>,
    private val summary: SessionSummaryUiState,
    private val onAction: (Any?) -> Unit,
    private val switchingId: Int
) {

    // Each list item fades in with its own delay once the summary becomes visible.
    @Composable
    fun invoke(lazyItemScope: LazyItemScope) {
        when (switchingId) {
            0 -> with(columnScope) {
                AnimatedVisibility(
                    visible = isVisible(visibleItems),
                    enter = fadeIn(animationSpec = tween(durationMillis = 600, delayMillis = 400))
                ) {
                    SummarySection(summary, onAction, 0)
                }
            }

            1 -> with(columnScope) {
                AnimatedVisibility(
                    visible = isVisible(visibleItems),
                    enter = fadeIn(animationSpec = tween(durationMillis = 600, delayMillis = 200))
                ) {
                    SummarySection(summary, onAction, 1)
                }
            }

            2 -> with(columnScope) {
                AnimatedVisibility(
                    visible = isVisible(visibleItems),
                    enter = fadeIn(animationSpec = tween(durationMillis = 600, delayMillis = 200))
                ) {
                    SummarySection(summary, onAction, 2)
                }
            }

            else -> with(columnScope) {
                // This branch reads the state's value directly and not through isVisible, so it
                // shows whenever that value is true.
                AnimatedVisibility(
                    visible = visibleItems.value,
                    enter = fadeIn(animationSpec = tween(durationMillis = 600, delayMillis = 250))
                ) {
                    CroppedSendChatMessage(summary, onAction)
                }
            }
        }
    }
}
