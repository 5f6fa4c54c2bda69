/*
 * An UpdateDraftAction that carries the slug of one category.
 */
package app.recording.ui

data class ToggleCategory(val categorySlug: String) : UpdateDraftAction
