package app.journey3

import kotlinx.serialization.KSerializer

/**
 * The one shared serializer of [VoiceRatioConfig] that JourneyConfig's serializer names. (The file
 * VoiceRatioConfigSerializer.kt holds a shorter second copy of the data class and stays out of the build.)
 */
object VoiceRatioConfigSerializer : KSerializer<VoiceRatioConfig> by VoiceRatioConfig.serializer()
