package com.dalsatro.app

import android.util.Log

/**
 * Start-up task: prepares the payment SDK (the application's PaymentBootstrap) before any
 * checkout. A failure is logged and never fails start-up; checkout retries the set-up.
 */
class BillingSdkBootstrap(private val application: FocusApplication) {
    suspend fun run() {
        try {
            application.paymentBootstrap.initialize()
        } catch (e: Exception) {
            Log.e("FocusApplication", "Payment SDK set-up failed (non-fatal)", e)
        }
    }
}
