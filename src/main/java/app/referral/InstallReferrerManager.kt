package app.referral

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import app.billing2.ApiClient
import app.billing2.ApiResult
import app.billing2.ClaimResultMapper
import app.billing2.SuccessResult
import app.billing.CachedEntitlement
import app.premium.PremiumManager
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject
import java.net.URLDecoder
import java.util.Locale
import kotlin.coroutines.resume

/**
 * Reads the Play install referrer and reports an attributed code to the backend. All state is in
 * the "install_referrer" prefs: "attributed", "lookup_attempts", "attributed_code" and
 * "referral_welcome_pending".
 */
class InstallReferrerManager(
    private val context: Context,
    private val apiClient: ApiClient,
    private val premiumManager: PremiumManager
) {
    val prefs: SharedPreferences by lazy {
        context.getSharedPreferences("install_referrer", Context.MODE_PRIVATE)
    }

    companion object {
        // The `utm_content` value carries the referral code; `utm_medium` maps to the platform
        // (gen|x|ig|tt|…) and `utm_campaign` to the code type (s|g|c|…).
        private const val UTM_SOURCE_MARKER = "utm_source=exampleapp"
        private const val UTM_CONTENT = "utm_content="
        private const val UTM_MEDIUM = "utm_medium="
        private const val UTM_CAMPAIGN = "utm_campaign="

        /**
         * Parse a Play Install Referrer string into an [AttributionInfo], or null if it isn't for
         * us / has no code. Handles short canonical tokens (gen/x/ig/tt, s/g/c), their long aliases,
         * and a nested URL-encoded referrer.
         */
        fun parseAttribution(referrer: String): AttributionInfo? {
            // Without the marker, one URL-decode pass is tried. For example,
            // "utm_source%3Dexampleapp%26utm_content%3Dab12" decodes to
            // "utm_source=exampleapp&utm_content=ab12" and is parsed again.
            if (!referrer.contains(UTM_SOURCE_MARKER)) {
                // Unwrap a nested URL-encoded referrer before parsing.
                val decoded = runCatching { URLDecoder.decode(referrer, "UTF-8") }.getOrNull() ?: return null
                // Recursion stops when decoding changes nothing or the marker is still absent, so
                // each level must peel off one layer of encoding.
                if (decoded == referrer || !decoded.contains(UTM_SOURCE_MARKER)) return null
                return parseAttribution(decoded)
            }

            // Only utm_content is required. A missing medium or campaign keeps the defaults "gen"
            // and "s".
            val code = extractUtmValue(referrer, UTM_CONTENT)
                ?: return null  // require a code; UTM-without-code = ignore

            var platform = "gen"
            var codeType = "s"

            val rawMedium = extractUtmValue(referrer, UTM_MEDIUM)
            if (rawMedium != null) {
                val m = rawMedium.lowercase()
                // An unknown medium of up to 8 characters is kept lowercased: "facebook" stays
                // "facebook". A longer one, such as "newsletter", falls back to "gen".
                platform = when (m) {
                    "generic", "", "gen" -> "gen"
                    "x", "twitter" -> "x"
                    "ig", "instagram" -> "ig"
                    "tt", "tiktok" -> "tt"
                    else -> if (rawMedium.length <= 8) m else "gen"
                }
            }

            val rawCampaign = extractUtmValue(referrer, UTM_CAMPAIGN)
            if (rawCampaign != null) {
                codeType = normalizeCodeType(rawCampaign)
            }

            return AttributionInfo(code = code, platform = platform, codeType = codeType)
        }

        /**
         * Extract a UTM value from the referrer string at the given marker
         * (e.g. "utm_content=", "utm_medium=", "utm_campaign="), up to the next '&'.
         * Returns null when the marker is missing or the value is blank.
         */
        private fun extractUtmValue(referrer: String, marker: String): String? {
            // The first occurrence of the marker wins. The value runs to the next '&' or the end
            // of the string, is trimmed and is not URL-decoded: "a&utm_content= AB12 &x" gives
            // "AB12".
            val start = referrer.indexOf(marker)
            if (start < 0) return null
            val from = start + marker.length
            val end = referrer.indexOf('&', from).let { if (it < 0) referrer.length else it }
            return referrer.substring(from, end).trim().ifBlank { null }
        }

        /**
         * Normalize a code-type token: single-char canonical codes plus word aliases; any other
         * single character is kept, everything else falls back to "s".
         */
        private fun normalizeCodeType(token: String): String = when (token.lowercase()) {
            "social", "s" -> "s"
            "growth", "g" -> "g"
            "campaign", "c" -> "c"
            else -> if (token.length == 1) token.lowercase() else "s"
        }
    }

    /**
     * One-time Play install referrer lookup → backend attribution.
     *
     * Flow:
     * 1. Skip if already attributed.
     * 2. Query Play's InstallReferrerClient for the UTM referrer.
     * 3. If the referrer is ours, store the attributed code and POST it to
     *    `/api/v1/referral/install`. If the backend returns claim data, apply it and flag the welcome.
     * 4. A referrer that isn't ours marks the install as attributed; an unavailable referrer is
     *    retried on later launches, up to 10 attempts.
     */
    suspend fun attributeInstall() {
        // Once "attributed" is true the referrer is never queried again for this install.
        if (prefs.getBoolean("attributed", false)) return

        val attribution = lookupReferrer()
        when (attribution) {
            is AttributionResult.Found -> {
                val info = attribution.info
                // The code is stored before the POST, so it is kept even when the backend call
                // fails.
                storeAttributedCode(info.code)
                val claimed = submitAttribution(info)
                // Only a successful POST sets "attributed". A failed one leaves it false so the
                // whole lookup reruns next launch; that path does not touch "lookup_attempts", so
                // it has no attempt cap.
                if (claimed) {
                    prefs.edit().putBoolean("attributed", true).apply()
                }
            }
            AttributionResult.NotOurs -> {
                // Referrer not from our links — not for us.
                // Mark as attributed to avoid re-querying.
                prefs.edit().putBoolean("attributed", true).apply()
            }
            // The referrer couldn't be read. Count the attempt and give up after 10 launches so
            // the lookup isn't repeated on every launch.
            is AttributionResult.Unavailable -> {
                // The counter persists across launches. The 10th unavailable result gives up by
                // setting "attributed".
                val n = prefs.getInt("lookup_attempts", 0) + 1
                prefs.edit().putInt("lookup_attempts", n).apply()
                if (n >= 10) {
                    android.util.Log.w(
                        "InstallReferrerManager",
                        "Play referrer unreachable after $n launches (last code ${attribution.code}) — giving up"
                    )
                    prefs.edit().putBoolean("attributed", true).apply()
                } else {
                    android.util.Log.i(
                        "InstallReferrerManager",
                        "Play referrer unavailable (code ${attribution.code}), attempt $n/10 — retrying next launch"
                    )
                }
            }
        }
    }

    /**
     * Query Google Play's InstallReferrerClient and parse the referrer string, bounded by an 8s
     * timeout. A timeout is logged and reported as unavailable with code -1.
     */
    private suspend fun lookupReferrer(): AttributionResult {
        // On timeout the inner suspension is cancelled, which ends the connection via
        // invokeOnCancellation, and null is returned.
        val result = withTimeoutOrNull(8_000L) {
            suspendCancellableCoroutine<AttributionResult> { continuation ->
                val client = InstallReferrerClient.newBuilder(context).build()
                client.startConnection(object : InstallReferrerStateListener {
                    override fun onInstallReferrerSetupFinished(responseCode: Int) {
                        val outcome = if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                            try {
                                // An exception while reading or parsing the referrer is reported
                                // as unavailable with the OK response code, so it is retried like
                                // a connection failure.
                                val info = parseAttribution(client.installReferrer.installReferrer)
                                if (info != null) AttributionResult.Found(info) else AttributionResult.NotOurs
                            } catch (e: Exception) {
                                AttributionResult.Unavailable(responseCode)
                            }
                        } else {
                            AttributionResult.Unavailable(responseCode)
                        }
                        try {
                            client.endConnection()
                        } catch (e: Exception) {
                        }
                        // isActive prevents a second resume, e.g. a disconnect after setup
                        // finished or a callback arriving after the timeout cancelled.
                        if (continuation.isActive) continuation.resume(outcome)
                    }

                    override fun onInstallReferrerServiceDisconnected() {
                        // A disconnect uses -1, the same code as a timeout, so the logs cannot
                        // tell the two apart.
                        if (continuation.isActive) continuation.resume(AttributionResult.Unavailable(-1))
                    }
                })
                continuation.invokeOnCancellation {
                    try {
                        client.endConnection()
                    } catch (e: Exception) {
                    }
                }
            }
        }
        if (result == null) {
            android.util.Log.w("InstallReferrerManager", "Play referrer lookup timed out after 8000ms")
            return AttributionResult.Unavailable(-1)
        }
        return result
    }

    fun storeAttributedCode(code: String) {
        // ROOT locale keeps lowercasing independent of the device language. Only this stored copy
        // is normalized; the backend receives the code as parsed.
        val normalizedCode = code.trim().lowercase(Locale.ROOT)
        if (normalizedCode.isBlank()) return
        prefs.edit().putString("attributed_code", normalizedCode).apply()
    }

    /**
     * POST attribution data to the backend.
     *
     * Success: if claim data is returned, apply it and flag welcome.
     *
     * Failure: logged; returns false so the next launch retries.
     */
    private suspend fun submitAttribution(attribution: AttributionInfo): Boolean {
        val body = JSONObject().apply {
            put("referral_code", attribution.code)
            put("device_hash", apiClient.deviceIdHasher.getDeviceId())
            put("stable_install_id", apiClient.stableInstallId.getInstallId())
            put("platform", attribution.platform)
            put("code_type", attribution.codeType)
        }

        val mapper = ClaimResultMapper(apiClient, 3)
        val result = apiClient.postJson(
            path = "/api/v1/referral/install",
            body = body,
            parse = mapper
        )

        return when (result) {
            is SuccessResult -> {
                val claim = result.data as CachedEntitlement?
                // A success with no claim still returns true, so the install is marked attributed
                // without a pending welcome.
                if (claim != null) {
                    premiumManager.applyEntitlementIfFree(claim)

                    prefs.edit()
                        .putBoolean("referral_welcome_pending", true)
                        .apply()
                }
                true
            }
            else -> {
                // Do NOT mark attributed so the next launch retries.
                android.util.Log.w(
                    "InstallReferrerManager",
                    "Install referral API call failed: $result — will retry next launch"
                )
                false
            }
        }
    }
}
