/*
 * Adapts the Stripe payment sheet callback to three plain lambdas given by the host, so the host
 * never matches on PaymentSheetResult itself.
 */
package app.subscription.ui

import com.stripe.android.paymentsheet.PaymentSheetResult
import com.stripe.android.paymentsheet.PaymentSheetResultCallback

/** Hands the payment sheet's outcome to the host's completed, canceled or failed callback. */
class PaymentSheetResultHandler(
    private val onCompleted: () -> Unit,
    private val onCanceled: () -> Unit,
    private val onFailed: (Throwable) -> Unit,
) : PaymentSheetResultCallback {
    override fun onPaymentSheetResult(paymentSheetResult: PaymentSheetResult) {
        // Only a failure carries data, and its error goes on to onFailed.
        when (paymentSheetResult) {
            is PaymentSheetResult.Completed -> onCompleted()
            is PaymentSheetResult.Canceled -> onCanceled()
            is PaymentSheetResult.Failed -> onFailed(paymentSheetResult.error)
        }
    }
}
