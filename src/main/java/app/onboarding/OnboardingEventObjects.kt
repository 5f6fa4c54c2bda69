package app.onboarding

/**
 * The plain one-shot events that the Emit*Job coroutines of OnboardingWizardViewModel send
 * (each job names the object it emits). OnboardingWizardFragment.handleEvent has no case for
 * them, so they are received and ignored there.
 */
object ContinueEvent : OnboardingEvent
object LaunchEvent : OnboardingEvent
object AffirmationPlayerContent : OnboardingEvent
object QuickPlayScreen : OnboardingEvent
object RecordingEvent : OnboardingEvent
object ChildContentProvider : OnboardingEvent
object SecondaryEvent : OnboardingEvent
object AffirmationsDetailComponent : OnboardingEvent
object TertiaryEvent : OnboardingEvent
