package app.journey3

/** How the voices flow from one to the next. Each option names the lowest tier that unlocks it. */
enum class EchoDimensionKeys(val displayLabel: String, private val tier: VoiceFlowDimensionKeys) : VoiceSourceProvider {
    STEADY("Steady", VoiceFlowDimensionKeys.FREE), DYNAMIC("Dynamic", VoiceFlowDimensionKeys.PREMIUM), FULL_VBM("Full VBM", VoiceFlowDimensionKeys.PREMIUM);

    override fun getVoiceSource(): VoiceFlowDimensionKeys = tier
}
