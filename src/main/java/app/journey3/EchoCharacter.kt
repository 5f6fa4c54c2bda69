package app.journey3

/** How each affirmation echoes. Each option names the lowest tier that unlocks it. */
enum class EchoCharacter(val displayLabel: String, private val tier: VoiceFlowDimensionKeys) : VoiceSourceProvider {
    CLEAN("Clean", VoiceFlowDimensionKeys.FREE), SUSTAINING("Sustaining", VoiceFlowDimensionKeys.PREMIUM), FULL_VBM_SPIRAL("Full spiral", VoiceFlowDimensionKeys.PREMIUM);

    override fun getVoiceSource(): VoiceFlowDimensionKeys = tier
}
