package subscriptionui

import app.subscription.ui.CancelReason

/** One-shot signals of the cancel flow (CancelSubscriptionViewModel.events). */
sealed interface CancelEvent {
    /** The flow is over: close the sheet. */
    object DismissSheet : CancelEvent
    object OpenPlayManagement : CancelEvent
    object OpenPlaySubscriptionSettings : CancelEvent
    /** The server offers no annual plan for this subscription. */
    object AnnualSwitchUnavailable : CancelEvent
    /** The retention offer for [reason] was accepted: go to its destination. */
    data class RetentionNavigate(val reason: CancelReason) : CancelEvent
    data class CancelSuccess(
        val activeUntil: String,
        val cancelAtPeriodEnd: Boolean,
        val willChargeAgain: Boolean,
        val cancelledForTrial: Boolean,
        val trialChargeDateDisplay: String,
    ) : CancelEvent
}
