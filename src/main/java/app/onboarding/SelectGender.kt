/*
 * Onboarding action that carries a selected gender string.
 */
package app.onboarding

data class SelectGender(val gender: String) : OnboardingAction
