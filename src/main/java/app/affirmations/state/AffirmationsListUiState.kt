/*
 * Immutable list-screen snapshot: screen state, the active sort and filter modes, and a sort label
 * string.
 */
package app.affirmations.state

import com.dalsatro.app.affirmation.ui.model.ScreenState
import com.dalsatro.app.affirmation.ui.model.SortMode

data class AffirmationsListUiState(
    val screenState: ScreenState,
    val sortMode: SortMode,
    val filterMode: FilterMode,
    val sortLabel: String,
)
