package app.billing

/**
 * The outcome of a billing call (purchase, restore, recovery, promo code): [Success], [Pending],
 * [PromoRedeemed], [RecoveryOtpSent], [Error], or one of the two outcomes below that carry no data.
 */
sealed class BillingResult {
    /** Nothing was bought or restored: the user left the sheet, or there was nothing to restore. */
    object PurchaseCanceled : BillingResult()

    /** The billing service can't be reached on this device. */
    object BillingUnavailable : BillingResult()
}
