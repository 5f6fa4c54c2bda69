/*
 * Action that carries the filter mode to apply, as one AffirmationsUiAction subtype.
 */
package app.affirmations.state

internal data class SetFilterMode(val mode: FilterMode) : AffirmationsUiAction()
