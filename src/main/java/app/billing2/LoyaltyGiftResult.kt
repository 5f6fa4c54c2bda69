/*
 * Carries a gift code, its grant length in days and a share message.
 */
package app.billing2

data class LoyaltyGiftResult(
    val code: String,
    val grantDays: Int,
    val shareMessage: String,
)
