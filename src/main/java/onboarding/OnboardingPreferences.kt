package onboarding

import android.content.Context

/** The onboarding preferences binding (SwitchingProvider id 232); nothing calls a member of it. */
class OnboardingPreferences(private val context: Context)
