package app.recording2

/**
 * One-shot events from the My Content screen's view model to MyContentFragment, handled by
 * [MyContentEventHandler]. The events with data are their own classes (OpenBlitzRecording,
 * OpenDirectRecording, LaunchPreviewJourney, ShowPaywall, PlayRecordingFile).
 */
sealed interface MyContentEvent

object OpenJourneyWizard : MyContentEvent

object OpenRecordingSheet : MyContentEvent

object OnboardingDismissedEvent : MyContentEvent

object RecordCustomCreation : MyContentEvent

object OpenMyRecordings : MyContentEvent

object OpenCreateAffirmation : MyContentEvent
