/*
 * Defines an onboarding event whose duration defaults to the free tier's session cap.
 */
package app.onboarding

import app.billing.SubscriptionTier

data class LaunchFirstJourney(val durationMs: Int = SubscriptionTier.FREE.maxSessionMs.toInt(), val theme: String? = null) : OnboardingEvent
