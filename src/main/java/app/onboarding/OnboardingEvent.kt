package app.onboarding

/**
 * One-shot events from OnboardingWizardViewModel to the wizard fragment. Events with values are
 * the classes beside this file (LaunchFirstJourney, ShowError); the plain ones are the objects
 * below.
 */
interface OnboardingEvent {
    object Completed : OnboardingEvent
    object CompleteOnboarding : OnboardingEvent
    object NavigateToLessons : OnboardingEvent
    object ContentInstallFinished : OnboardingEvent
    object OpenSystemCalmControl : OnboardingEvent
    object PlayDemoEvent : OnboardingEvent
    object EmitPrimaryEvent : OnboardingEvent
    object RequestBatteryExemption : OnboardingEvent
    object OpenBatterySettings : OnboardingEvent
    object OpenPrivacyPolicy : OnboardingEvent
    object OpenTerms : OnboardingEvent
    object RequestMicPermission : OnboardingEvent
    object RequestNotificationPermission : OnboardingEvent
    object TestHeadphones : OnboardingEvent
    object OpenSupport : OnboardingEvent
}
