/*
 * Carries the values needed to launch a payment sheet, built through parse from a server JSON
 * object.
 */
package app.billing

import org.json.JSONObject

data class PaymentSheetLaunchConfig(
    val intentType: String,
    val clientSecret: String,
    val subscriptionId: String,
    val paymentIntentId: String,
    val setupIntentId: String,
    val customerId: String,
    val amount: Long,
    val currency: String
) {
    companion object {
        /**
         * Reads the server's create-payment-sheet answer. Null when the client secret is missing,
         * or the id that its intent type needs (payment intent; setup intent and subscription).
         */
        fun parse(json: JSONObject): PaymentSheetLaunchConfig? {
            // optString gives an empty string for a missing key; intent_type defaults to
            // "payment_intent" and amount defaults to 0, which is not checked.
            val config = PaymentSheetLaunchConfig(
                intentType = json.optString("intent_type", "payment_intent"),
                clientSecret = json.optString("client_secret"),
                subscriptionId = json.optString("subscription_id"),
                paymentIntentId = json.optString("payment_intent_id"),
                setupIntentId = json.optString("setup_intent_id"),
                customerId = json.optString("customer_id"),
                amount = json.optLong("amount", 0L),
                currency = json.optString("currency")
            )
            // Only the exact string "setup_intent" needs both setup and subscription ids; any
            // other intent type, even an unknown one, is checked as a payment intent.
            val idsPresent = if (config.intentType == "setup_intent") {
                config.setupIntentId.isNotBlank() && config.subscriptionId.isNotBlank()
            } else {
                config.paymentIntentId.isNotBlank()
            }
            // customerId and currency may still be blank in a returned config.
            return if (config.clientSecret.isNotBlank() && idsPresent) config else null
        }
    }
}
