package app.journey3

/** How many layers surround the listener. Each option names the lowest tier that unlocks it. */
enum class ImmersionDepth(val displayLabel: String, private val tier: VoiceFlowDimensionKeys) : VoiceSourceProvider {
    LIGHT("Light", VoiceFlowDimensionKeys.FREE), STANDARD("Standard", VoiceFlowDimensionKeys.PREMIUM), PEAK("Peak", VoiceFlowDimensionKeys.PREMIUM);

    override fun getVoiceSource(): VoiceFlowDimensionKeys = tier
}
