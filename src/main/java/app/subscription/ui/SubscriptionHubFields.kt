package app.subscription.ui

import app.billing.BadgeType
import app.billing.EntitlementType
import app.billing.SubscriptionSnapshot
import app.billing2.SubscriptionDetails

// The names under which the hub layout (SubscriptionHubContent and its cards) reads the
// subscription details, the snapshot and the hub state.

val SubscriptionDetails.plan: String get() = tier
val SubscriptionDetails.billingPaused: Boolean get() = isPaused
val SubscriptionDetails.isCancelScheduled: Boolean get() = cancelAtPeriodEnd

/** A change that the billing provider has not applied yet. */
val SubscriptionDetails.hasPendingChange: Boolean get() = billingState.startsWith("pending")

/** The server's billing state ("on_hold", "paused", "in_grace", "canceled_pending"); null when none. */
val SubscriptionDetails.playLifecycleStatus: String? get() = billingState.ifBlank { null }
val SubscriptionDetails.playLifecycleSince: Long? get() = stateEndsAtMs.takeIf { it > 0L }

fun SubscriptionDetails.isActive(): Boolean = isActive
fun SubscriptionDetails.isTrialing(): Boolean = isTrialing
fun SubscriptionDetails.isTrial(): Boolean = isTrialing
fun SubscriptionDetails.isPremium(): Boolean = isActive && !tier.equals("FREE", ignoreCase = true)
fun SubscriptionDetails.priceLabel(): String = priceLabel

/** The status card's line: the plan headline, then the billing subtitle when there is one. */
val SubscriptionSnapshot.summary: String
    get() = listOf(planHeadline, billingSubtitle).filter { it.isNotBlank() }.joinToString(" · ")

/** The saved state of the recovery key is the web subscription key's (dalsatroKeySaved). */
val SubscriptionHubUiState.recoveryKeySaved: Boolean get() = dalsatroKeySaved

/** A 24-hour pass that the snapshot shows; null when the plan is no pass. */
val SubscriptionHubUiState.passSummary: PassSummary?
    get() = snapshot?.takeIf { it.planVisual == EntitlementType.PASS_24H }?.let {
        PassSummary(isActive = it.runway.kind == BadgeType.HOURS && it.runway.endsAtUnix * 1000 > System.currentTimeMillis(), passCount = 1)
    }

data class PassSummary(val isActive: Boolean, val passCount: Int)

/** The plans the hub's plan buttons and plan sheet offer. */
enum class PlanId { MONTHLY, ANNUAL }
