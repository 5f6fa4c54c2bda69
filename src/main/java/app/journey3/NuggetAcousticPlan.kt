package app.journey3

import app.audio.spatial.DensityMode
import app.audio.spatial.MotionPattern
import app.audio.spatial.MurmurationMode

/**
 * The acoustic choices of one CRRF cycle (motion, murmuration, density, D9 schedule, whisper) and
 * the seed derived from them (AffirmationHelpers.createSeedConfig).
 */
data class NuggetAcousticPlan(
    val motionPattern: MotionPattern,
    val murmurationMode: MurmurationMode,
    val densityMode: DensityMode,
    val d9Schedule: D9Schedule,
    val whisper: WhisperState,
    val seed: Long,
) {
    /** Names the combination, so renders of the same choices share one fingerprint. */
    val combinationFingerprint: String
        get() = "${motionPattern.name}-${murmurationMode.name}-${densityMode.name}-${d9Schedule.name}-${whisper.name}"
}
