/*
 * Turns server JSON into entitlement results, with kind picking the parse. Kinds 0, 1, 4 and any
 * value other than 2 or 3 delegate to ApiClient.parseEntitlement. Kind 2 chooses between a
 * code-sent acknowledgment and an entitlement. Kind 3 builds a CachedEntitlement directly and
 * returns null when the response lacks what it needs.
 */
package app.billing2

import app.billing.CachedEntitlement
import app.billing.SubscriptionTier
import org.json.JSONObject

// Maps entitlement responses to their results, selected by kind.
class ClaimResultMapper(val converter: ApiClient, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(obj: Any?): Any? {
        return when (kind) {
            0 -> ApiClient.parseEntitlement(obj as JSONObject)
            1 -> ApiClient.parseEntitlement(obj as JSONObject)
            2 -> {
                val json = obj as JSONObject
                // Two response shapes: a code-sent ack (`email_hint` + `message`) or an
                // entitlement, which always carries a `signature`.
                if (json.has("email_hint") && !json.has("signature")) {
                    OtpSent(RecoverCodeResult(
                        emailHint = json.optString("email_hint", ""),
                        message = json.optString("message", ""),
                    ))
                } else {
                    EntitlementReady(ApiClient.parseEntitlement(json))
                }
            }
            3 -> {
                val json = obj as JSONObject
                val sig = json.optString("signature")
                val tierStr = json.optString("tier")
                // A response without a signature or a tier yields null, and returning from invoke
                // skips the remaining steps.
                if (sig.isBlank() || tierStr.isBlank()) return@invoke null
                val tier = try {
                    // valueOf needs an exact, case-sensitive constant name, so an unknown or
                    // differently cased tier also yields null.
                    SubscriptionTier.valueOf(tierStr)
                } catch (e: IllegalArgumentException) {
                    return@invoke null
                }
                // Expiry and trial end are null only when their key is absent.
                val expiresAtMs = json.optLong("expires_at_ms").takeIf { json.has("expires_at_ms") }
                val isTrialing = json.optBoolean("is_trialing", false)
                val trialEndsAtMs = json.optLong("trial_ends_at_ms").takeIf { json.has("trial_ends_at_ms") }
                // A blank provider_source defaults to "referral_install".
                val providerSource = json.optString("provider_source").ifBlank { "referral_install" }
                // The server time, 0 when missing, is stored as lastServerVerificationMs.
                val serverTimestampMs = json.optLong("server_timestamp_ms", 0L)
                CachedEntitlement(
                    tier = tier,
                    expiresAtMs = expiresAtMs,
                    signature = sig,
                    lastServerVerificationMs = serverTimestampMs,
                    isTrialing = isTrialing,
                    trialEndsAtMs = trialEndsAtMs,
                    providerSource = providerSource,
                )
            }
            4 -> ApiClient.parseEntitlement(obj as JSONObject)
            else -> ApiClient.parseEntitlement(obj as JSONObject)
        }
    }
}
