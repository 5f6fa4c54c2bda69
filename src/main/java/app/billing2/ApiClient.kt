/*
 * Wraps the app's billing and account HTTP API for one device. Each public suspend method builds a
 * JSON body or a URL path from its arguments plus the device hash and install id. It passes that,
 * with a lambda that maps the response JSONObject to a result type, to postJson or, through
 * apiGet, to executeGet. Both helpers switch to Dispatchers.IO and run the call on one lazily
 * built OkHttpClient. They fold each outcome into ApiResult as SuccessResult, ErrorResult with
 * status and message, or NetworkError; POST calls retry transient failures with backoff, while GET
 * calls are tried once. fetchStripePublishableKey stands apart, building its own request and
 * returning a nullable string.
 */
package app.billing2

import android.content.Context
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import app.share.DeviceIdHasher
import share.SocialAttestRequest
import app.share.InstallIdProvider
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import javax.net.ssl.SSLException

/**
 * deviceIdHasher and stableInstallId supply the identity fields that most bodies and some paths
 * carry; they are queried again on each call rather than cached in this class.
 */
class ApiClient(
    private val context: Context,
    val deviceIdHasher: DeviceIdHasher,
    val stableInstallId: InstallIdProvider
) {
    /**
     * Built on the first request and then shared by every call made through this instance;
     * Kotlin's default lazy is synchronized, so concurrent first calls still create only one
     * client.
     */
    internal val httpClientLazy: Lazy<OkHttpClient> = lazy { OkHttpClient.Builder().build() }

    companion object {
        /**
         * Media type attached to each POST body built in postJson.
         */
        val JSON_MEDIA_TYPE: MediaType = "application/json; charset=utf-8".toMediaType()

        /**
         * Reads each field with a default when absent: tier falls back to FREE, providerSource to
         * local, numbers to 0. The two nullable timestamps are null when the key is missing or
         * JSON null, but a non-numeric value makes getLong throw, which postJson turns into
         * ErrorResult with "Malformed response". The status strings and recoveryId become null
         * when missing or blank. A missing or empty pending_messages array gives an empty list,
         * non-object entries are dropped, and each payload object is copied key by key into a
         * LinkedHashMap.
         */
        fun parseEntitlement(json: JSONObject): EntitlementResponse {
            return EntitlementResponse(
                tier = json.optString("tier", "FREE"),
                expiresAtMs = if (json.has("expires_at_ms") && !json.isNull("expires_at_ms")) json.getLong("expires_at_ms") else null,
                isTrialing = json.optBoolean("is_trialing", false),
                trialEndsAtMs = if (json.has("trial_ends_at_ms") && !json.isNull("trial_ends_at_ms")) json.getLong("trial_ends_at_ms") else null,
                providerSource = json.optString("provider_source", "local"),
                signature = json.optString("signature", ""),
                serverTimestampMs = json.optLong("server_timestamp_ms", 0),
                pendingMessages = json.optJSONArray("pending_messages")?.takeIf { it.length() > 0 }?.let { arr ->
                    (0 until arr.length()).mapNotNull { i -> arr.optJSONObject(i)?.let { msg ->
                        PendingUserMessage(
                            msg.optLong("id", 0),
                            msg.optString("type", ""),
                            LinkedHashMap(msg.optJSONObject("payload")?.let { obj -> obj.keys()?.asSequence()?.associateWith { k -> obj.opt(k) } } ?: emptyMap())
                        )
                    }}
                } ?: emptyList(),
                checkoutSessionStatus = json.optString("checkout_session_status", "").takeIf { it.isNotBlank() },
                paymentIntentStatus = json.optString("payment_intent_status", "").takeIf { it.isNotBlank() },
                setupIntentStatus = json.optString("setup_intent_status", "").takeIf { it.isNotBlank() },
                subscriptionStatus = json.optString("subscription_status", "").takeIf { it.isNotBlank() },
                recoveryId = json.optString("recovery_id", "").takeIf { it.isNotBlank() }
            )
        }
    }

    /**
     * Verify entitlement for this device. The optional Stripe identifiers are only sent when not blank.
     *
     * @return Success wrapping the EntitlementResponse, or Error with code + reason.
     */
    suspend fun verifyEntitlement(
        purchaseToken: String = "",
        checkoutSessionId: String = "",
        paymentIntentId: String = "",
        setupIntentId: String = "",
        subscriptionId: String = ""
    ): ApiResult<EntitlementResponse> {
        // device_id_hash, purchase_token and stable_install_id go into every verify body, even
        // when purchaseToken is empty; each optional id is added only when non-blank, so passing
        // only checkoutSessionId adds exactly one extra key.
        val json = JSONObject()
        json.put("device_id_hash", deviceIdHasher.getDeviceId())
        json.put("purchase_token", purchaseToken)
        json.put("stable_install_id", stableInstallId.getInstallId())
        if (!checkoutSessionId.isNullOrBlank()) json.put("checkout_session_id", checkoutSessionId)
        if (!paymentIntentId.isNullOrBlank()) json.put("payment_intent_id", paymentIntentId)
        if (!setupIntentId.isNullOrBlank()) json.put("setup_intent_id", setupIntentId)
        if (!subscriptionId.isNullOrBlank()) json.put("subscription_id", subscriptionId)
        // Fixed client identification values sent with every verify call.
        json.put("client_id", "sampleapp")
        json.put("app_version", "1.3.0-sampleapp")
        json.put("billing_platform", "direct")
        // The path is appended to the base URL inside postJson, and a 2xx body is mapped by
        // parseEntitlement.
        return postJson("/api/v1/entitlement/verify", json, { response ->
            parseEntitlement(response)
        })
    }

    /**
     * Fetch the manifest for the given app from the config server.
     */
    suspend fun fetchManifest(appName: String = "sampleapp"): ApiResult<ManifestResponse> =
        apiGet("/api/v1/manifest/$appName") { json ->
            val array = json.optJSONArray("flags") ?: JSONArray()
            // A missing flags array counts as empty and non-object entries are skipped.
            // device_allowlist keeps only non-empty strings, value is passed on as whatever raw
            // type opt returns, and appVersion is null unless app_version is an object.
            ManifestResponse(
                version = json.optInt("version", 0),
                signature = json.optString("signature", ""),
                flags = (0 until array.length()).mapNotNull { i ->
                    array.optJSONObject(i)?.let { flag ->
                        ManifestFlag(
                            key = flag.optString("key", ""),
                            enabled = flag.optBoolean("enabled", false),
                            value = flag.opt("value"),
                            rolloutPct = flag.optInt("rollout_pct", 0),
                            deviceAllowlist = flag.optJSONArray("device_allowlist")?.let { dal ->
                                (0 until dal.length()).mapNotNull { j -> dal.optString(j)?.takeIf { it.isNotEmpty() } }
                            } ?: emptyList()
                        )
                    }
                },
                appVersion = json.optJSONObject("app_version")?.let { AppVersionInfo.fromJson(it) }
            )
        }

    /**
     * Submit feedback to the general feedback endpoint.
     *
     * @param message The user's feedback text.
     * @param sentiment Category tag of the feedback.
     * @param tier Current user tier for context.
     * @param daysSinceInstall How long the user has had the app.
     * @return Success with the parsed response, or Error.
     */
    suspend fun submitFeedback(
        message: String,
        sentiment: String,
        tier: String,
        daysSinceInstall: Int
    ): ApiResult<FeedbackResponse> {
        // This body names the device field device_hash, unlike the device_id_hash used by the
        // entitlement, voice and pause calls.
        val json = JSONObject().apply {
            put("device_hash", deviceIdHasher.getDeviceId())
            put("message", message)
            put("sentiment", sentiment)
            put("tier", tier)
            put("app_version", "1.3.0-sampleapp")
            put("days_since_install", daysSinceInstall)
        }
        return postJson("/api/v1/feedback/general", json, {
            // message defaults to "Thank you" when the server omits it, and autoResponse is null
            // when the key is missing or JSON null.
            FeedbackResponse(
                success = it.optBoolean("success", false),
                message = it.optString("message", "Thank you"),
                referenceId = it.optString("reference_id", ""),
                autoResponse = if (it.has("auto_response") && !it.isNull("auto_response")) it.getString("auto_response") else null
            )
        })
    }

    /**
     * Send a bug report given as a JSON string.
     */
    suspend fun submitBugReport(reportJson: String): ApiResult<Any?> {
        // A malformed reportJson throws JSONException here, before any request is made, instead of
        // coming back as an ApiResult.
        val json = JSONObject(reportJson)
        // Ensure device_hash is populated
        if (json.optString("device_hash").isNullOrBlank()) {
            // optString yields an empty string for a missing key, so a report lacking device_hash
            // gets this device's id as well as one with a blank value.
            json.put("device_hash", deviceIdHasher.getDeviceId())
        }
        // The identity lambda makes the raw response JSONObject itself the success value.
        return postJson("/api/v1/feedback/bug-report", json, { it })
    }

    /**
     * Check loyalty standing.
     */
    suspend fun fetchLoyaltyStanding(): ApiResult<LoyaltyStandingResponse> =
        apiGet("/api/v1/loyalty/standing?device_hash=${deviceIdHasher.getDeviceId()}") { json ->
            LoyaltyStandingResponse(
                tenureDays = json.optInt("tenure_days", 0),
                discountPercent = json.optInt("discount_percent", 0),
                isSuperUser = json.optBoolean("is_superuser", false),
                tier = json.optString("tier", "FREE")
            )
        }

    /**
     * Check referral reward status.
     */
    suspend fun fetchReferralReward(): ApiResult<ReferralRewardResponse> =
        apiGet("/api/v1/referral/reward?device_hash=${deviceIdHasher.getDeviceId()}") { json ->
            ReferralRewardResponse(
                hasReward = json.optBoolean("has_reward", false),
                discountPercent = json.optInt("discount_percent", 0),
                message = json.optString("message", ""),
                daysRemaining = json.optInt("days_remaining", 0)
            )
        }

    /**
     * Social attest request - submits a client-signed proof of a social post.
     * The first entry of [SocialAttestRequest.hashtags] is sent as trust level, "MEDIUM" if there is none.
     */
    suspend fun attestSocialPost(req: SocialAttestRequest): ApiResult<Any?> {
        // Unlike most bodies here, device_id_hash comes from the request object rather than
        // deviceIdHasher, while stable_install_id is still taken from this client.
        val json = JSONObject().apply {
            put("device_id_hash", req.deviceIdHash)
            put("platform", req.platform.code)
            put("post_id_hash", req.postIdHash)
            val firstHashtag = req.hashtags.firstOrNull()
            put("trust_level", firstHashtag ?: "MEDIUM")
            put("timestamp_ms", req.timestampMs)
            put("nonce", req.nonce)
            put("client_signature", req.clientSignature)
            put("app_version", "1.3.0-sampleapp")
            put("client_id", "sampleapp")
            put("share_text_hash", "")
            put("stable_install_id", stableInstallId.getInstallId())
        }
        // The AttestResponse is returned typed as Any?, so callers must cast it to read valid or
        // attestId.
        return postJson("/api/v1/social/attest", json, { json ->
            AttestResponse(
                valid = json.optBoolean("valid", false),
                attestId = json.optString("attest_id", null),
                message = json.optString("message", "")
            )
        })
    }

    /**
     * Redeem a voice journey code. The code is trimmed before sending.
     */
    suspend fun redeemVoiceCode(code: String): ApiResult<VoiceRedeemResponse> {
        val json = JSONObject().apply {
            put("device_id_hash", deviceIdHasher.getDeviceId())
            put("code", code.trim())
            put("billing_platform", "direct")
        }
        return postJson("/api/v1/voice-journey/redeem", json, {
            // errorCode and errorDetail are null unless the server sends non-blank values, so
            // callers can test for null rather than emptiness.
            VoiceRedeemResponse(
                success = it.optBoolean("success", false),
                message = it.optString("message", ""),
                errorCode = it.optString("error_code", "").takeIf { e -> e.isNotBlank() },
                errorDetail = it.optString("error_detail", "").takeIf { d -> d.isNotBlank() }
            )
        })
    }

    /**
     * Confirm a direct Stripe payment for the voice journey server-side.
     */
    suspend fun confirmVoiceJourney(paymentIntentId: String): ApiResult<Any?> {
        // Maps the response to the same VoiceRedeemResponse shape as redeemVoiceCode but returns
        // it typed as Any?.
        val json = JSONObject().apply {
            put("device_id_hash", deviceIdHasher.getDeviceId())
            put("payment_intent_id", paymentIntentId)
            put("checkout_session_id", "") // Not needed for direct payment
            put("billing_platform", "direct")
        }
        return postJson("/api/v1/voice-journey/confirm", json, { response ->
            VoiceRedeemResponse(
                success = response.optBoolean("success", false),
                message = response.optString("message", ""),
                errorCode = response.optString("error_code", "").takeIf { e -> e.isNotBlank() },
                errorDetail = response.optString("error_detail", "").takeIf { d -> d.isNotBlank() }
            )
        })
    }

    /**
     * Fetch the subscription details for this device.
     */
    suspend fun fetchSubscriptionDetails(): ApiResult<SubscriptionDetails> {
        // The mapper's result is cast to SubscriptionDetails inside the parse lambda; if it
        // returns another type, the ClassCastException is caught by executeGet's parse guard and
        // becomes ErrorResult with the HTTP status and "Malformed response".
        val deviceId = deviceIdHasher.getDeviceId()
        // The device id goes into the path as is.
        return apiGet("/api/v1/subscription/details/$deviceId") { json ->
            ApiResponseMapper(26).invoke(json) as SubscriptionDetails
        }
    }

    /**
     * Pause the Stripe subscription; confirm_reactivation is only sent when [confirmReactivation] is true.
     */
    suspend fun pauseSubscription(confirmReactivation: Boolean): ApiResult<Any?> {
        // With confirmReactivation false, the body holds only device_id_hash.
        val bodyJson = JSONObject().apply {
            put("device_id_hash", deviceIdHasher.getDeviceId())
            if (confirmReactivation) {
                put("confirm_reactivation", true)
            }
        }
        // pauseEndsAt stays the raw server string, empty when absent; nothing here parses it as a
        // date.
        return postJson("/api/v1/stripe/pause-subscription", bodyJson, { json ->
            PauseSubscriptionResult(
                paused = json.optBoolean("paused", false),
                pauseEndsAt = json.optString("pause_ends_at", "")
            )
        })
    }

    /**
     * Fetch the Stripe publishable key from the health endpoint.
     * Returns null on any error.
     */
    suspend fun fetchStripePublishableKey(): String? {
        // This request skips postJson and executeGet: one attempt, no retry, no X-Device-Hash
        // header and no ApiResult.
        val request = Request.Builder()
            .url(app.config.ServerEndpoints.url("https://api.sampleapp.example/api/v1/health"))
            .method("GET", null)
            .build()
        // Any exception, including a JSON parse failure of a 2xx body, is logged and becomes null.
        return try {
            withContext(Dispatchers.IO) {
                val response = httpClientLazy.value.newCall(request).execute()
                // use closes the response whether the body is read normally or an exception is
                // thrown.
                response.use { response ->
                    val bodyStr = response.body?.string() ?: "{}"
                    // A 2xx response without stripe_publishable_key yields an empty string, while
                    // a non-2xx status yields null, so callers need to check both.
                    if (response.isSuccessful) {
                        val json = JSONObject(bodyStr)
                        json.optString("stripe_publishable_key", "")
                    } else {
                        null
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("DalsatroApiClient", "fetchStripePublishableKey failed: ${e.message}")
            null
        }
    }

    // -- Internals ----------------------------------------------------------------

    /** Cancels the Stripe subscription of this device (CancelSubscriptionViewModel.confirmCancel). */
    suspend fun cancelSubscription() = postJson(
        "/api/v1/stripe/cancel-subscription",
        JSONObject().apply { put("device_id_hash", deviceIdHasher.hash()) }
    ) { CancelResult.parse(it) }

    /**
     * POST JSON to the API with up to three attempts and return the parsed result.
     */
    suspend fun <T> postJson(
        path: String,
        body: JSONObject,
        parse: (JSONObject) -> T
    ): ApiResult<T> {
        // The whole retry loop, backoff included, runs on Dispatchers.IO so the blocking execute
        // calls stay off the caller's thread.
        return withContext(Dispatchers.IO) {
            // Retries on timeouts, I/O errors, 429 and 5xx; not on other 4xx.
            val maxRetries = 3
            // The value is in milliseconds, the unit delay expects.
            val baseDelaySeconds = 500L // 500ms base for exponential backoff
            val url = app.config.ServerEndpoints.url("https://api.sampleapp.example") + path

            // Holds the failure of the latest retriable attempt; it becomes the NetworkError once
            // all three attempts are used.
            var lastError: Exception? = null
            for (attempt in 0 until maxRetries) {
                // Exponential backoff: 500ms, 1000ms
                if (attempt > 0) {
                    // The wait doubles per retry: attempt 1 waits (1 shl 0) * 500 = 500 ms,
                    // attempt 2 waits (1 shl 1) * 500 = 1000 ms, and attempt 0 does not wait.
                    // delay sits outside the try, so cancellation during backoff propagates
                    // directly.
                    val jitter = (1 shl (attempt - 1)) * baseDelaySeconds
                    delay(jitter)
                }

                // UnknownHostException, SSLException and SocketTimeoutException are all
                // IOException subclasses, so their clauses must stay ahead of the IOException
                // clause or DNS and TLS errors would be retried.
                try {
                    // The request is rebuilt on each attempt from body.toString(), and
                    // X-Device-Hash carries only the first 8 characters of the device id.
                    val builder = Request.Builder()
                        .url(url)
                        .method("POST", body.toString().toRequestBody(JSON_MEDIA_TYPE))
                        .addHeader("Content-Type", "application/json")
                        .addHeader("X-Device-Hash", deviceIdHasher.getDeviceId().take(8))
                    val request = builder.build()

                    // use closes the response on every path; return@withContext inside this inline
                    // lambda exits the whole function after the close.
                    httpClientLazy.value.newCall(request).execute().use { response ->
                        val bodyStr = response.body?.string() ?: "{}"
                        val statusCode = response.code

                        if (response.isSuccessful) {
                            val result = try {
                                // A parse failure, including a non-JSON 2xx body, is not retried:
                                // it gives ErrorResult with the real status and "Malformed
                                // response".
                                SuccessResult(parse(JSONObject(bodyStr)), null)
                            } catch (e: Exception) {
                                Log.w("DalsatroApiClient", "POST $path: response parse failed", e)
                                ErrorResult(statusCode, "Malformed response")
                            }
                            return@withContext result
                        }

                        // Example: a 404 with body {"error":"not found"} returns ErrorResult(404,
                        // "not found") at once, while 429 or 503 falls through to the retry path.
                        // Any other non-2xx status, such as a 3xx left unfollowed, also falls
                        // through and is retried.
                        if (statusCode in 400..499 && statusCode != 429) {
                            // Client error, don't retry
                            val errorMsg = try {
                                JSONObject(bodyStr).optString("error", "Request failed")
                            } catch (_: Exception) { "Request failed" }
                            return@withContext ErrorResult(statusCode, errorMsg)
                        }
                        // 429 or 5xx: will retry on next iteration
                        Log.w("DalsatroApiClient", "POST $path returned $statusCode, will retry")
                        // The status is wrapped as an IOException so that, if this was the third
                        // attempt, the final NetworkError still reports which status ended the
                        // loop.
                        lastError = IOException("HTTP $statusCode")
                    }
                } catch (e: UnknownHostException) {
                    // DNS failure, don't retry
                    return@withContext NetworkError(e)
                } catch (e: SSLException) {
                    // Cert pinning failure or TLS error, don't retry
                    Log.w("DalsatroApiClient", "POST $path: TLS error (possible cert pinning failure)", e)
                    return@withContext NetworkError(e)
                } catch (e: java.net.SocketTimeoutException) {
                    // Timeout, will retry
                    lastError = e
                } catch (e: IOException) {
                    // Network error, will retry
                    lastError = e
                } catch (e: CancellationException) {
                    // Propagate cancellation; don't retry on a dropped coroutine.
                    throw e
                } catch (e: Exception) {
                    Log.w("DalsatroApiClient", "POST $path: unexpected error", e)
                    // Any exception not matched above ends the loop at once; only timeouts, other
                    // IOExceptions and the retried statuses reach another attempt.
                    return@withContext NetworkError(e)
                }
            }
            // All retries exhausted
            NetworkError(lastError ?: IOException("Max retries exceeded"))
        }
    }

    /**
     * Single-attempt GET that maps results like postJson but returns every non-2xx status at once,
     * including 429 and 5xx. When sensitiveLabel is set, the I/O failure log shows that label
     * instead of the path and omits the exception; apiGet never sets it.
     */
    suspend fun <T> executeGet(
        path: String,
        sensitiveLabel: String? = null,
        parse: (JSONObject) -> T
    ): ApiResult<T> = withContext(Dispatchers.IO) {
        // The URL is built in its own try so that a string Request.Builder.url cannot parse
        // becomes ErrorResult with status 0, a value distinct from any HTTP status.
        var request: Request
        try {
            val baseUrl = app.config.ServerEndpoints.url("https://api.sampleapp.example")
            val builder = Request.Builder()
                .url("$baseUrl$path")
                .method("GET", null)

            request = builder.build()
        } catch (e: Exception) {
            return@withContext ErrorResult(0, "Invalid URL")
        }

        try {
            val response = httpClientLazy.value.newCall(request).execute()
            val bodyStr = response.body?.string() ?: "{}"
            val statusCode = response.code
            if (response.isSuccessful) {
                val result = try {
                    SuccessResult(parse(JSONObject(bodyStr)), null)
                } catch (e: Exception) {
                    Log.w("DalsatroApiClient", "GET $path: response parse failed", e)
                    ErrorResult(statusCode, "Malformed response")
                }
                return@withContext result
            }
            // The error message comes from the body's error field, or "Request failed" when that
            // field is absent or the body is not JSON.
            val errorMsg = try {
                JSONObject(bodyStr).optString("error", "Request failed")
            } catch (_: Exception) { "Request failed" }
            return@withContext ErrorResult(statusCode, errorMsg)
        } catch (e: UnknownHostException) {
            // This clause must precede the IOException clause since UnknownHostException is a
            // subclass; DNS failures are returned without logging.
            return@withContext NetworkError(e)
        } catch (e: IOException) {
            if (sensitiveLabel != null) {
                Log.w("DalsatroApiClient", "GET $sensitiveLabel failed")
            } else {
                Log.w("DalsatroApiClient", "GET $path failed", e)
            }
            return@withContext NetworkError(e)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the generic Exception clause below cannot turn it into a
            // NetworkError.
            throw e
        } catch (e: Exception) {
            return@withContext NetworkError(e)
        }
    }

    // -- GET helper ---------------------------------------------------------------

    private suspend fun <T> apiGet(
        path: String,
        parse: (JSONObject) -> T
    ): ApiResult<T> = executeGet(path, parse = parse)
}
