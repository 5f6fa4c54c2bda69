/*
 * Supplies Stripe's CustomerSheet with a customer session secret and setup intent secrets, each
 * fetched from the app's backend with a hashed device id in the body. Both calls compare the
 * customer id with cachedCustomerId when it is set and fail on a mismatch; while it is null, any
 * id is accepted. The field is volatile, so a value written on one thread is seen by a later call
 * on another; nothing in this class writes it.
 */
package app.billing

import app.billing2.ApiClient
import app.billing2.SuccessResult
import app.share.DeviceIdHasher
import com.stripe.android.customersheet.CustomerSheet
import org.json.JSONObject

class StripeCustomerSessionProvider(
    private val apiClient: ApiClient,
    private val deviceIdHasher: DeviceIdHasher
) : CustomerSheet.CustomerSessionProvider() {

    @Volatile
    var cachedCustomerId: String? = null

    override suspend fun providesCustomerSessionClientSecret(): Result<CustomerSheet.CustomerSessionClientSecret> {
        val body = JSONObject().apply {
            put("device_id_hash", deviceIdHasher.getDeviceId())
        }

        // The identity mapper returns the raw response data, which is then cast to JSONObject and
        // throws if it has another type. Any result other than SuccessResult collapses into one
        // generic failure.
        return when (val result = apiClient.postJson("/api/v1/stripe/customer-session", body) { it }) {
            is SuccessResult -> {
                val json = result.data as JSONObject
                val customerId = json.optString("customer_id", "")
                val customerSessionSecret = json.optString("customer_session_client_secret", "")

                // Both values must be non-blank before the id check runs, e.g. an empty secret
                // fails here even when the id matches.
                if (customerId.isBlank() || customerSessionSecret.isBlank()) {
                    Result.failure(IllegalStateException("Incomplete customer session response"))
                } else {
                    val expectedCustomerId = cachedCustomerId
                    if (expectedCustomerId != null && customerId != expectedCustomerId) {
                        Result.failure(IllegalStateException("Customer ID mismatch"))
                    } else {
                        Result.success(
                            CustomerSheet.CustomerSessionClientSecret.create(
                                customerId = customerId,
                                clientSecret = customerSessionSecret
                            )
                        )
                    }
                }
            }

            else -> Result.failure(IllegalStateException("Failed to create customer session"))
        }
    }

    override suspend fun provideSetupIntentClientSecret(customerId: String): Result<String> {
        // Reject a customer_id that differs from the cached one
        val expectedCustomerId = cachedCustomerId
        // Checked before any network call, so a mismatch sends no request.
        if (expectedCustomerId != null && customerId != expectedCustomerId) {
            return Result.failure(IllegalStateException("Customer ID mismatch"))
        }

        val body = JSONObject().apply {
            put("device_id_hash", deviceIdHasher.getDeviceId())
        }

        // Unlike the session call, this response's customer id is not read; only the secret is
        // checked.
        return when (val result = apiClient.postJson("/api/v1/stripe/setup-intent", body) { it }) {
            is SuccessResult -> {
                val json = result.data as JSONObject
                val setupIntentSecret = json.optString("setup_intent_client_secret", "")
                if (setupIntentSecret.isBlank()) {
                    Result.failure(IllegalStateException("Missing setup intent secret"))
                } else {
                    Result.success(setupIntentSecret)
                }
            }

            else -> Result.failure(IllegalStateException("Failed to create setup intent"))
        }
    }
}
