/*
 * Supplies one composable function object whose body is chosen by an integer selector. Its four
 * untyped slots are reinterpreted by unchecked casts in each branch. Branch 0 shows the
 * quick-actions section, branch 1 toolbar icon buttons, and branch 2 journey history. Branches 3,
 * 4 and the fallback fade in suggestion cards inside a ColumnScope receiver. Callers must pass
 * values whose types match the selected branch, or a cast fails during composition.
 */
package app.myprogram.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.focus.settings.ProgramSettings
import app.focus.settings.QuietHours
import app.focus.settings.SnoozePeriod
import app.journey.ui.SessionSummaryScreenKt
import app.preferences.ui.ComposableLambdas2
import app.progress.ui.CompletionFilter
import app.progress.ui.JourneyHistoryContent
import app.progress.ui.JourneyHistoryUiState
import app.social.attestation.ComposeContentLambda
import app.subscription.ui.ContentLambda
import app.ui.model.DefaultSuggestion
import app.ui.model.RecordingPromptDisplay
import app.ui.model.WhatsNextSuggestion
import app.ui.soundscape.MutableStateSetter
import com.dalsatro.app.myprogram.MyProgramViewModel

/** Composable content shared by several screens; [selector] picks which body runs. */
internal class ScreenItemLambda(
    private val owner: Any,
    private val state: Any,
    private val data: Any,
    private val onAction: Any,
    private val selector: Int,
) : @Composable Any.() -> Unit {
    /**
     * Builds the selector-1 toolbar. The State is placed in the data slot and the third flag in
     * onAction, matching the casts branch 1 performs.
     */
    constructor(
        owner: MutableState<Boolean>,
        state: MutableState<Boolean>,
        onAction: MutableState<Boolean>,
        data: State<*>,
    ) : this(owner, state, data, onAction, 1)

    @Suppress("UNCHECKED_CAST")
    @Composable
    override fun Any.invoke() {
        // Any selector outside 0 to 4 falls through to the fallback DefaultSuggestion branch, not
        // to an error.
        when (selector) {
            0 -> {
                // The generic casts are unchecked because of erasure. A wrong type argument fails
                // only when the value is read, not here.
                val uiState = data as State<SnoozePeriod>
                MyProgramSections.showQuickActionsSection(
                    viewModel = owner as MyProgramViewModel,
                    uiState = state as ProgramSettings,
                    snoozePeriod = uiState.value,
                    quietHours = (onAction as State<QuietHours>).value,
                )
            }
            1 -> {
                // The help and search buttons appear only while the owner flag is false. For
                // example, with owner.value true, only the third button is drawn.
                if (!(owner as MutableState<Boolean>).value) {
                    IconButton(
                        onClick = MutableStateSetter(state as MutableState<Boolean>, 26),
                        content = ComposableLambdas2.helpIcon,
                    )
                    IconButton(
                        onClick = MutableStateSetter(owner, 27),
                        content = ComposableLambdas2.searchIcon,
                    )
                }
                // This button is drawn whatever the owner flag holds. Its icon content comes from
                // the data state.
                IconButton(
                    onClick = MutableStateSetter(onAction as MutableState<Boolean>, 28),
                    content = ComposeContentLambda(data, 7),
                )
            }
            2 -> {
                // The owner must be a JourneyHistoryUiState. The other three slots must be the
                // filter, string and no-argument callbacks in that order, and the final argument
                // is passed as null.
                val uiState = owner as JourneyHistoryUiState
                JourneyHistoryContent(
                    uiState.activeFilter,
                    uiState.entries,
                    uiState.storageInfo,
                    state as (CompletionFilter) -> Unit,
                    data as (String?) -> Unit,
                    onAction as () -> Unit,
                    null,
                )
            }
            // The fade lasts 600 ms after a 200 ms delay. If this card, the what's-next card (100
            // ms) and the fallback card (150 ms) become visible together, this card appears last
            // and finishes at 800 ms.
            3 -> {
                (owner as ColumnScope).AnimatedVisibility(
                    visible = SessionSummaryScreenKt.booleanValueOf(state as MutableState<Boolean>),
                    content = ContentLambda(16, data as RecordingPromptDisplay, onAction as (String?) -> Unit),
                    enter = fadeIn(animationSpec = tween(durationMillis = 600, delayMillis = 200)),
                )
            }
            // Visibility here comes from the same helper as branch 3. The fallback branch instead
            // reads the state's value directly and uses a 150 ms delay.
            4 -> {
                (owner as ColumnScope).AnimatedVisibility(
                    visible = SessionSummaryScreenKt.booleanValueOf(state as MutableState<Boolean>),
                    content = ContentLambda(17, data as WhatsNextSuggestion, onAction as (String?) -> Unit),
                    enter = fadeIn(animationSpec = tween(durationMillis = 600, delayMillis = 100)),
                )
            }
            else -> {
                (owner as ColumnScope).AnimatedVisibility(
                    visible = (state as MutableState<Boolean>).value,
                    content = ContentLambda(18, data as DefaultSuggestion, onAction as (String?) -> Unit),
                    enter = fadeIn(animationSpec = tween(durationMillis = 600, delayMillis = 150)),
                )
            }
        }
    }
}
