package app.audio.spatial

import app.journey3.ReferenceVoice
import kotlin.math.pow

/** Per-voice level calibration: a voice without a [VoiceGainProfile] plays at unity. */
class VoiceLevelProfiles(private val profiles: Map<ReferenceVoice, VoiceGainProfile> = emptyMap()) {

    /** Linear gain of [voice] in the subliminal layer ([subliminal]) or the conscious one. */
    fun gainFor(voice: ReferenceVoice, subliminal: Boolean): Float {
        val profile = profiles[voice] ?: return 1.0f
        val db = if (subliminal) profile.subliminalGainDb else profile.consciousGainDb
        return 10.0.pow(db / 20.0).toFloat()
    }
}
