package app.onboarding

/** What the voice comparison demo screen's buttons send to its view model. */
interface VoiceDemoAction {
    object StartRecording : VoiceDemoAction
    object StopRecording : VoiceDemoAction
    object PlayStages : VoiceDemoAction
    object NextStage : VoiceDemoAction
    object Replay : VoiceDemoAction
    object Skip : VoiceDemoAction
    object Continue : VoiceDemoAction
}
