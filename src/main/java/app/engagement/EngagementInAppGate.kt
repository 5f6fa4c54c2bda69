package app.engagement

import android.util.Log

import app.billing.SubscriptionTier

import app.retention.DisplaySurface
import app.retention.NudgeCategory

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Decides how an in-app nudge is delivered:
 *
 *  - **Surface mapping** — maps each category to a [DisplaySurface].
 *  - **Premium gate** — premium users don't get categories in
 *    [NudgeSelector.trialConversionOnly] unless their subscription is still trialing.
 *  - **Playback-aware surface gate** — the surface rule for the current
 *    [PlaybackMode] may defer a nudge, drop it, or allow it on a surface.
 *  - **Session exclusivity** — session-exclusive categories only fire when the
 *    current session has no category yet or the same one.
 *
 * Returns a [DeliveryDecision] for each call.
 */
@Singleton
class EngagementInAppGate @Inject constructor(
    private val arbiter: NudgeSelector,
    private val factory: EngagementStateLoader,
    private val presenceProvider: PresenceProvider,
    internal val sessionGate: PolicyCache,
) {

    /**
     * Falls back to the category's default surface when no engagement state is
     * cached. Returns [SuppressedDecision] when the nudge is gated or the
     * decision fails.
     */
    fun chooseDelivery(category: NudgeCategory): DeliveryDecision {
        // With no cached engagement state, the category's default surface is allowed directly,
        // skipping the premium, playback and session checks below.
        val state = factory.latestState
            ?: return SurfaceAllowRule(
                when (category) {
                    NudgeCategory.INACTIVITY,
                    NudgeCategory.EDUCATION_TIP -> DisplaySurface.TOAST

                    NudgeCategory.CREDIT_USAGE_80,
                    NudgeCategory.CREDIT_EXHAUSTED,
                    NudgeCategory.AI_QUOTA_LIMIT -> DisplaySurface.HOME_TILE

                    NudgeCategory.PREMIUM_EXPIRING -> DisplaySurface.MODAL

                    else -> DisplaySurface.PUSH
                }
            )

        // Playback mode comes only from the Instant Play flag's current value.
        val playbackMode = if (presenceProvider.instantPlayStatus.isEnabled) {
            PlaybackMode.PLAYING
        } else {
            PlaybackMode.INTERACTIVE
        }

        // Category that already owns the current session, if any.
        val sessionCategory = sessionGate.sessionCategory
        val accountFlags = state.subscription
        val tier = state.tier

        // Stays suppressed unless a branch assigns it, so a premium block, a NoopDecision, a
        // session conflict or a thrown exception all return SuppressedDecision.
        var decision: DeliveryDecision = SuppressedDecision
        try {
            // Passes when any one holds: tier below PREMIUM by enum order, subscription details
            // present and still trialing, or a category outside the non-premium set. Missing
            // details grant nothing.
            if (tier < SubscriptionTier.PREMIUM ||
                accountFlags != null && accountFlags.isTrialing ||
                category !in NudgeSelector.trialConversionOnly
            ) {
                // Same mapping as the fallback above; change both together so cached and uncached
                // paths agree.
                val surface = when (category) {
                    NudgeCategory.INACTIVITY,
                    NudgeCategory.EDUCATION_TIP -> DisplaySurface.TOAST

                    NudgeCategory.CREDIT_USAGE_80,
                    NudgeCategory.CREDIT_EXHAUSTED,
                    NudgeCategory.AI_QUOTA_LIMIT -> DisplaySurface.HOME_TILE

                    NudgeCategory.PREMIUM_EXPIRING -> DisplaySurface.MODAL

                    else -> DisplaySurface.PUSH
                }
                when (val rule = NudgeSelector.resolveSurface(surface, playbackMode)) {
                    is DeferRule -> {
                        decision = DeferDecision()
                    }

                    NoopDecision, AllowedDecision -> Unit

                    is SurfaceUseRule -> {
                        // A session-exclusive category passes only when no category owns the
                        // session or it owns it already. This method only reads the owner and
                        // never sets it.
                        if (category.isSessionExclusive) {
                            if (sessionCategory == null || sessionCategory == category) {
                                decision = SurfaceAllowRule(rule.surface)
                            }
                        } else {
                            decision = SurfaceAllowRule(rule.surface)
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
        return decision
    }

    /**
     * Clears the session's category when the last activity is unset or older
     * than [SESSION_IDLE_MS], then stamps the activity time.
     */
    fun refreshSession() {
        val gate = sessionGate
        val now = System.currentTimeMillis()
        // Zero means no activity recorded yet. The gap must exceed 1,800,000 ms, so exactly 30
        // minutes idle keeps the session's category.
        if (gate.lastActivityMs == 0L || now - gate.lastActivityMs > SESSION_IDLE_MS) {
            gate.sessionCategory = null
        }
        // Stamped on every call, so each refresh restarts the idle window.
        gate.lastActivityMs = now
    }

    /** Marks [category] as the current session's owner once its nudge was shown. */
    fun recordImpression(category: NudgeCategory) {
        sessionGate.sessionCategory = category
    }

    /**
     * Refresh the foreground engagement context.
     */
    suspend fun refreshForegroundContext() {
        runCatching {
            factory.loadForegroundState(false, null)
        }.onFailure { th ->
            Log.w(TAG, "foreground context refresh failed", th)
        }
    }

    private companion object {
        const val TAG = "EngagementInAppGate"
        /**
         * 30 min × 60 s × 1,000 ms = 1,800,000 ms.
         */
        const val SESSION_IDLE_MS = 30L * 60L * 1_000L
    }
}
