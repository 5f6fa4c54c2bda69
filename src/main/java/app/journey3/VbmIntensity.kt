package app.journey3

/** How strongly the breathing cycles move the sound field. Each option names the lowest tier that unlocks it. */
enum class VbmIntensity(val displayLabel: String, private val tier: VoiceFlowDimensionKeys) : VoiceSourceProvider {
    OFF("Off", VoiceFlowDimensionKeys.FREE), STANDARD("Standard", VoiceFlowDimensionKeys.PREMIUM), DIVINE("Divine", VoiceFlowDimensionKeys.PREMIUM);

    override fun getVoiceSource(): VoiceFlowDimensionKeys = tier
}
