/*
 * Initializes the Stripe SDK with a publishable key fetched from the server. Once initialization
 * succeeds, later calls return at once. A missing or blank key leaves the SDK uninitialized and
 * the flag unset, so the next initialize call fetches again.
 */
package app.billing

import android.content.Context
import android.util.Log
import app.billing2.ApiClient
import com.stripe.android.PaymentConfiguration

class StripePaymentBootstrap(
    private val context: Context,
    private val apiClient: ApiClient
) : PaymentBootstrap {
    @Volatile private var keyApplied = false

    override suspend fun initialize() {
        if (keyApplied) return
        val key = apiClient.fetchStripePublishableKey()
        if (key.isNullOrBlank()) {
            Log.w(TAG, "Stripe publishable key unavailable — SDK not initialized")
            return
        }
        // These prefix checks only log. The key is applied whatever its prefix.
        if (key.startsWith("pk_test_")) {
            Log.w(TAG, "Release build received test publishable key from server")
        } else if (!key.startsWith("pk_live_")) {
            Log.w(TAG, "Unexpected publishable key prefix")
        }
        PaymentConfiguration.init(context.applicationContext, key)
        // The flag is set only after init, so if init throws, the flag stays false.
        keyApplied = true
    }

    private companion object {
        private const val TAG = "StripePaymentBootstrap"
    }
}
