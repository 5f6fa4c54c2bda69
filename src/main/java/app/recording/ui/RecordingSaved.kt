/*
 * Holds a saved recording's file path and an optional id as a CelebrationButtonLabel.
 */
package app.recording.ui

data class RecordingSaved(
    val recordingPath: String,
    val recordingId: String?,
) : CelebrationButtonLabel
