package hub

/** One-shot signals of the subscription hub (SubscriptionHubViewModel.events). */
sealed interface SubscriptionHubEvent {
    /** A short message for a snackbar or toast. */
    data class ShowMessage(val message: String) : SubscriptionHubEvent
    data class ShowError(val message: String) : SubscriptionHubEvent
    data class CopyToClipboard(val text: String) : SubscriptionHubEvent
    data class CopyAccountId(val accountId: String) : SubscriptionHubEvent
    data class ShareAccountId(val accountId: String) : SubscriptionHubEvent
    data class OpenUrl(val url: String) : SubscriptionHubEvent
    object LifetimeGraduation : SubscriptionHubEvent
    object OpenCustomerSheet : SubscriptionHubEvent
    object ShowPaymentMethodUpdated : SubscriptionHubEvent
    object OpenPaywall : SubscriptionHubEvent
    object ShowCancelConfirmation : SubscriptionHubEvent
    object ShowSubscriptionResumed : SubscriptionHubEvent
    object ShowRedeemDialog : SubscriptionHubEvent
    /** Opens the refund request flow (RefundRequestViewModel). */
    object OpenRefundRequest : SubscriptionHubEvent
    /** Play builds and Play subscribers manage payment in Google Play. */
    object OpenPlaySubscriptionSettings : SubscriptionHubEvent
    /** Opens the restore screen, where a recovery id or code is entered. */
    object OpenRecoveryKey : SubscriptionHubEvent
}
