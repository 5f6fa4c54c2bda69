/*
 * PaymentSheetBase variant carrying a failure message as text.
 */
package app.billing

data class Failed(val message: String) : PaymentSheetBase()
