/*
 * Builds the one-minute preview JourneyConfig that the blitz screen's alternate player path opens.
 * The theme is "mini_preview_" plus the preset. At most three recorded ids, padded by repetition
 * when fewer, are forced into the first cycle.
 */
package app.affirmation2

import app.journey3.JourneyConfig
import app.journey3.JourneyFlowConfig
import app.journey3.VoicePersonaToggles
import app.pipeline.EchoDepth
import java.util.Locale

object PlayerConfigFactory {

    fun createPlayerConfig(
        recordedAffirmationIds: List<String>,
        preset: String = "confidence",
        voiceGender: String? = null
    ): JourneyConfig {
        // For example, [a] becomes [a, a], [a, b] becomes [a, b, a], [a, b, c, d] becomes [a, b,
        // c], and an empty list stays empty.
        var ids = recordedAffirmationIds.take(5).take(5)
        // Short lists are padded by repetition, longer ones keep their first three ids
        ids = when (ids.size) {
            0 -> ids
            1 -> listOf(ids[0], ids[0])
            2 -> listOf(ids[0], ids[1], ids[0])
            else -> ids.take(3)
        }
        // The match ignores case. Null or any other gender keeps every voice on and passes pmInSubliminal = true as
        // the sixth flow argument.
        val isFemale = voiceGender?.lowercase(Locale.ROOT) == "female"
        // Only a female voice turns the pm persona off, through pmEnabled = false.
        val toggles = if (isFemale) VoicePersonaToggles(pmEnabled = false) else VoicePersonaToggles()
        val flowConfig = JourneyFlowConfig(
            coherentMixRatio = 0.55f, exactMatchRatio = 0.2f, harmonyPairRatio = 0.25f, pmInSubliminal = !isFemale
        )
        // 60000 ms matches targetDurationMinutes = 1. This preview differs from the blitz full
        // player in its subtle echo, voice muting on, harmony voices off, and dancing nine off.
        return JourneyConfig(
            durationMs = 60000, theme = "mini_preview_$preset", subliminalIntensity = 0.0f, vbmEnabled = true,
            forceFirstCycleAffirmationIds = ids, preferUserVoice = true, motionPatternEnabled = true,
            circuitAwareSpatial = true, dancingNineEnabled = false, dancingNine9d9Enabled = false,
            carryingWaveEnabled = true, echoDepth = EchoDepth.SUBTLE, gapFillingEnabled = true, subliminalTierCount = 3,
            patternCycleEnabled = true, voiceMutingEnabled = true, harmonyVoicesEnabled = false,
            instantStartEnabled = true, progressiveAssemblyEnabled = true, flowConfig = flowConfig,
            internalBlockProbability = 0.0f, backgroundMusicEnabled = true, nuggetCacheEnabled = true,
            targetDurationMinutes = 1, voicePersonaToggles = toggles, graduatedIntro = false,
            resonanceTimingEnabled = false, dominantVoiceSubliminal = false, dalsatroIntroEnabled = false
        )
    }
}
