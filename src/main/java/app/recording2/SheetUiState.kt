/*
 * Holds, in one immutable value, everything a recording sheet shows: the recording lifecycle and
 * live level meter, ambient-noise checks, recording tips and quality feedback, reference and
 * preview playback, milestones, waveform trimming, gain and noise figures, self-comparison and
 * journey preview. A change means building a new value, such as with copy(), and the defaults
 * describe an idle sheet with nothing loaded, no permission and no error.
 */
package app.recording2

import app.audio.spatial.FilterProfile
import app.journey3.Affirmation
import app.journey3.Perspective
import app.journey3.ReferenceVoice
import app.journey3.UserRecording
import gamification.ComparisonSource

/**
 * Data-class equality and copy cover every field, but waveformPeaks is a FloatArray, so two states
 * match there only when they share the same array instance, not merely equal contents. Notable
 * defaults: the trim bounds start at 0f and 1f with trimmedMs 0, the noise gate is off with a 50f
 * threshold, the perspective is SECOND_PERSON and the comparison source is USER.
 */
data class SheetUiState(
    val recordingState: RecordingState = RecordingState.IDLE,
    val affirmation: Affirmation? = null,
    val existingRecording: UserRecording? = null,
    val durationMs: Long = 0,
    val amplitude: Float = 0f,
    val amplitudeHistory: List<Float> = emptyList(),
    val overridePm: Boolean = false,
    val permissionGranted: Boolean = false,

    val errorMessage: String? = null,
    val hasPm: Boolean = false,
    val hasPf: Boolean = false,
    val hasSf: Boolean = false,
    val isMeasuringNoise: Boolean = false,
    val ambientNoiseDb: Float? = null,
    val isNoisy: Boolean = false,
    // ── Recording preparation ──
    val showRecordingTips: Boolean = false,
    val qualityFeedback: QualityFeedback? = null,
    // ── Reference playback durations ──
    val referenceDurations: Map<ReferenceVoice, Int> = emptyMap(),
    // ── Just-Listen preview ──
    val playingReferenceVoice: ReferenceVoice? = null,
    val showPreviewPrompt: Boolean = false,
    val isPlayingPreview: Boolean = false,
    val previewProgress: Float = 0f,
    // ── Milestone feedback ──
    val milestoneReached: RecordingMilestone? = null,
    // ── Waveform trim editor ──
    val waveformPeaks: FloatArray = FloatArray(0),
    val waveformDurationMs: Long = 0L,
    val trimStart: Float = 0f,
    val trimEnd: Float = 1f,
    val showTrimEditor: Boolean = false,
    val isTrimming: Boolean = false,
    // ── Quality refinement ──
    val snrDb: Float? = null,

    val noiseFloorAmplitude: Float = 0f,
    val volumeGainDb: Float = 0f,
    val showVolumeAdjust: Boolean = false,
    val peakAfterGain: Float? = null,
    val noiseGateEnabled: Boolean = false,
    val noiseGateThresholdDb: Float = 50f,
    // ── Self-comparison ──
    val selectedPerspective: Perspective = Perspective.SECOND_PERSON,
    val showYouPerspectivePrompt: Boolean = false,
    val comparisonActive: Boolean = false,
    val comparisonSource: ComparisonSource = ComparisonSource.USER,
    val comparisonToggleLabel: String = "",
    val comparisonDurationFeedback: String? = null,
    val comparisonComplete: Boolean = false,
    // ── Noise reduction ──
    val noiseReductionDb: Float? = null,
    // ── Trim agency ──
    val trimmedMs: Long = 0L,
    // ── Voice identity filter ──
    val voiceProfile: FilterProfile = FilterProfile.DISABLED,
    // ── Journey preview (the sheet hands over to the category's journey) ──
    val isPlayingIntroOutro: Boolean = false,
    val isPreviewingJourney: Boolean = false,
)
