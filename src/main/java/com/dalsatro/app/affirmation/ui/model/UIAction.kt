package com.dalsatro.app.affirmation.ui.model

import app.affirmations.state.FilterMode

/** What the user asks of the affirmations list. */
sealed class UIAction {
    data class Delete(val affirmationId: Long) : UIAction()
    data object NavigateBack : UIAction()
    data object Refresh : UIAction()
    data class SetSort(val sortMode: SortMode) : UIAction()
    data class SetFilter(val filterMode: FilterMode) : UIAction()
}
