package app.ui.model

import app.journey3.VoicePreset

/** Derived UI model for a single preset card. */
data class PresetDisplayItem(
    val preset: VoicePreset,
    val name: String,
    val description: String,
    val bestFor: String,
    val featureChips: List<String>,
    val isSelected: Boolean,
)
