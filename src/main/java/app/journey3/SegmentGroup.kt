package app.journey3

/** How the voices move in space. Each option names the lowest tier that unlocks it. */
enum class SegmentGroup(val displayLabel: String, private val tier: VoiceFlowDimensionKeys) : VoiceSourceProvider {
    STATIC("Static", VoiceFlowDimensionKeys.FREE), GENTLE("Gentle", VoiceFlowDimensionKeys.PREMIUM), TOROIDAL("Toroidal", VoiceFlowDimensionKeys.PREMIUM);

    override fun getVoiceSource(): VoiceFlowDimensionKeys = tier
}
