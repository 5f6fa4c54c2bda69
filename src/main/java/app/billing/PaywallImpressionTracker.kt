package app.billing

import app.engagement.EngagementInAppGate
import app.engagement.SurfaceAllowRule
import app.telemetry.Telemetry

/**
 * Rate-limits marketing paywalls using counters kept in memory for the life of the instance.
 * Callers ask shouldShow first and call logImpression only after a true answer, because
 * logImpression is what advances the count and the cooldown clock. The impression limit, cooldown
 * and dismiss limit are checked in that order. The engagement gate for the trial-conversion
 * category then has the final say.
 */
class PaywallImpressionTracker(
    private val eventPoster: Telemetry,
    private val engagementInAppGate: EngagementInAppGate
) {
    private var impressionCount = 0
    /**
     * A value of 0 means nothing has been shown yet, which skips the cooldown check.
     */
    private var lastShownAtMs = 0L
    private var dismissCount = 0

    fun shouldShow(context: PaywallContext): Boolean {
        if (impressionCount >= MAX_IMPRESSIONS_PER_SESSION) {
            return false
        }

        val now = System.currentTimeMillis()
        if (lastShownAtMs > 0) {
            val elapsed = now - lastShownAtMs
            if (elapsed < COOLDOWN_MS) {
                return false
            }
        }

        // The dismiss limit applies only to SOFT paywalls. HARD ones pass this check.
        if (dismissCount >= MAX_DISMISS_PER_SESSION &&
            context.type == PaywallStrength.SOFT
        ) {
            return false
        }

        val delivery = engagementInAppGate.chooseDelivery(TRIAL_CONVERSION_CATEGORY)
        // Any delivery that is not a SurfaceAllowRule counts as a refusal.
        return delivery is SurfaceAllowRule
    }

    fun logImpression(context: PaywallContext) {
        impressionCount++
        lastShownAtMs = System.currentTimeMillis()
        engagementInAppGate.recordImpression(TRIAL_CONVERSION_CATEGORY)
        eventPoster.trackEvent(
            "paywall_impression",
            mapOf(
                "type" to context.type.name.lowercase(),
                "trigger" to (context.triggerId ?: "")
            )
        )
    }

    companion object {
        private val TRIAL_CONVERSION_CATEGORY =
            app.retention.NudgeCategory.TRIAL_CONVERSION
        private const val MAX_IMPRESSIONS_PER_SESSION = 1
        /**
         * 600,000 ms is ten minutes between shows.
         */
        private const val COOLDOWN_MS = 600_000L
        private const val MAX_DISMISS_PER_SESSION = 3
    }
}
