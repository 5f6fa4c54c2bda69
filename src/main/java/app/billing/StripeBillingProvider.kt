/*
 * Runs direct card purchases and account recovery against the app's billing backend. A purchase
 * asks the backend for a payment-sheet session, saves an in-flight purchase record, publishes the
 * launch config through purchaseState, and suspends until the sheet UI completes activeJob. It
 * then polls the entitlement endpoint until a paid tier, a terminal intent status or the retry
 * limit ends the wait. resumePendingPurchase reads that saved record to finish verification later.
 * Promo redemption, code resolution and recovery by customer id, token or emailed code are single
 * backend calls. fetchEntitlement also compares the device clock with the server clock and records
 * the result in preferences.
 */
package app.billing

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.browser.customtabs.CustomTabsIntent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import app.util.MiscUtils
import app.util2.parsePromoResponse
import app.config.CurrencyRepository
import app.audio4.TextBuilders
import app.error.InvalidMessageException
import app.billing2.ApiClient
import app.billing2.ErrorResult as ApiError
import app.billing2.ApiResponseMapper
import app.billing2.ClaimResultMapper
import app.share.DeviceIdHasher
import app.billing2.EntitlementResponse
import app.billing2.NetworkError
import app.billing2.OtpSent
import app.billing2.EntitlementReady
import app.billing2.SubscriptionDetails
import app.billing2.SuccessResult
import app.billing2.ApiResult
import app.billing2.DualSyncMode
import app.billing2.RecoverCodeResult
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject
import java.util.Locale
import kotlin.math.abs

/**
 * Every backend call goes through apiClient. pendingPurchaseStore holds the single in-flight
 * purchase record that links a sheet session to later verification. entitlementStore's preferences
 * receive the clock-check values written by fetchEntitlement.
 */
internal class StripeBillingProvider(
    private val context: Context,
    private val apiClient: ApiClient,
    private val deviceIdHasher: DeviceIdHasher,
    private val entitlementStore: EntitlementStore,
    private val userPreferencesRepository: CurrencyRepository,
    private val subscriptionDetailsCache: SubscriptionDetailsCache,
    private val pendingPurchaseStore: PendingPurchaseStore
) : BillingProvider, RunwayListener {

    // Completed by the payment sheet UI with the sheet's outcome.
    @Volatile
    var activeJob: CompletableDeferred<PaymentSheetBase>? = null

    /**
     * Holds the parsed sheet launch config only while a purchase is suspended on activeJob, and
     * null otherwise. The type is Any?, so collectors must check the value's type before using it.
     */
    private val _purchaseState = MutableStateFlow<Any?>(null)
    val purchaseState: StateFlow<Any?> = _purchaseState.asStateFlow()

    override val providerName = "stripe"
    /**
     * Always returns a retryable Error, so callers are sent to the in-app customer sheet instead
     * of a flow launched from here.
     */
    override fun unsupportedCustomerSheet(): BillingResult {
        return Error("CUSTOMER_SHEET", "Use in-app CustomerSheet", isRetryable = true)
    }

    /**
     * Returns false for a blank or whitespace-only URL without launching anything. Any exception
     * raised while building or launching the tab, such as no activity able to handle the URI, is
     * logged and turned into false instead of being thrown.
     */
    override fun openHostedInvoice(url: String): Boolean {
        val trimmed = url.trim()
        if (trimmed.isBlank()) return false
        return try {
            val customTabsIntent =
                CustomTabsIntent.Builder()
                    .setShowTitle(true)
                    .build()
            // FLAG_ACTIVITY_NEW_TASK is needed because context may be a non-Activity context, and
            // Android refuses to start an activity from one without this flag.
            customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            customTabsIntent.launchUrl(context, Uri.parse(trimmed))
            true
        } catch (e: Exception) {
            Log.e("StripeBilling", "Failed to open hosted invoice: ${e.message}")
            false
        }
    }

    /**
     * The catalog returns three products for the resolved currency. They are listed in the order
     * second, first, third, and that order is what callers display.
     */
    override suspend fun getProductOptions(): List<SubscriptionProduct> {
        val currencyCode = resolveCurrency()
        val products = app.util4.ProductCatalog.currencyFor(currencyCode)

        return listOf(
            products.second,
            products.first,
            products.third
        )
    }

    /**
     * Finishes a purchase whose sheet completed but whose entitlement was not confirmed, for
     * example after the app was killed. With no stored record it reports PurchaseCanceled.
     */
    override suspend fun resumePendingPurchase(): BillingResult {
        val pending = pendingPurchaseStore.loadPendingPurchase()
            ?: return BillingResult.PurchaseCanceled

        pending.transactionId?.take(
            12
        )

        // Rebuilds the verification target from the stored ids. A payment-intent record needs a
        // non-blank intent id. A setup-intent record needs both a setup-intent id and a
        // subscription id, otherwise it gives null.
        val pseudoIntent = when (pending.kind) {
            IntentType.PAYMENT_INTENT -> {
                val pi = pending.intentId.takeIf { !it.isBlank() }
                if (pi != null) PaymentIntent(pi) else null
            }
            IntentType.SETUP_INTENT -> {
                val si = pending.setupIntentId.takeIf { !it.isBlank() }
                val sub = pending.subscriptionId.takeIf { !it.isBlank() }
                if (si != null && sub != null) SetupIntent(si, sub) else null
            }
        }
        // An unusable record is cleared here, so the next resume does not try it again.
        if (pseudoIntent == null) {
            pendingPurchaseStore.clearPendingPurchase()
            return BillingResult.PurchaseCanceled
        }

        // Polls 20 times, 3000 ms apart, about 57 s in all. This is half the default used right
        // after a sheet completes.
        val outcome = verifyPurchaseWithRetries(
            intent = pseudoIntent,
            maxRetries = 20,
            delayMs = 3000L
        )

        val grantState = when (outcome) {
            is Granted -> GrantState.GRANTED
            is Terminal -> GrantState.TERMINAL_ABORT
            is EntitlementState.TimedOut -> GrantState.TIMEOUT
            else -> throw InvalidMessageException()
        }

        // Only GRANTED and TERMINAL_ABORT clear the record. TIMEOUT keeps it and returns Pending,
        // so a later call to this method can poll again.
        return when (grantState) {
            GrantState.GRANTED -> {
                pendingPurchaseStore.clearPendingPurchase()
                val granted = (outcome as Granted).entitlement
                // Looks up the stored product id in the catalog. An id that is no longer listed is
                // reported as the monthly premium product.
                val product = SubscriptionProduct.allProducts.firstOrNull { it.id == pending.productId }
                    ?: SubscriptionProduct.premiumMonthly
                Success(
                    product = product,
                    purchaseToken = pending.transactionId,
                    isTrialActivation = granted.isTrialing,
                    serverEntitlement = toEntitlement(granted)
                )
            }
            GrantState.TIMEOUT -> {
                Pending(
                    pending.transactionId,
                    pending.kind,
                    pending.productId,
                    pending.startedAtMs
                )
            }
            GrantState.TERMINAL_ABORT -> {
                pendingPurchaseStore.clearPendingPurchase()
                BillingResult.PurchaseCanceled
            }
        }
    }
    override suspend fun purchaseProduct(
        product: SubscriptionProduct,
        discountCode: Discount?
    ): BillingResult {
        return createPaymentSheetAndPurchase(product, discountCode)
    }

    /**
     * Passes an empty email. verifyRecovery sends stripe_customer_id when the customer id is
     * non-empty and leaves the email out.
     */
    override suspend fun verifyRecoveryWithCustomer(
        customerId: String,
        code: String
    ): BillingResult {
        return verifyRecovery(
            email = "",
            code = code,
            stripeCustomerId = customerId
        )
    }

    /**
     * Asks the backend to email a recovery code for the trimmed address. On success the returned
     * hint and message become SentState. ApiError is retryable only for server codes of 500 or
     * above, so 503 can be retried and 404 cannot.
     */
    override suspend fun requestRecoveryEmail(email: String): Any {
        val trimmed = email.trim()
        val request = TextBuilders.newJsonObject(apiClient).apply {
            put("device_id_hash", apiClient.deviceIdHasher.getDeviceId())
            put("email", trimmed.trim())
            put("client_id", "sampleapp")
            put("app_version", "1.3.0-sampleapp")
        }

        val result = apiClient.postJson(
            "/api/v1/entitlement/recover",
            request,
            ApiResponseMapper(9)
        ) as ApiResult<RecoverCodeResult>

        return when (result) {
            is SuccessResult -> SentState(
                emailHint = result.data.emailHint,
                message = result.data.message
            )
            is ApiError -> ErrorState(
                message = result.message,
                isRetryable = result.code >= 500
            )
            is NetworkError -> ErrorState(
                message = "Network error. Please check your connection and try again.",
                isRetryable = true
            )
            else -> throw InvalidMessageException()
        }
    }

    /**
     * A null customer id makes verifyRecovery send the trimmed email as the account key.
     */
    override suspend fun verifyRecoveryByEmail(
        email: String,
        code: String
    ): BillingResult {
        return verifyRecovery(
            email = email,
            code = code,
            stripeCustomerId = null
        )
    }

    /**
     * Redeems a promo code for this device and maps the JSON reply to PromoRedeemed. API failures
     * get errorCode "PROMO_<status>", for example "PROMO_404". Network failures are always
     * retryable.
     */
    override suspend fun redeemPromoCode(code: String): BillingResult {
        val request = TextBuilders.newJsonObject(apiClient).apply {
            put("device_id_hash", apiClient.deviceIdHasher.getDeviceId())
            put("code", code)
            put("client_id", "sampleapp")
            put("app_version", "1.3.0-sampleapp")
            put("billing_platform", "direct")
        }

        val result = apiClient.postJson(
            "/api/v1/promo/redeem",
            request,
            ApiResponseMapper(18)
        ) as ApiResult<JSONObject>

        val redeemResult: BillingResult = when (result) {
            is SuccessResult -> {
                val json = result.data
                val rawTier = json.optString("tier", "")
                // A success reply without a usable tier cannot grant anything, so it is reported
                // as a retryable PROMO_MALFORMED error.
                if (rawTier.isBlank()) {
                    Error(
                        errorCode = "PROMO_MALFORMED",
                        message = "Could not redeem promo code. Please try again.",
                        isRetryable = true
                    )
                } else {
                    PromoRedeemed(
                        grantedTier = parseTier(rawTier),
                        grantedDays = if (json.has("granted_days") && !json.isNull("granted_days")) json.optInt("granted_days") else null,
                        message = json.optString("message", "Promo code redeemed!"),
                        signature = json.optString("signature", ""),
                        expiresAtMs = if (json.has("expires_at_ms") && !json.isNull("expires_at_ms")) json.optLong("expires_at_ms") else null,
                        serverTimestampMs = json.optLong("server_timestamp_ms", 0L),
                        isTrialing = json.optBoolean("is_trialing", false),
                        trialEndsAtMs = if (json.has("trial_ends_at_ms") && !json.isNull("trial_ends_at_ms")) json.optLong("trial_ends_at_ms") else null,
                        recoveryId = json.optString("recovery_id", "")
                    )
                }
            }
            is ApiError -> Error(
                errorCode = "PROMO_${result.code}",
                message = result.message,
                isRetryable = result.code >= 500
            )
            is NetworkError -> Error(
                errorCode = "NETWORK_ERROR",
                message = "Network error. Please check your connection and try again.",
                isRetryable = true
            )
            else -> throw InvalidMessageException()
        }

        // Only failures are logged. Success and malformed-tier results are returned unchanged.
        if (redeemResult is Error) {
            Log.e("StripeBilling", "Promo redeem failed: ${redeemResult.errorCode} ${redeemResult.message}")
        }
        return redeemResult
    }

    /**
     * Sells a one-off unlock through createPaymentIntent. That path saves no pending record and
     * does not poll entitlement, so the result reflects only the sheet outcome.
     */
    override suspend fun purchaseVoiceJourneyUnlock(): BillingResult {
        val currencyCode = resolveCurrency()
        val request = JSONObject().apply {
            put("device_id_hash", deviceIdHasher.getDeviceId())
            put("product_id", "voice_journey_unlock")
            put("currency", currencyCode)
            put("billing_platform", "direct")
        }
        return createPaymentIntent(request)
    }

    /**
     * Classifies a user-entered code. An empty code is Invalid. A code starting with "cus_"
     * (case-sensitive) is treated as a customer id for recovery without any network call. Any
     * other code is sent to the resolve endpoint.
     */
    override suspend fun resolveCode(code: String): Any {
        val input = code.trim()
        if (input.isEmpty()) return Invalid("empty code")

        if (input.startsWith("cus_", ignoreCase = false)) {
            return Recovery(input)
        }

        val request = TextBuilders.newJsonObject(apiClient).apply {
            put("device_id_hash", apiClient.deviceIdHasher.getDeviceId())
            put("code", input)
            put("client_id", "sampleapp")
            put("app_version", "1.3.0-sampleapp")
        }

        val result = apiClient.postJson(
            "/api/v1/code/resolve",
            request,
            ApiResponseMapper(1)
        ) as ApiResult<JSONObject>

        // Any API or network failure still yields a plain Trial, so resolution never blocks
        // on the server.
        if (result !is SuccessResult) {
            return Trial(offer = null, code = input)
        }

        val json = result.data
        // The reply's kind decides the result. A missing or unknown kind gives Invalid.
        return when (json.optString("kind")) {
            "discount" -> parsePromoResponse(json, input)
            "recovery" -> Recovery(input)
            "trial" -> {
                // A trial carries an offer only when the reply has at least one discount signal:
                // positive percent_off, a promotion code id, a play offer id or a non-empty
                // products array. A reply with percent_off 0, empty ids and "products": [] gives
                // Trial with offer = null.
                val trialPromo = json.takeIf {
                    json.optInt("percent_off", 0) > 0 ||
                        json.optString("stripe_promotion_code_id").isNotEmpty() ||
                        json.optString("play_offer_id").isNotEmpty() ||
                        (json.optJSONArray("products")?.length() ?: 0) > 0
                }?.run { parsePromoResponse(json, input) }
                Trial(offer = trialPromo, code = input)
            }
            else -> Invalid("code not recognised")
        }
    }

    /**
     * The trimmed input chooses the route. A "cus_" prefix goes to customer-id recovery, and
     * anything else is treated as a recovery token.
     */
    override suspend fun recoverFromCode(
        code: String
    ): BillingResult {
        val input = code.trim()
        return if (input.startsWith("cus_", ignoreCase = false)) {
            recoverByCustomerId(input)
        } else {
            recoverByToken(input)
        }
    }

    /**
     * Reports success only for a non-FREE tier. fetchEntitlement can return a trialing entitlement
     * whose tier is FREE, and this method still reports NO_SUBSCRIPTION for it. A null expiry is
     * read as lifetime, and any expiry as monthly.
     */
    override suspend fun restoreSubscription(): BillingResult {
        val entitlement = fetchEntitlement()
        return if (entitlement != null && entitlement.tier != SubscriptionTier.FREE) {
            val product = if (entitlement.expiresAtMs == null) {
                SubscriptionProduct.premiumLifetime
            } else {
                SubscriptionProduct.premiumMonthly
            }
            Success(
                product = product,
                purchaseToken = "restored",
                isTrialActivation = entitlement.isTrialing,
                serverEntitlement = entitlement
            )
        } else {
            Error("NO_SUBSCRIPTION", "No active subscription found.", isRetryable = false)
        }
    }

    /**
     * Runs the full purchase flow: create a session, save the pending record, wait for the sheet
     * UI, then poll entitlement. Each stage can end early with a specific Error or
     * PurchaseCanceled.
     */
    suspend fun createPaymentSheetAndPurchase(
        product: SubscriptionProduct,
        discountCode: Discount?
    ): BillingResult {
        if (discountCode != null) {
            TextBuilders.joinFiveParts(
                " with discount ",
                discountCode.percentOff,
                discountCode.code,
                " (",
                "% off)"
            )
        }

        val currencyCode = resolveCurrency()
        // coupon_code is sent only when a discount is given. The backend applies it to the session
        // it creates.
        val requestBody = JSONObject().apply {
            put("device_id_hash", deviceIdHasher.getDeviceId())
            put("product_id", product.id)
            put("currency", currencyCode)
            if (discountCode != null) {
                put("coupon_code", discountCode.code)
            }
        }

        val paymentSheetResponse = apiClient.postJson(
            "/api/v1/stripe/create-payment-sheet",
            requestBody,
            ApiResponseMapper(27)
        ) as ApiResult<JSONObject>
        // Session creation failures return before anything is saved, so no pending record exists
        // for a sheet that never opened.
        if (paymentSheetResponse !is SuccessResult) {
            return when (paymentSheetResponse) {
                is ApiError -> {
                    Log.e("StripeBilling", "PaymentSheet session error: ${paymentSheetResponse.code} ${paymentSheetResponse.message}")
                    Error(
                        "PAYMENT_SHEET_${paymentSheetResponse.code}",
                        paymentSheetResponse.message,
                        isRetryable = paymentSheetResponse.code >= 500
                    )
                }
                is NetworkError -> {
                    Log.e("StripeBilling", "Network error creating payment sheet: ${paymentSheetResponse.cause.message}")
                    Error(
                        "NETWORK_ERROR",
                        "Network error. Please check your connection and try again.",
                        isRetryable = true
                    )
                }
                else -> throw InvalidMessageException()
            }
        }

        // A reply without the intent fields needed to launch the sheet becomes a retryable
        // PAYMENT_SHEET_MALFORMED error.
        val parsed = PaymentSheetLaunchConfig.parse(paymentSheetResponse.data)
        if (parsed == null) {
            Log.e("StripeBilling", "PaymentSheet response missing required intent fields")
            return Error(
                "PAYMENT_SHEET_MALFORMED",
                "Could not start payment. Please try again.",
                isRetryable = true
            )
        }

        // A record with a blank transactionId is dropped. Such a purchase cannot be resumed, and a
        // verify timeout later reports PurchaseCanceled instead of Pending.
        val pendingPurchase: PendingPurchase? = run {
            val intent = PendingPurchase(
                intentId = parsed.paymentIntentId,
                setupIntentId = parsed.setupIntentId,
                subscriptionId = parsed.subscriptionId,
                kind = if (parsed.intentType == "setup_intent") IntentType.SETUP_INTENT else IntentType.PAYMENT_INTENT,
                productId = product.id,
                startedAtMs = System.currentTimeMillis()
            )
            if (intent.transactionId.isBlank()) null else intent
        }

        // The record is written before the sheet is shown. A process death during payment
        // therefore leaves it for resumePendingPurchase. A stored record with the same
        // transactionId is left as it is.
        pendingPurchase?.let {
            val existing = pendingPurchaseStore.loadPendingPurchase()
            if (existing != null && existing.transactionId == it.transactionId) {
                it.transactionId?.take(12)
            } else {
                // Persisted as a newline-separated record: version, ids, kind, product, start time.
                pendingPurchaseStore.preferences.edit()
                    .putString(
                        "pending_purchase_v1",
                        "v1\n" + it.intentId + "\n" + it.setupIntentId + "\n" + it.subscriptionId + "\n" +
                            it.kind.name + "\n" + it.productId + "\n" + it.startedAtMs
                    )
                    .apply()
                it.transactionId?.take(12)
            }
        }

        // activeJob is set before purchaseState is published, so a UI reacting to the new state
        // finds a deferred to complete. Only one sheet can be awaited at a time, because both are
        // single slots.
        val job = CompletableDeferred<PaymentSheetBase>()
        activeJob = job
        _purchaseState.value = parsed
        // The finally block clears both slots even when the coroutine is cancelled during await,
        // so no stale sheet state or deferred stays exposed.
        val paymentSheetState = try {
            job.await()
        } finally {
            activeJob = null
            _purchaseState.value = null
        }

        // Canceled and Failed both clear the pending record, because no payment is left to verify.
        // Failed is reported as retryable with the sheet's own message.
        if (paymentSheetState !is Completed) {
            return when (paymentSheetState) {
                is Canceled -> {
                    pendingPurchaseStore.clearPendingPurchase()
                    BillingResult.PurchaseCanceled
                }
                is Failed -> {
                    pendingPurchaseStore.clearPendingPurchase()
                    Error(
                        "PAYMENT_SHEET_FAILED",
                        paymentSheetState.message,
                        isRetryable = true
                    )
                }
                else -> throw InvalidMessageException()
            }
        }

        // The target type follows the session's intentType. "setup_intent" verifies by
        // setup-intent and subscription ids, and anything else verifies by payment-intent id.
        val verifyTarget = if (parsed.intentType == "setup_intent") {
            SetupIntent(parsed.setupIntentId, parsed.subscriptionId)
        } else {
            PaymentIntent(parsed.paymentIntentId)
        }
        // Uses the defaults: 40 attempts 3000 ms apart, no lifecycle wait.
        val verifyOutcome = verifyPurchaseWithRetries(verifyTarget)
        val grantState = when (verifyOutcome) {
            is Granted -> GrantState.GRANTED
            is Terminal -> GrantState.TERMINAL_ABORT
            is EntitlementState.TimedOut -> GrantState.TIMEOUT
            else -> throw InvalidMessageException()
        }
        return when (grantState) {
            GrantState.GRANTED -> {
                val entitlement = (verifyOutcome as Granted).entitlement
                pendingPurchaseStore.clearPendingPurchase()
                // The purchase token is the id of the intent that was verified, so it matches what
                // the backend used to grant the entitlement.
                Success(
                    product = product,
                    purchaseToken = if (parsed.intentType == "setup_intent") parsed.setupIntentId else parsed.paymentIntentId,
                    isTrialActivation = entitlement.isTrialing,
                    serverEntitlement = toEntitlement(entitlement),
                )
            }
            // The payment may still settle, so the record is kept for resumePendingPurchase.
            // Pending carries the same fields that method reads back.
            GrantState.TIMEOUT -> {
                Log.w("StripeBilling", "PaymentSheet Completed but verify timed out — Pending (record kept)")
                pendingPurchase?.let {
                    Pending(
                        it.transactionId,
                        it.kind,
                        it.productId,
                        it.startedAtMs
                    )
                } ?: BillingResult.PurchaseCanceled
            }
            GrantState.TERMINAL_ABORT -> {
                pendingPurchaseStore.clearPendingPurchase()
                BillingResult.PurchaseCanceled
            }
        }
    }

    /**
     * Posts to the same create-payment-sheet endpoint as subscription purchases but returns the
     * sheet outcome directly. No pending record is written and no entitlement is polled.
     */
    suspend fun createPaymentIntent(request: JSONObject): BillingResult {
        val inputIntentResponse = apiClient.postJson(
            "/api/v1/stripe/create-payment-sheet",
            request,
            ApiResponseMapper(27)
        ) as ApiResult<JSONObject>
        if (inputIntentResponse !is SuccessResult) {
            return when (inputIntentResponse) {
                is ApiError -> {
                    // A 503 reply becomes BillingCancelled. Any other API error becomes
                    // FailedPayment with the server message, or a default text when that message
                    // is blank.
                    if (inputIntentResponse.code == 503) {
                        BillingCancelled
                    } else {
                        FailedPayment(
                            inputIntentResponse.message.ifBlank { "Couldn't start payment. Try again." }
                        )
                    }
                }
                is NetworkError -> FailedPayment(
                    "Network error. Please check your connection and try again."
                )
                else -> throw InvalidMessageException()
            }
        }

        val screenInputIntent = PaymentSheetLaunchConfig.parse(inputIntentResponse.data)
            ?: return FailedPayment("Could not start payment. Please try again.")

        // Uses the same activeJob and purchaseState handshake as createPaymentSheetAndPurchase, so
        // the UI completes both flows the same way.
        val job = CompletableDeferred<PaymentSheetBase>()
        activeJob = job
        _purchaseState.value = screenInputIntent
        val paymentSheetState = try {
            job.await()
        } finally {
            activeJob = null
            _purchaseState.value = null
        }

        // Completed returns the payment-intent id for the caller to act on. A user cancel maps to
        // BillingFailure.
        return when (paymentSheetState) {
            is Completed -> CompletedPayment(screenInputIntent.paymentIntentId)
            is Canceled -> BillingFailure
            is Failed -> FailedPayment(paymentSheetState.message)
            else -> throw InvalidMessageException()
        }
    }

    /**
     * Recovery by customer id has two possible success replies. Either the entitlement is returned
     * at once, or the backend emails a one-time code.
     */
    suspend fun recoverByCustomerId(
        customerId: String
    ): BillingResult {
        val request = TextBuilders.newJsonObject(apiClient).apply {
            put("device_id_hash", apiClient.deviceIdHasher.getDeviceId())
            put("stripe_customer_id", customerId)
            put("client_id", "sampleapp")
            put("app_version", "1.3.0-sampleapp")
        }

        val result = apiClient.postJson(
            "/api/v1/entitlement/recover",
            request,
            ClaimResultMapper(apiClient, 2)
        ) as ApiResult<DualSyncMode>
        return when (result) {
            is SuccessResult -> when (val response = result.data) {
                is EntitlementReady -> {
                    val tier = parseTier(response.response.tier)
                    if (tier != SubscriptionTier.FREE) {
                        val product = if (response.response.expiresAtMs == null) {
                            SubscriptionProduct.premiumLifetime
                        } else {
                            SubscriptionProduct.premiumMonthly
                        }
                        // "recovered" marks this route in purchaseToken. Token, email and restore
                        // paths use "recovered_token", "recovered_email" and "restored".
                        Success(
                            product = product,
                            purchaseToken = "recovered",
                            isTrialActivation = response.response.isTrialing,
                            serverEntitlement = toEntitlement(response.response)
                        )
                    } else {
                        Error(
                            "RECOVERY_NO_SUBSCRIPTION",
                            "No active subscription found for this account.",
                            isRetryable = false
                        )
                    }
                }
                is OtpSent -> RecoveryOtpSent(
                    emailHint = response.code.emailHint,
                    stripeCustomerId = customerId,
                    message = response.code.message
                )
                else -> throw InvalidMessageException()
            }
            is ApiError -> {
                Log.e("StripeBilling", "Recovery error: ${result.code} ${result.message}")
                Error(
                    "RECOVERY_${result.code}",
                    result.message,
                    isRetryable = result.code >= 500
                )
            }
            is NetworkError -> {
                Log.e("StripeBilling", "Recovery network error: ${result.cause.message}")
                Error(
                    "NETWORK_ERROR",
                    "Network error. Please check your connection and try again.",
                    isRetryable = true
                )
            }
            else -> throw InvalidMessageException()
        }
    }

    /**
     * Verifies a recovery token against the verify endpoint. A non-FREE tier becomes Success, and
     * the product is chosen by expiry in the same way as restoreSubscription. A FREE tier gives
     * RECOVERY_NO_SUBSCRIPTION.
     */
    override suspend fun recoverByToken(
        token: String
    ): BillingResult {
        val trimmedToken = token.trim()
        val request = TextBuilders.newJsonObject(apiClient).apply {
            put("device_id_hash", apiClient.deviceIdHasher.getDeviceId())
            put("recovery_token", trimmedToken)
            put("admin_token", trimmedToken)
            put("client_id", "sampleapp")
            put("app_version", "1.3.0-sampleapp")
        }

        val result = apiClient.postJson(
            "/api/v1/entitlement/recover/verify",
            request,
            ClaimResultMapper(apiClient, 4)
        ) as ApiResult<EntitlementResponse>
        return when (result) {
            is SuccessResult -> {
                val response = result.data
                val tier = parseTier(response.tier)
                if (tier != SubscriptionTier.FREE) {
                    val product = if (response.expiresAtMs == null) {
                        SubscriptionProduct.premiumLifetime
                    } else {
                        SubscriptionProduct.premiumMonthly
                    }
                    Success(
                        product = product,
                        purchaseToken = "recovered_token",
                        isTrialActivation = response.isTrialing,
                        serverEntitlement = toEntitlement(response)
                    )
                } else {
                    Error(
                        "RECOVERY_NO_SUBSCRIPTION",
                        "No active subscription found for this token.",
                        isRetryable = false
                    )
                }
            }
            is ApiError -> {
                Log.e("StripeBilling", "Token recovery error: ${result.code} ${result.message}")
                Error(
                    "RECOVERY_${result.code}",
                    result.message,
                    isRetryable = result.code >= 500
                )
            }
            is NetworkError -> {
                Log.e("StripeBilling", "Token recovery network error: ${result.cause.message}")
                Error(
                    "NETWORK_ERROR",
                    "Network error. Please check your connection and try again.",
                    isRetryable = true
                )
            }
            else -> throw InvalidMessageException()
        }
    }

    /**
     * Confirms an emailed recovery code. The account is named by the trimmed customer id when one
     * is non-empty, and otherwise by the trimmed email. The code is trimmed before sending.
     */
    suspend fun verifyRecovery(
        email: String,
        code: String,
        stripeCustomerId: String?
    ): BillingResult {
        val request = TextBuilders.newJsonObject(apiClient).apply {
            put("device_id_hash", apiClient.deviceIdHasher.getDeviceId())
            put("code", code.trim())
            put("client_id", "sampleapp")
            put("app_version", "1.3.0-sampleapp")
            val customer = stripeCustomerId?.trim().orEmpty()
            if (customer.isNotEmpty()) {
                put("stripe_customer_id", customer)
            } else {
                put("email", email.trim())
            }
        }

        val result = apiClient.postJson(
            "/api/v1/entitlement/recover/verify",
            request,
            ClaimResultMapper(apiClient, 1)
        ) as ApiResult<EntitlementResponse>
        // The result mapping is the same as in recoverByToken. API errors become
        // "RECOVERY_<status>", retryable from 500 upward.
        return when (result) {
            is SuccessResult -> {
                val response = result.data
                val tier = parseTier(response.tier)
                if (tier != SubscriptionTier.FREE) {
                    val product = if (response.expiresAtMs == null) {
                        SubscriptionProduct.premiumLifetime
                    } else {
                        SubscriptionProduct.premiumMonthly
                    }
                    Success(
                        product = product,
                        purchaseToken = "recovered_email",
                        isTrialActivation = response.isTrialing,
                        serverEntitlement = toEntitlement(response)
                    )
                } else {
                    Error(
                        "RECOVERY_NO_SUBSCRIPTION",
                        "No active subscription found for this account.",
                        isRetryable = false
                    )
                }
            }
            is ApiError -> {
                Log.e("StripeBilling", "Email recovery error: ${result.code} ${result.message}")
                Error(
                    "RECOVERY_${result.code}",
                    result.message,
                    isRetryable = result.code >= 500
                )
            }
            is NetworkError -> {
                Log.e("StripeBilling", "Email recovery network error: ${result.cause.message}")
                Error(
                    "NETWORK_ERROR",
                    "Network error. Please check your connection and try again.",
                    isRetryable = true
                )
            }
            else -> throw InvalidMessageException()
        }
    }

    /**
     * Fetches the device's entitlement with no intent ids. It returns an entitlement only for a
     * successful reply with a non-FREE tier or an active trial. It returns null both for a free
     * account and for any API or network failure, so callers cannot tell those cases apart.
     */
    override suspend fun fetchEntitlement(): CachedEntitlement? {
        val result = apiClient.verifyEntitlement()
        if (result is SuccessResult) {
            val response = result.data
            val tier = parseTier(response.tier)
            val serverTime = response.serverTimestampMs
            // A zero or negative server timestamp skips the clock check and writes no clock
            // preferences.
            if (serverTime > 0L) {
                // Compare the device clock with the server clock and flag large drift.
                val preferences = entitlementStore.preferences
                var clockCheck: Any = ClockVerified
                val now = System.currentTimeMillis()
                val drift = now - serverTime
                preferences.edit()
                    .putLong("clock_last_server_time", serverTime)
                    .putLong("clock_last_check_device_time", now)
                    .apply()
                // The threshold is 24 hours in milliseconds and applies in either direction. A
                // device 26 h ahead has drift 93,600,000 ms and is flagged, while one 23 h behind
                // is not.
                if (abs(drift) > 86400000L) {
                    Log.w(
                        "ClockIntegrityGuard",
                        "SERVER DRIFT DETECTED: device=$now server=$serverTime drift=${drift}ms (threshold: 86400000ms)"
                    )
                    clockCheck = ClockTampered(drift)
                }
                // A flagged device stores clock_tampered with the time it was set. A later check
                // within the threshold clears the flag, and only then saves a fresh clock anchor.
                if (clockCheck is ClockTampered) {
                    Log.w("EntitlementStore", "Server drift detected: ${clockCheck.driftMs}ms — flagging device")
                    entitlementStore.preferences.edit()
                        .putBoolean("clock_tampered", true)
                        .putLong("clock_tampered_at_ms", System.currentTimeMillis())
                        .apply()
                } else if (entitlementStore.preferences.getBoolean("clock_tampered", false)) {
                    entitlementStore.preferences.edit()
                        .putBoolean("clock_tampered", false)
                        .remove("clock_tampered_at_ms")
                        .apply()
                    ClockIntegrityGuard().saveClockAnchor(entitlementStore.preferences)
                }
            }
            // A trial counts even when its tier string parses to FREE, for example "TRIAL".
            if (tier != SubscriptionTier.FREE || response.isTrialing) {
                return toEntitlement(response)
            }
        }
        return null
    }

    /**
     * Returns Granted once the server reports a non-FREE tier. Returns Terminal when the payment
     * or setup intent status is requires_payment_method or canceled. Returns TimedOut when all
     * attempts are spent, and callers map that to TIMEOUT.
     */
    suspend fun verifyPurchaseWithRetries(
        intent: PaymentSheetBase,
        sync: Boolean = false,
        maxRetries: Int = 40,
        delayMs: Long = 3000L
    ): EntitlementState {
        // Only when sync is true does it wait on the app lifecycle first. The result is used
        // solely to allow the IntentOffer checkout-session abort below.
        val wasBackgrounded = if (sync) waitUntilStartedWithDelay() else false
        // Polls at most maxRetries times and sleeps delayMs only between attempts. With the
        // defaults (40 attempts, 3000 ms) that is 39 sleeps, about 117 s plus request time, before
        // TimedOut is returned. resumePendingPurchase passes 20 attempts, so it waits about 57
        // s.
        for (attempt in 1..maxRetries) {
            // The intent type chooses the query: IntentOffer sends no ids, PaymentIntent sends its
            // intent id, and SetupIntent sends both setup-intent and subscription ids.
            val result = when (intent) {
                is IntentOffer -> {
                    apiClient.verifyEntitlement(
                    )
                }
                is PaymentIntent -> {
                    apiClient.verifyEntitlement(
                        paymentIntentId = intent.paymentIntentId
                    )
                }
                is SetupIntent -> {
                    apiClient.verifyEntitlement(
                        setupIntentId = intent.setupIntentId,
                        subscriptionId = intent.subscriptionId
                    )
                }
                else -> throw InvalidMessageException()
            }

            if (result is SuccessResult) {
                val data = result.data
                // Compares the raw tier string, not parseTier. A reply of "TRIAL" or lowercase
                // "free" therefore returns Granted here, although parseTier maps both to FREE.
                if (data.tier != "FREE") {
                    return Granted(data)
                }
                // An open or expired checkout session ends polling early only if the app actually
                // went to the background and came back. Without that, the session is polled until
                // the retry limit.
                if (intent is IntentOffer) {
                    if (wasBackgrounded) {
                        val sessionStatus = data.checkoutSessionStatus
                        if (sessionStatus == "open" || sessionStatus == "expired") {
                            return Terminal(sessionStatus ?: "aborted")
                        }
                    }
                } else if (intent is PaymentIntent) {
                    // Payment and setup intents stop early on requires_payment_method or canceled.
                    // Any other status, including none, keeps polling.
                    val paymentStatus = data.paymentIntentStatus
                    if (paymentStatus == "requires_payment_method" || paymentStatus == "canceled") {
                        return Terminal(paymentStatus ?: "aborted")
                    }
                } else if (intent is SetupIntent) {
                    val setupStatus = data.setupIntentStatus
                    if (setupStatus == "requires_payment_method" || setupStatus == "canceled") {
                        return Terminal(setupStatus ?: "aborted")
                    }
                } else {
                    throw InvalidMessageException()
                }
            }

            when (intent) {
                is IntentOffer -> (null as String?)?.take(12)
                is PaymentIntent -> intent.paymentIntentId?.take(12)
                is SetupIntent -> intent.setupIntentId?.take(12)
                else -> throw InvalidMessageException()
            }
            // The sleep is skipped after the last attempt, so TimedOut comes back right after the
            // final request.
            if (attempt < maxRetries) {
                delay(delayMs)
            }
        }
        return EntitlementState.TimedOut
    }

    /**
     * Combines the stored currency preference, empty when unset, with the cached subscription
     * details snapshot. CurrencyResolver decides from both, and its code is returned.
     */
    suspend fun resolveCurrency(): String {
        val storedCurrency = userPreferencesRepository.preferredCurrency.first().orEmpty()
        return CurrencyResolver
            .resolveFor(
                storedCurrency,
                subscriptionDetailsCache.readSnapshot()
            ).code
    }

    /**
     * If the app is in the foreground, waits up to 10 seconds for it to go to the background;
     * then waits until it is started again. Returns whether the app was in the background.
     */
    suspend fun waitUntilStartedWithDelay(): Boolean {
        // An app already below STARTED counts as backgrounded at once. Otherwise it waits up to 10
        // s for ON_STOP, and a timeout means not backgrounded. Whenever the app is then below
        // STARTED, it waits for ON_START with no timeout, so it can suspend until the user
        // returns.
        val lifecycle = ProcessLifecycleOwner.get().lifecycle
        val didBarrier = if (lifecycle.currentState < Lifecycle.State.STARTED) {
            true
        } else {
            withTimeoutOrNull(10_000L) {
                awaitLifecycleStarted(Lifecycle.Event.ON_STOP)
                true
            } ?: false
        }
        if (lifecycle.currentState < Lifecycle.State.STARTED) {
            awaitLifecycleStarted(Lifecycle.Event.ON_START)
        }
        return didBarrier
    }

    companion object {

        /**
         * Returns at once when the lifecycle is already in the state that the event leads to. Any
         * event other than ON_START or ON_STOP never returns early and waits for that event
         * itself.
         */
        suspend fun awaitLifecycleStarted(event: Lifecycle.Event): Unit {
            val lifecycle = ProcessLifecycleOwner.get().lifecycle
            val immediate = when (event) {
                Lifecycle.Event.ON_START -> lifecycle.currentState >= Lifecycle.State.STARTED
                Lifecycle.Event.ON_STOP -> lifecycle.currentState < Lifecycle.State.STARTED
                else -> false
            }
            if (immediate) return

            // The observer removes itself before resuming, so it fires at most once. Cancellation
            // also removes it. The process lifecycle requires addObserver and removeObserver on
            // the main thread, so callers must run on a main dispatcher.
            suspendCancellableCoroutine<Unit> { cont ->
                // PaywallLifecycleObserver's mode 0 (that merged class can't compile): resumes once on the event.
                val observer = object : androidx.lifecycle.LifecycleEventObserver {
                    override fun onStateChanged(source: androidx.lifecycle.LifecycleOwner, e: Lifecycle.Event) {
                        if (e == event) { lifecycle.removeObserver(this); cont.resumeWith(Result.success(Unit)) }
                    }
                }
                lifecycle.addObserver(observer)
                cont.invokeOnCancellation {
                    lifecycle.removeObserver(observer)
                }
            }
        }

        /**
         * Matching is case-insensitive with the root locale, so "core" gives PREMIUM. "TRIAL" and
         * any unrecognised tier fall back to FREE.
         */
        fun parseTier(tier: String): SubscriptionTier {
            return when (tier.uppercase(Locale.ROOT)) {
                "FREE", "TRIAL" -> SubscriptionTier.FREE
                "PREMIUM", "CORE" -> SubscriptionTier.PREMIUM
                "LIFETIME" -> SubscriptionTier.LIFETIME
                else -> SubscriptionTier.FREE
            }
        }

        /**
         * Copies the server reply into the cached form, with the tier normalised by parseTier.
         * lastServerVerificationMs is the server's timestamp, not the device clock.
         */
        fun toEntitlement(response: EntitlementResponse): CachedEntitlement {
            return CachedEntitlement(
                tier = parseTier(response.tier),
                expiresAtMs = response.expiresAtMs,
                signature = response.signature,
                lastServerVerificationMs = response.serverTimestampMs,
                isTrialing = response.isTrialing,
                trialEndsAtMs = response.trialEndsAtMs,
                providerSource = response.providerSource
            )
        }
    }
}
