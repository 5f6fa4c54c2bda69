package com.dalsatro.app.data.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Time-of-day greetings. */
@Serializable
data class GreetingsYaml(
    @SerialName("morning") val morning: String = "Rise and maush",
    @SerialName("afternoon") val afternoon: String = "Maushed in",
    @SerialName("evening") val evening: String = "Evening maush",
    @SerialName("night") val night: String = "Maush well tonight",
)
