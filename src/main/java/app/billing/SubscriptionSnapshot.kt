package app.billing

import app.common.AppUtils

data class SubscriptionSnapshot(
    val planHeadline: String,
    val planVisual: EntitlementType,
    val billingSubtitle: String,
    val trustBanner: PauseState,
    val allowedActions: List<ActionEvent>,
    val tierSource: PlanTier?,
    val recoveryCredential: RecoveryCredential,
    val runway: Runway,
    val hasCardOnFile: Boolean,
    val hasPaidInvoice: Boolean,
    val hasRefundableChargeInWindow: Boolean,
    val refundPending: Boolean,
    val refundBlocked90d: Boolean,
    val trialEligible: Boolean,
    val unrecognizedWireKinds: List<String>,
) {
    companion object {
        /**
         * 36 × 3600 = 129600 seconds.
         */
        private const val DOWNGRADE_STALENESS_MAX_SECONDS = 36 * 60 * 60 // most time a 24h pass may plausibly have left

        val knownPlanKinds = setOf("LIFETIME", "PASS_24H", "TRIAL", "PAID", "FREE")
        val knownStatuses = setOf(
            "none", "cancelled_active_until", "paused",
            "payment_due", "finish_setup", "never_activated_no_debt",
        )

        /**
         * If the snapshot shows PASS_24H but its runway is not a valid, running
         * hours countdown, downgrade to TRIAL.
         */
        fun downgradeExpiredPass(snapshot: SubscriptionSnapshot): SubscriptionSnapshot {
            // Whole seconds, to match endsAtUnix.
            val nowSec = System.currentTimeMillis() / 1000
            // Snapshots that are not a 24h pass come back unchanged.
            if (snapshot.planVisual != EntitlementType.PASS_24H) return snapshot
            val runway = snapshot.runway
            val runwayExpiresAt = runway.endsAtUnix
            // Holds seconds, not hours; it is compared against the seconds limit above.
            val hoursRemaining = runwayExpiresAt - nowSec

            // Downgrade when: not hours-based, invalid expiry, already expired,
            // or more than 36h left (not plausible for a 24h pass).
            if (runway.kind != BadgeType.HOURS || runwayExpiresAt <= 0L ||
                hoursRemaining <= 0 || hoursRemaining > DOWNGRADE_STALENESS_MAX_SECONDS
            ) {
                // Only the headline and visual change; the pass's runway is kept as it was.
                return snapshot.copy(
                    planHeadline = AppUtils.getPlanLabel(EntitlementType.TRIAL),
                    planVisual = EntitlementType.TRIAL,
                    runway = runway,
                )
            }

            return snapshot
        }
    }
}
