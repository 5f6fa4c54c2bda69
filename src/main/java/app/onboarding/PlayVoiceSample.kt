/*
 * Onboarding action asking to play the voice sample named by voiceKey.
 */
package app.onboarding

data class PlayVoiceSample(val voiceKey: String) : OnboardingAction
