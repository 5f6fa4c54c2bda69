package app.retention

import app.billing.SubscriptionTier
import app.journey3.JourneyConfig

object AllowanceChecker {

    /** Helper to map from string name to enum safely */
    fun findByName(name: String?): NudgeCategory? =
        if (name == null) null
        else NudgeCategory.entries.find { it.name.equals(name, ignoreCase = true) }

    /**
     * Full allowance gate check. Returns a [GateResult] describing if the
     * user can start a session right now and why (if blocked).
     */
    suspend fun checkAllowance(
        isProUser: Boolean,
        tier: SubscriptionTier,
        orchestrator: RetentionOrchestrator,
        pendingJourney: JourneyConfig?,
    ): GateResult {
        // Pro users are never blocked
        if (isProUser) return GateResult.DEFAULT

        // Runs only for non-pro users; its paywallTriggerHint picks the branch below.
        val state = orchestrator.pruneStaleState()

        // A preview journey (mini_preview_*, blitz_journey_* or
        // challenge_completion_*) with forced first-cycle affirmations may be
        // exempted from the cooldown.
        val theme = pendingJourney?.theme
        val isBlitzFreeCycle = theme?.startsWith("blitz_journey_") == true
        val isChallengePreview =
            theme?.startsWith("challenge_completion_") == true
        val isKnownPreviewTheme = when {
            theme == null -> false
            else -> {
                theme.startsWith("mini_preview_") ||
                    isBlitzFreeCycle ||
                    isChallengePreview
            }
        }
        val isClaimedFreeCycle =
            pendingJourney?.forceFirstCycleAffirmationIds?.isNotEmpty() == true
        // A preview needs both a known theme prefix and a non-empty forced affirmation list;
        // either alone is not enough.
        val isPreview = isKnownPreviewTheme && isClaimedFreeCycle

        return when (state.paywallTriggerHint) {
            // The abort budget blocks even previews; no exemption is checked here.
            PaywallTriggerPoint.ABORT_BUDGET_EXCEEDED ->
                GateResult(
                    blocked = true,
                    reason = PlaybackMode.ABORT_HARD_GATE,
                    snapshot = state
                )
            PaywallTriggerPoint.COOLDOWN_SKIP -> {
                // Thanks to &&, evaluateDeadManSwitch is called only for previews.
                if (isPreview && orchestrator.evaluateDeadManSwitch()) {
                    GateResult(blocked = false, exemptOwnVoicePreview = true)
                } else {
                    GateResult(
                        blocked = true,
                        reason = PlaybackMode.COOLDOWN,
                        snapshot = state
                    )
                }
            }
            else -> {
                // Any other hint, null included, falls back to the tier's free-trial cooldown.
                val freeTrialCooldown =
                    orchestrator.getFreeTrialCooldown(tier)
                if (!freeTrialCooldown.canStart) {
                    if (isPreview && orchestrator.evaluateDeadManSwitch()) {
                        GateResult(blocked = false, exemptOwnVoicePreview = true)
                    } else {
                        GateResult(
                            blocked = true,
                            reason = PlaybackMode.COOLDOWN,
                            snapshot = state
                        )
                    }
                } else GateResult.DEFAULT
            }
        }
    }

    /**
     * Runs checkAllowance() without a pending journey and, for an unblocked
     * inactivity nudge, refreshes the retention state.
     */
    suspend fun evaluateWithInactivity(
        category: NudgeCategory,
        tier: SubscriptionTier,
        isProUser: Boolean,
        orchestrator: RetentionOrchestrator,
    ): GateResult {
        // With no pending journey, isPreview is false, so the preview exemption never applies
        // here.
        val result = checkAllowance(isProUser, tier, orchestrator, null)
        // State is refreshed only for an unblocked INACTIVITY nudge. Blocked results and other
        // categories leave it untouched.
        if (!result.blocked && category == NudgeCategory.INACTIVITY) {
            orchestrator.refreshRetentionState()
        }
        return result
    }
}
