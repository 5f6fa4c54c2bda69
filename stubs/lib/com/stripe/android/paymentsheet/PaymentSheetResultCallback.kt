// Stand-in for Stripe's PaymentSheetResultCallback (see PaymentSheet.kt).
package com.stripe.android.paymentsheet

fun interface PaymentSheetResultCallback {
    fun onPaymentSheetResult(paymentSheetResult: PaymentSheetResult)
}
