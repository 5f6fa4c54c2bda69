package app.onboarding

/** What the voice comparison demo's view model tells its fragment to do. */
sealed interface VoiceDemoEvent

/** Leave the demo for the journey creation wizard. */
object DemoStartEvent : VoiceDemoEvent

/** Leave the demo, back to where it was opened from. */
object DemoStopEvent : VoiceDemoEvent
