/*
 * PaymentSheetBase variant holding only a payment intent id.
 */
package app.billing



data class PaymentIntent(val paymentIntentId: String) : PaymentSheetBase()
