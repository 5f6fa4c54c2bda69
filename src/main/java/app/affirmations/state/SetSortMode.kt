package app.affirmations.state

import com.dalsatro.app.affirmation.ui.model.SortMode

/**
 * Action that carries the sort mode to apply to the affirmations list.
 */
internal data class SetSortMode(val mode: SortMode) : AffirmationsUiAction()
