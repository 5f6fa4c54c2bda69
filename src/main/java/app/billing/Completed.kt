/*
 * PaymentSheetBase variant named Completed, holding just a payment intent id.
 */
package app.billing

data class Completed(val paymentIntentId: String) : PaymentSheetBase()
