// Stand-in for Stripe's Android PaymentSheet (no registry serves com.stripe:stripe-android): only
// the members the app calls. It shows no sheet and takes no payment: every presentation ends at
// once as PaymentSheetResult.Canceled, so billing answers unpaid. A test may hand the callback
// another result itself.
package com.stripe.android.paymentsheet

class PaymentSheet private constructor(private val callback: PaymentSheetResultCallback) {

    class Builder(private val callback: PaymentSheetResultCallback) {
        fun build(): PaymentSheet = PaymentSheet(callback)
    }

    class Configuration(
        val merchantDisplayName: String,
        val allowsDelayedPaymentMethods: Boolean = false,
    ) {
        class Builder(private val merchantDisplayName: String) {
            private var allowsDelayedPaymentMethods = false

            fun allowsDelayedPaymentMethods(allowsDelayedPaymentMethods: Boolean): Builder = apply {
                this.allowsDelayedPaymentMethods = allowsDelayedPaymentMethods
            }

            fun build(): Configuration = Configuration(merchantDisplayName, allowsDelayedPaymentMethods)
        }
    }

    fun presentWithPaymentIntent(paymentIntentClientSecret: String, configuration: Configuration? = null) {
        callback.onPaymentSheetResult(PaymentSheetResult.Canceled)
    }

    fun presentWithSetupIntent(setupIntentClientSecret: String, configuration: Configuration? = null) {
        callback.onPaymentSheetResult(PaymentSheetResult.Canceled)
    }
}
