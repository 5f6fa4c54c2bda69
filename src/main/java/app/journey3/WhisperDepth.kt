package app.journey3

/** How deep the whispered layers go. Each option names the lowest tier that unlocks it. */
enum class WhisperDepth(val displayLabel: String, private val tier: VoiceFlowDimensionKeys) : VoiceSourceProvider {
    OFF("Off", VoiceFlowDimensionKeys.FREE), WHISPER("Whisper", VoiceFlowDimensionKeys.PREMIUM), INTELLIGENT("Intelligent", VoiceFlowDimensionKeys.PREMIUM);

    override fun getVoiceSource(): VoiceFlowDimensionKeys = tier
}
