/*
 * Pairs an affirmation with its enabled flag, frequency weight, recording details, voice coverage
 * and optional collection label.
 */
package app.journey3

data class AffirmationWithOverride(
    val affirmation: Affirmation,
    val enabled: Boolean,
    val frequencyWeight: Float = 1.0f,
    val hasRecording: Boolean,
    val recordingBrief: RecordingBrief? = null,
    val voiceCoverage: VoiceCoverage = VoiceCoverage(false, false, false, false, false, 0, false),
    val collectionLabel: String? = null
)
