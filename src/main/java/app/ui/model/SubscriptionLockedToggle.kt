/*
 * Home action that carries one FeatureToggle as its only payload field.
 */
package app.ui.model

import app.journey3.FeatureToggle

data class SubscriptionLockedToggle(
    val toggle: FeatureToggle,
) : HomeAction
