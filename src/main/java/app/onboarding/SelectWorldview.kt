/*
 * Onboarding action that carries a selected Worldview value.
 */
package app.onboarding

import app.journey3.Worldview

data class SelectWorldview(val worldview: Worldview) : OnboardingAction
