/*
 * Holds mix settings in volatile fields so separate threads see each other's writes;
 * updateMixConstraints stores new constraints and derives binauralEnabled from them.
 */
package app.pipeline

import app.journey3.BgMusicMixConstraints
import app.journey3.Classification

class MixState {
    @Volatile var binauralEnabled: Boolean = false
    @Volatile var voiceCount: Int = 0

    val maxDepth = 3.0f
    /**
     * Works out to 3.0 / 4000 = 0.00075, so 4000 steps reach maxDepth.
     */
    val stepScale = maxDepth / 4000.0f
    val weights = floatArrayOf(0.85f, 0.75f, 0.70f, 0.80f, 0.90f)

    /**
     * Binaural is enabled only when the input is binaural stereo and the constraints classify it
     * STEREO_BINAURAL_CANDIDATE; otherwise it is switched off.
     */
    fun updateMixConstraints(mixConstraints: BgMusicMixConstraints, inBinauralStereo: Boolean) {
        this.mixConstraints = mixConstraints
        binauralEnabled = inBinauralStereo &&
            mixConstraints.classification == Classification.STEREO_BINAURAL_CANDIDATE
    }

    @Volatile var level: Float = 0f
    @Volatile var mixConstraints: BgMusicMixConstraints = BgMusicMixConstraints.DEFAULT
}
