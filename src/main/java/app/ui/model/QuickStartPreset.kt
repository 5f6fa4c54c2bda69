package app.ui.model

import app.pipeline.ArchetypePreset

/** A quick start row entry on Home: the preset's journey mode, length in minutes and the tags it starts with. */
data class QuickStartPreset(
    val id: String,
    val emoji: String,
    val title: String,
    val subtitle: String,
    val pattern: ArchetypePreset,
    val minutes: Int,
    val tags: List<String>,
)
