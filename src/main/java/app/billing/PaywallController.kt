/*
 * Decides whether and how the paywall dialog opens for a given trigger. showPaywall sorts each
 * trigger into a gate reason and a strength. Feature and session-policy gates open the dialog at
 * once. Marketing triggers first ask the impression tracker, which may refuse. When a marketing
 * paywall does show, it is logged as an impression before the dialog opens.
 */
package app.billing

import androidx.fragment.app.FragmentManager
import app.subscription.ui.PaywallTrigger
import com.dalsatro.app.subscription.ui.PaywallDialogFragment

class PaywallController(
    private val paywallManager: PaywallImpressionTracker
) {
    fun showPaywall(
        manager: FragmentManager,
        trigger: PaywallTrigger,
        tag: String
    ) {
        // This when has no else branch, so every PaywallTrigger value must be listed. Adding a new
        // value breaks compilation until it is placed in one of the three groups.
        val gateReason = when (trigger) {
            PaywallTrigger.FEATURE_GATE_SYNC,
            PaywallTrigger.FEATURE_GATE_AUDIO,
            PaywallTrigger.FEATURE_GATE_ACROSS_DEVICES,
            PaywallTrigger.FEATURE_GATE_MANUAL_NOTES,
            PaywallTrigger.FEATURE_GATE_FREE_EXPORT,
            PaywallTrigger.FEATURE_GATE_ADVANCED_STATS,
            PaywallTrigger.FEATURE_GATE_AUDIOBOOK,
            PaywallTrigger.FEATURE_GATE_BULK_EXTRACTION,
            PaywallTrigger.FEATURE_GATE_CAPABILITY_PERSISTENCE,
            PaywallTrigger.GENERIC,
            PaywallTrigger.INSTANT_PLAY,
            PaywallTrigger.DURATION_GATE,
            PaywallTrigger.RECORDING_GATE,
            PaywallTrigger.ALARM_RECORDING_GATE,
            PaywallTrigger.ARCHETYPE_GATE,
            PaywallTrigger.ENGINE_FEATURE_GATE,
            PaywallTrigger.MUSIC_PREVIEW,
            PaywallTrigger.LOCKED_CATEGORY,
            PaywallTrigger.LOCKED_BUNDLE ->
                GateReason.FEATURE_RBAC
            PaywallTrigger.TRIAL_REMINDER,
            PaywallTrigger.WIN_BACK,
            PaywallTrigger.ANNUAL_RETENTION ->
                GateReason.MARKETING
            PaywallTrigger.SESSION_LIMIT,
            PaywallTrigger.BATCH_SESSION_EXHAUSTED,
            PaywallTrigger.COOLDOWN_SKIP,
            PaywallTrigger.ABORT_BUDGET_EXCEEDED ->
                GateReason.SESSION_POLICY
        }

        // Only marketing paywalls are SOFT. The strength is read only by the tracker, where it
        // lets the dismiss limit block SOFT paywalls alone.
        val strength = if (gateReason == GateReason.MARKETING) {
            PaywallStrength.SOFT
        } else {
            PaywallStrength.HARD
        }

        // Policy and feature gates always show; only marketing paywalls are rate-limited
        when (gateReason) {
            GateReason.FEATURE_RBAC,
            GateReason.SESSION_POLICY -> {
                PaywallDialogFragment
                    .createWithTrigger(trigger)
                    .show(manager, tag)
                // Returning here bypasses the tracker. Gated paywalls therefore neither use up the
                // impression budget nor start the cooldown.
                return
            }
            GateReason.MARKETING -> Unit
        }

        // The trigger's enum name becomes the trigger id that the tracker reports in telemetry.
        val context = PaywallContext(strength, trigger.name)
        if (!paywallManager.shouldShow(context)) return

        // The impression is logged before the dialog is shown, so the next shouldShow call already
        // sees the new count and timestamp.
        paywallManager.logImpression(context)
        PaywallDialogFragment
            .createWithTrigger(trigger)
            .show(manager, tag)
    }
}
