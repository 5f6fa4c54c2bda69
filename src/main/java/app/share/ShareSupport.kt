package app.share

import app.journey3.DeviceTier
import app.journey3.JourneyConfig
import app.journey3.JourneyFlowConfig
import app.journey3.VoicePersonaToggles
import app.pipeline.EchoDepth
import java.util.Locale

/** Builds the journey request a share clip is rendered from. */
object ShareSupport {

    /**
     * One 27 s cycle that opens with [recordingAffirmationId] in the user's own recording [voiceVariant] (when given).
     * A female [gender] turns the PM voice off, as the player's mini preview does.
     */
    fun buildRequest(
        recordingAffirmationId: String,
        theme: String,
        deviceTier: DeviceTier,
        gender: String?,
        tier: EchoDepth,
        voiceVariant: String?,
    ): JourneyConfig {
        val isFemale = gender?.lowercase(Locale.ROOT) == "female"
        return JourneyConfig(
            durationMs = 27000,
            theme = theme,
            forceFirstCycleAffirmationIds = listOf(recordingAffirmationId),
            forceActiveRecordingId = voiceVariant,
            preferUserVoice = true,
            echoDepth = tier,
            deviceTier = deviceTier,
            targetDurationMinutes = 1,
            voicePersonaToggles = if (isFemale) VoicePersonaToggles(pmEnabled = false) else VoicePersonaToggles(),
            flowConfig = JourneyFlowConfig(pmInSubliminal = !isFemale),
            graduatedIntro = false,
            dalsatroIntroEnabled = false,
        )
    }
}
