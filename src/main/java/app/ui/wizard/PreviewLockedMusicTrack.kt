/*
 * Wizard action naming, by id, the locked music track to preview.
 */
package app.ui.wizard

data class PreviewLockedMusicTrack(val trackId: String) : WizardAction
