package app.recording.ui

/**
 * Events from sinewave recording viewmodel.
 */

/** Launch share my voice flow, optionally pre-selecting a specific recording. */
data class LaunchShareMyVoice(val preselectRecordingId: String?) : CelebrationButtonLabel
