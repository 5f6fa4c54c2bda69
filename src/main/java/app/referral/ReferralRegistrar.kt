package app.referral

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import app.billing2.ApiClient
import app.billing2.SuccessResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Registers a redeemed referral code with the server.
 *
 * Survives app restart via SharedPreferences: if registration fails, the pending
 * code is saved and retried on next launch.
 */
class ReferralRegistrar(
    @JvmField val context: Context,
    private val apiClient: ApiClient
) {
    private val prefs: SharedPreferences by lazy {
        context.getSharedPreferences("referral_registrar", Context.MODE_PRIVATE)
    }

    /**
     * SupervisorJob keeps one failed registration from cancelling the scope, so later submitCode
     * launches still run.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Register a code with the server. No-op if blank or already registered.
     */
    fun submitCode(code: String) {
        if (code.isBlank()) return
        // Exact string match: the same code differing in case or surrounding whitespace is
        // registered again.
        if (prefs.getString("registered_code", null) == code) return
        // Pending is saved before the network call, so a process killed mid-request still retries
        // on next launch.
        prefs.edit().putString("pending_code", code).apply()
        scope.launch { registerWithServer(code) }
    }

    /**
     * Retry any pending (unregistered) code.
     */
    suspend fun retryPendingRegistration() {
        val pending = prefs.getString("pending_code", null)
        if (pending.isNullOrBlank()) return
        // Clears a stale pending entry left when registration succeeded but the pending key
        // survived.
        if (prefs.getString("registered_code", null) == pending) {
            prefs.edit().remove("pending_code").apply()
            return
        }
        registerWithServer(pending)
    }

    private suspend fun registerWithServer(code: String) {
        val jsonBody = JSONObject().apply {
            put("referral_code", code)
            put("device_hash", apiClient.deviceIdHasher.getDeviceId())
        }
        when (val result = apiClient.postJson(
            path = "/api/v1/referral/register",
            body = jsonBody,
            parse = { json -> json.optBoolean("registered", false) }
        )) {
            is SuccessResult -> {
                // Registered and pending are updated in one edit, so they are applied together.
                prefs.edit()
                    .putString("registered_code", code)
                    .remove("pending_code")
                    .apply()
            }
            else -> {
                // Failure → code stays pending and is retried via retryPendingRegistration().
                android.util.Log.w(
                    "ReferralRegistrar",
                    "Referral code registration failed: $result — will retry"
                )
            }
        }
    }
}
