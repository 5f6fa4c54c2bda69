package app.billing

/** A checkout session to verify, known to the server by this device alone (no intent id). */
object IntentOffer : PaymentSheetBase()
