package app.journey3

import kotlinx.serialization.Serializable

/**
 * Voice action ratio allocation for journey planning.
 *
 * @param pmRatio Target ratio for the PM voice (default 0.30)
 * @param sfRatio Target ratio for the SF voice (default 0.40)
 * @param pfRatio Target ratio for the PF voice (default 0.30)
 * @param ffRatio Target ratio for the FF voice (default 0.00)
 */
@Serializable
data class VoiceRatioConfig(
    val pmRatio: Float = 0.30f,
    val sfRatio: Float = 0.40f,
    val pfRatio: Float = 0.30f,
    val ffRatio: Float = 0.00f
)
