package app.ui.model

/**
 * How a feature that the device tier changes is presented ([TierFeatureSpec.presentation]): greyed
 * out with a tooltip that says why, or hidden. (Not app.recording.ui.RecordingPhase, the steps of a
 * recording, which shares the name.)
 */
enum class RecordingPhase {
    GREYED_WITH_TOOLTIP,
    HIDDEN,
}
