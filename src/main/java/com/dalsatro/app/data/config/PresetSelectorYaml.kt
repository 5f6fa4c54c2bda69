package com.dalsatro.app.data.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Headings and labels of the preset selector.
 *
 * Values may contain a {brand} placeholder.
 */
@Serializable
data class PresetSelectorYaml(
    val heading: String = "Choose Your {brand} Experience",
    @SerialName("duration_heading") val durationHeading: String = "Duration",
    @SerialName("music_heading") val musicHeading: String = "Background Music",
    @SerialName("begin_journey") val beginJourney: String = "Begin {brand} Journey",
    @SerialName("active_layers") val activeLayers: String = "Active Layers",
    @SerialName("voice_label") val voiceLabel: String = "Voice",
)
