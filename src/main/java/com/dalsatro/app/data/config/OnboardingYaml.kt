/*
 * Holds onboarding texts decoded by kotlinx.serialization.
 */
package com.dalsatro.app.data.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys fall back to these defaults; get_started maps to getStarted through SerialName, and
 * {brand} is kept literally.
 */
@Serializable
data class OnboardingYaml(
    @SerialName("welcome") val welcome: String = "Welcome to {brand}",
    @SerialName("tagline") val tagline: String = "A 3D affirmation amazeballs experience",
    @SerialName("get_started") val getStarted: String = "Don't worry it's all going to be very complicated but you'll be confusingly calm throughout",
)
