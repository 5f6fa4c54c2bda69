/*
 * Turns a chosen level into a new JourneyDimensions. kind picks which field the level replaces in
 * a copy of the captured config. The copy then goes through CommonUtils.coerceToTier with settings
 * before onChange receives it. Since config is fixed when the handler is built, each call starts
 * from that same config.
 */
package app.journey.ui2

import app.affirmation.core.CommonUtils
import app.journey3.EchoCharacter
import app.journey3.EchoDimensionKeys
import app.journey3.ImmersionDepth
import app.journey3.JourneyDimensions
import app.journey3.SegmentGroup
import app.journey3.VbmIntensity
import app.journey3.VoiceFlowDimensionKeys
import app.journey3.WhisperDepth

class LevelChangeHandler(
    private val onChange: (JourneyDimensions) -> Unit,
    private val config: JourneyDimensions,
    private val settings: VoiceFlowDimensionKeys,
    private val kind: Int,
) : (Any) -> Unit {
    /**
     * The level's type must match kind: 0 ImmersionDepth, 1 SegmentGroup, 2 EchoCharacter, 3
     * EchoDimensionKeys, 4 VbmIntensity, anything else WhisperDepth. A mismatch makes the cast
     * throw ClassCastException, and onChange is not called.
     */
    override fun invoke(level: Any) {
        when (kind) {
            0 -> {
                // For example, kind 0 with a new ImmersionDepth replaces only immersionDepth;
                // every other field keeps its value from config.
                val immersion = level as ImmersionDepth
                onChange(
                    CommonUtils.coerceToTier(
                        config.copy(
                            immersionDepth = immersion
                        ), settings
                    )
                )
            }

            1 -> {
                val spatial = level as SegmentGroup
                onChange(
                    CommonUtils.coerceToTier(
                        config.copy(
                            spatialMotion = spatial
                        ), settings
                    )
                )
            }

            2 -> {
                val echo = level as EchoCharacter
                onChange(
                    CommonUtils.coerceToTier(
                        config.copy(
                            echoCharacter = echo
                        ), settings
                    )
                )
            }

            3 -> {
                // The EchoDimensionKeys value is stored in the voiceFlow field.
                val vf = level as EchoDimensionKeys
                onChange(CommonUtils.coerceToTier(config.copy(voiceFlow = vf), settings))
            }

            4 -> {
                val vbm = level as VbmIntensity
                onChange(CommonUtils.coerceToTier(config.copy(vbmIntensity = vbm), settings))
            }

            else -> {
                // This branch covers every kind other than 0 to 4, negative values included.
                val whisper = level as WhisperDepth
                onChange(
                    CommonUtils.coerceToTier(
                        config.copy(
                            whisperDepth = whisper
                        ), settings
                    )
                )
            }
        }
    }
}
