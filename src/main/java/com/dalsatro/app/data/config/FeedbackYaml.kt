/*
 * Holds the feedback-prompt wording as a serializable data class, and each string keeps its
 * default when its key is missing.
 */
package com.dalsatro.app.data.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The key rate_us maps to rateUs, and {brand} is not replaced here.
 */
@Serializable
data class FeedbackYaml(
    val prompt:     String = "What would you like to hear more of?",
    val thanks:     String = "Thanks for your feedback — we hear you!",
    @SerialName("rate_us") val rateUs: String = "Enjoying {brand}? Rate us on the store!",
    val suggestion: String = "Got an idea? We'd love to hear it.",
)
