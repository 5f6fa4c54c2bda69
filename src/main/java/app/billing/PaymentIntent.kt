package app.billing

import app.db.util.AppUtils

/**
 * Holds only the payment intent id.
 */
data class PaymentIntent(val paymentIntentId: String) : AppUtils()
