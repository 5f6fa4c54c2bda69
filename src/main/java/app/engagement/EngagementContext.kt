/*
 * Bundles everything the nudge selector reads for one decision: the current time, playback mode,
 * billing state, delivery budget and the categories the user asked for today.
 */
package app.engagement

import app.billing.SubscriptionTier
import app.billing2.LoyaltyStanding
import app.billing2.SubscriptionDetails
import app.retention.CooldownStatus
import app.retention.NudgeCategory

public data class EngagementContext(
    val nowMs: Long,
    val presence: PlaybackMode,
    val subscription: SubscriptionDetails?,
    val loyalty: LoyaltyStanding?,
    val tier: SubscriptionTier,
    val budgetSnapshot: BudgetSnapshot,
    val userIntentToday: Set<NudgeCategory>,
    val interruptiveAskSpentBy: NudgeCategory?,
    val lastRecordingMs: Long,
    val listeningAllowancePhase: CooldownStatus?
) {
    /**
     * True only for paid PREMIUM or higher; a null subscription still counts, but a trialing
     * subscription does not.
     */
    val isPremiumSubscribed: Boolean
        get() = tier >= SubscriptionTier.PREMIUM &&
            (subscription == null || !subscription.isTrialing)
}
