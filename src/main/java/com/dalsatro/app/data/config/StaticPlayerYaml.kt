/*
 * Carries one player prompt, falling back to a {brand} template when end_session_early is absent.
 */
package com.dalsatro.app.data.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StaticPlayerYaml(
    @SerialName("end_session_early") val endSessionEarly: String = "Have more important things to be doing than {brand}? Give up now",
)
