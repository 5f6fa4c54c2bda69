/*
 * Holds the text for setting-change reactions: one line for full immersion and an on/off pair each
 * for whisper and harmony, decoded by kotlinx.serialization under the SerialName keys.
 */
package com.dalsatro.app.data.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Any key missing from the input falls back to the default shown here.
 */
@Serializable
data class ConfigChangeReactionsYaml(
    @SerialName("full_immersion")    val fullImmersion:   String = "Full immersion — magical faries are working on it...",
    @SerialName("whisper_on")   val whisperOn:   String = "Whisper mode engaged",
    @SerialName("whisper_off")  val whisperOff:  String = "Whisper mode disabled",
    @SerialName("harmony_on")   val harmonyOn:   String = "Harmony voices engaged",
    @SerialName("harmony_off")  val harmonyOff:  String = "Harmony voices disabled",
)
