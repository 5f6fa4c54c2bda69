package voice

import app.journey3.VoicePersonaToggles
import app.journey3.VoiceRatioConfig
import java.util.Locale

/**
 * The I-voice toggles and mix for a new journey: FF leads (taking PM's share) when the user chose
 * "ff", or is female and didn't choose "pm", and FF has enough real recordings; PM leads otherwise.
 */
fun resolveVoiceSettings(gender: String?, voice: String?, ffAvailable: Boolean): Pair<VoicePersonaToggles, VoiceRatioConfig> {
    val femaleLead = when {
        voice == "ff" -> ffAvailable
        voice == "pm" -> false
        else -> gender?.lowercase(Locale.ROOT) == "female" && ffAvailable
    }
    if (!femaleLead) return VoicePersonaToggles(ffEnabled = false) to VoiceRatioConfig.DEFAULT
    val ratio = VoiceRatioConfig.DEFAULT.copy(pmRatio = 0f, ffRatio = VoiceRatioConfig.DEFAULT.pmRatio)
    return VoicePersonaToggles(pmEnabled = false) to ratio
}
