/*
 * Holds the alarm screen's text labels, each tied by @SerialName to a snake_case key in decoded
 * config and falling back to a built-in English default.
 */
package com.dalsatro.app.data.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A key missing from the input takes the default shown, and {brand} is stored as literal text, so
 * createTitle stays "Create {brand} Alarm" in this class.
 */
@Serializable
data class AlarmsYaml(
    @SerialName("empty_title") val emptyTitle: String = "No alarms set",
    @SerialName("empty_body") val emptyBody: String = "Tap the + button below to add your first {brand} alarm",
    @SerialName("repeat_label") val repeatLabel: String = "Repeat",
    @SerialName("sound_label") val soundLabel: String = "Sound",
    @SerialName("vibrate_label") val vibrateLabel: String = "Vibrate",
    @SerialName("create_title") val createTitle: String = "Create {brand} Alarm",
    @SerialName("edit_title") val editTitle: String = "Edit {brand} Alarm",
)
