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
        var ids = recordedAffirmationIds.take(5).take(5)
        // Short lists are padded by repetition, longer ones keep their first three ids
        ids = when (ids.size) {
            // For example, [a] becomes [a, a] and [a, b] becomes [a, b, a]. An empty list stays
            // empty.
            0 -> ids
            1 -> listOf(ids[0], ids[0])
            2 -> listOf(ids[0], ids[1], ids[0])
            else -> ids.take(3)
        }
        // The match ignores case. Null or any other gender selects toggles 15 and passes true as
        // the sixth flow argument.
        val isFemale = voiceGender?.lowercase(Locale.ROOT) == "female"
        val toggles = if (isFemale) VoicePersonaToggles(14) else VoicePersonaToggles(15)
        val flowConfig = JourneyFlowConfig(null, 0.55f, 0.2f, 0.25f, 0.0f, !isFemale, 0.0f, false, 0.0f, 0, 0.0f, 33554289)
        return JourneyConfig(
            60000, "mini_preview_$preset", 0.6f, 0.0f, false, true, null, null, ids, null, true, true, true, true, false,
            false, true, EchoDepth.SUBTLE, true, 3, false, false, false, true, null, false, false, true, false, true, true,
            flowConfig, false, 0.0f, null, null, true, true, 1, null, toggles, null, false, false, false, false, false,
            false, null, -63760460, -157419523, 2147395019
        )
    }
}
