package app.billing

/** The payment sheet was closed without paying. */
object Canceled : PaymentSheetBase()
