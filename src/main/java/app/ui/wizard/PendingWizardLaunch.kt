/*
 * Holds an optional duration in milliseconds and an optional archetype preset, each null when
 * unset.
 */
package app.ui.wizard

import app.pipeline.ArchetypePreset

data class PendingWizardLaunch(
    val durationMs: Int?,
    val preset: ArchetypePreset?,
)
