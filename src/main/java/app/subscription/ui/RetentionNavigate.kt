/*
 * Subtype of PremiumManager holding one CancelReason, with value equality from the data class.
 */
package app.subscription.ui


data class RetentionNavigate(val reason: CancelReason) : PremiumManager()
