/*
 * Defines the wizard's inputs as members nested in one interface, so handlers name them as
 * OnboardingAction.NextStep and the like. The two nested data classes carry values and compare by
 * content; every other member is a singleton object matched by identity.
 */
package app.onboarding

/**
 * What the onboarding wizard's screens send to OnboardingWizardViewModel.onAction. Actions with
 * values are the classes beside this file (SelectGender, SetNotificationsGranted, ...); the
 * plain ones are the objects below.
 */
interface OnboardingAction {
    /**
     * Two instances with the same flag are equal, since the data class compares its one field.
     */
    data class SetHeadphonesConnected(val connected: Boolean) : OnboardingAction
    data class PreferredNameChanged(val name: String) : OnboardingAction

    object NextStep : OnboardingAction
    object BackStep : OnboardingAction
    object SkipStep : OnboardingAction
    object ShowSkipDialog : OnboardingAction
    object ShowSkipAllDialog : OnboardingAction
    object CompleteOnboarding : OnboardingAction
    /**
     * Each step's skip and complete are separate objects, so a handler tells a skipped step from a
     * finished one without a flag.
     */
    object SkipVoiceStep : OnboardingAction
    object CompleteVoiceStep : OnboardingAction
    object SkipFrequencyStep : OnboardingAction
    object CompleteFrequencyStep : OnboardingAction
    object SkipReminderStep : OnboardingAction
    object SetupReminderStep : OnboardingAction
    object CompleteLaunchStep : OnboardingAction
    object SkipReminder : OnboardingAction
    object BatteryPromptShown : OnboardingAction
    /**
     * These share simple names with OnboardingEvent members but are distinct types, so matching
     * one never catches the other.
     */
    object OpenSystemCalmControl : OnboardingAction
    object PlayDemoEvent : OnboardingAction
    object EmitPrimaryEvent : OnboardingAction
    object RequestBatteryExemption : OnboardingAction
    object OpenBatterySettings : OnboardingAction
    object OpenPrivacyPolicy : OnboardingAction
    object OpenTerms : OnboardingAction
    object OpenSupport : OnboardingAction
    object AcceptDiagnostics : OnboardingAction
    object ChooseEssentialOnly : OnboardingAction
    object DismissConsent : OnboardingAction
    object RequestMicPermission : OnboardingAction
    object RequestNotificationPermission : OnboardingAction
    object RequestAlarmsPermission : OnboardingAction
    object TestHeadphones : OnboardingAction
    object IcloudBackupToggled : OnboardingAction
    object RetryContentPrep : OnboardingAction
    object DismissContentPrepError : OnboardingAction
}
