/*
 * Groups six enum choices that together describe a journey, and offers three fixed presets plus a
 * factory mirroring the constructor. Instances are immutable data, so equality and copy come from
 * the data class.
 */
package app.journey3

/**
 * The six dimensions of a journey.
 */
data class JourneyDimensions(
    val immersionDepth: ImmersionDepth,
    val spatialMotion: SegmentGroup,
    val echoCharacter: EchoCharacter,
    val voiceFlow: EchoDimensionKeys,
    val vbmIntensity: VbmIntensity,
    val whisperDepth: WhisperDepth,
) {
    companion object {
        const val UNSET: Int = 0

        /**
         * Presets pass their values positionally in constructor order: immersion depth, spatial
         * motion, echo character, voice flow, vbm intensity, whisper depth.
         */
        val GENTLE_START = JourneyDimensions(ImmersionDepth.LIGHT, SegmentGroup.STATIC, EchoCharacter.CLEAN, EchoDimensionKeys.STEADY, VbmIntensity.OFF, WhisperDepth.OFF)
        val DEEP_HEALING = JourneyDimensions(ImmersionDepth.STANDARD, SegmentGroup.GENTLE, EchoCharacter.SUSTAINING, EchoDimensionKeys.DYNAMIC, VbmIntensity.STANDARD, WhisperDepth.WHISPER)
        val FULL_ENGINE = JourneyDimensions(ImmersionDepth.PEAK, SegmentGroup.TOROIDAL, EchoCharacter.FULL_VBM_SPIRAL, EchoDimensionKeys.FULL_VBM, VbmIntensity.DIVINE, WhisperDepth.INTELLIGENT)

        /**
         * Builds the same value as the constructor, forwarding each argument positionally in the
         * same order.
         */
        fun of(
            immersionDepth: ImmersionDepth,
            spatialMotion: SegmentGroup,
            echoCharacter: EchoCharacter,
            voiceFlow: EchoDimensionKeys,
            vbmIntensity: VbmIntensity,
            whisperDepth: WhisperDepth,
        ): JourneyDimensions = JourneyDimensions(
            immersionDepth, spatialMotion, echoCharacter, voiceFlow, vbmIntensity, whisperDepth,
        )
    }
}
