/*
 * Holds two voice-feedback prompts read from snake_case keys, each using its built-in default when
 * that key is absent.
 */
package com.dalsatro.app.data.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VoiceFeedbackYaml(
    @SerialName("how_did_it_sound") val howDidItSound: String = "How did your voice sound? a bit gay? that's okay!",
    @SerialName("re_record_better") val reRecordBetter: String = "Try again",
)
