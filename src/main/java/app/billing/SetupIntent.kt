/*
 * PaymentSheetBase variant pairing a setup intent id with a subscription id.
 */
package app.billing



data class SetupIntent(
    val setupIntentId: String,
    val subscriptionId: String
) : PaymentSheetBase()
