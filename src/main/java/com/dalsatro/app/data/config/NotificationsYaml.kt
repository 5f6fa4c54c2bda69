/*
 * Holds the notification settings screen's heading, labels and hints as a kotlinx.serialization
 * model.
 */
package com.dalsatro.app.data.config

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * heading is keyed by its own property name while the rest map snake_case keys; any absent key
 * decodes to its default.
 */
@Serializable
data class NotificationsYaml(
    val heading: String = "Notifications",
    @SerialName("dnd_label") val dndLabel: String = "Do Not Disturb",
    @SerialName("dnd_hint") val dndHint: String = "Pause notifications during quiet hours",
    @SerialName("random_sounds_label") val randomSoundsLabel: String = "Random Sounds",
    @SerialName("random_sounds_hint") val randomSoundsHint: String = "Play a different sound each time",
    @SerialName("sounds_heading") val soundsHeading: String = "Available Sounds",
)
