/*
 * Immutable snapshot of the voice demo's phase, device tier, recording progress, stage and error.
 */
package app.onboarding

import app.journey3.DeviceTier

data class VoiceDemoUiState(
    val phase: TransitionPhase,
    val deviceTier: DeviceTier,
    val recordingProgressMs: Long,
    val hasRecording: Boolean,
    val currentStageIndex: Int,
    val currentStage: VoiceDemoStage?,
    val errorMessage: String?
)
