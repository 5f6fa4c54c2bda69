/*
 * Wizard action choosing a music track by id; the id may be null.
 */
package app.ui.wizard

data class SelectMusicTrack(val trackId: String?) : WizardAction
