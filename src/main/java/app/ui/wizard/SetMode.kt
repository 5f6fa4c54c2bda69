/*
 * Wizard action that carries the chosen archetype preset as its mode.
 */
package app.ui.wizard

import app.pipeline.ArchetypePreset

data class SetMode(val mode: ArchetypePreset) : WizardAction
