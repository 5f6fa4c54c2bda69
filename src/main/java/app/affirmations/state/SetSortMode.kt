package app.affirmations.state

/**
 * The sort mode is carried as ItemData, not as a dedicated enum.
 */
internal data class SetSortMode(val mode: ItemData) : AffirmationsUiAction()
