/*
 * Holds the current premium entitlement in a StateFlow that is seeded from EntitlementStore at
 * construction, where paid entries without an accepted HMAC signature fall back to the default
 * FREE entitlement. Entitlements arrive from checkout, restore, promo redemption, server sync and
 * provider refresh. Server-supplied and promo entitlements pass through applyServerEntitlement,
 * which verifies paid tiers and refuses downgrades; applyEntitlement then persists and publishes
 * them. Downgrades reported by a sync or by the billing provider skip that gate and go straight to
 * applyEntitlement. backoffUntilMs is shared by the provisional grant, pending-purchase
 * reconciliation and applyEntitlement, and it pauses syncEntitlement. One-shot SharedFlows tell UI
 * collectors about activation and newly minted recovery IDs, and two init blocks start background
 * work on appScope.
 */
package app.premium

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.core.app.NotificationCompat
import app.billing.ActivatingState
import app.billing.BillingNotificationManager
import app.billing.BillingPeriod
import app.billing.BillingProvider
import app.billing.CachedEntitlement
import app.billing.EntitlementSource
import app.billing.EntitlementStore
import app.billing.PendingIdle
import app.billing.Pending
import app.billing.PendingState
import app.billing.PromoRedeemed
import app.billing.BillingResult
import app.billing.Success
import app.billing.SubscriptionTier
import app.billing.TakingLongerThanUsualState
import app.billing2.ApiClient
import app.billing2.ErrorResult
import app.billing2.NetworkError
import app.billing2.SuccessResult
import app.security.ServerHmacKeys
import app.security.VerificationResult
import app.share.DeviceIdHasher
import app.telemetry.AnalyticsTracker
import app.telemetry.SecurityEvent
import app.telemetry.SubscriptionChanged
import app.telemetry.Telemetry
import java.util.Locale
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Premium subscription manager — entitlement state, signature verification and billing integration.
 */
class PremiumManager(
    val entitlementStore: EntitlementStore,
    private val billingProvider: BillingProvider,
    private val analyticsCollector: AnalyticsTracker,
    private val apiClient: ApiClient,
    val eventPoster: Telemetry,
    private val billingNotificationManager: dagger.Lazy<BillingNotificationManager>,
    private val deviceIdHasher: DeviceIdHasher,
    private val appScope: CoroutineScope,
) {

    // While in the future, server syncs are skipped.
    @Volatile
    var backoffUntilMs: Long = 0L

    /**
     * The initial value is computed once from the stored entitlement and FREE passes through
     * unchanged. A paid entry becomes CachedEntitlement.DEFAULT if it is an expired trial, an
     * expired organic_trial entry, or an unsigned entry from another source. It is also dropped if
     * its signature check fails or finds no keys. Nothing is written back to the store here.
     */
    private val entitlementState = MutableStateFlow(
        entitlementStore.loadEntitlement().let { cached ->
            if (cached.tier != SubscriptionTier.FREE) {
                // An expired trial is dropped without a signature check.
                if (cached.isTrialing && cached.isExpired()) {
                    CachedEntitlement.DEFAULT
                } else if (cached.providerSource == "organic_trial") {
                    // Organic trials carry no signature; drop them once expired.
                    if (cached.isExpired()) CachedEntitlement.DEFAULT else cached
                } else {
                    // Paid entitlements must have a server signature — reject if missing
                    if (cached.signature.isEmpty()) {
                        Log.w(TAG, "Unsigned paid entitlement on load \u2014 downgrading to FREE")
                        CachedEntitlement.DEFAULT
                    } else {
                        // If the device hash cannot be read, the failure is logged and an empty
                        // hash is passed on. verifyEntitlement then gives the verdict, so no
                        // exception escapes the constructor.
                        val deviceHash = try { deviceIdHasher.getDeviceId() } catch (e: Exception) {
                            Log.w(TAG, "device hash unavailable for entitlement verify", e)
                            ""
                        }
                        // AcceptedWithoutVerify keeps the entry just like a verified one.
                        // NoKeysConfigured downgrades without a log line, while every other
                        // verdict is logged before the downgrade.
                        when (ServerHmacKeys.verifyEntitlement(cached, deviceHash)) {
                            VerificationResult.VerifiedPrimary,
                            VerificationResult.VerifiedPrevious,
                            VerificationResult.AcceptedWithoutVerify -> cached
                            VerificationResult.NoKeysConfigured -> CachedEntitlement.DEFAULT
                            else -> {
                                Log.w(TAG, "Invalid entitlement signature on load \u2014 downgrading to FREE")
                                CachedEntitlement.DEFAULT
                            }
                        }
                    }
                }
            } else cached
        },
    )

    // A signed paid entitlement that was downgraded on load is re-synced with the server
    // in the background.
    init {
        // The store is read a second time because entitlementState already holds the possibly
        // downgraded value. Comparing the two shows whether the load step turned a paid entry into
        // FREE.
        val cached = entitlementStore.loadEntitlement()
        val initial = entitlementState.value
        val wasPaid = cached.tier > SubscriptionTier.FREE && initial.tier == SubscriptionTier.FREE
        // The background sync is launched only when the stored entry was signed and HMAC keys
        // exist. Unsigned entries and runs without keys are left at FREE.
        if (wasPaid && cached.signature.isNotEmpty() && ServerHmacKeys.getKeys().isNotEmpty()) {
            appScope.launch { syncEntitlement(force = true) }
        }
    }

    /**
     * This is a read-only view; every change goes through this class's methods.
     */
    val publicEntitlement: StateFlow<CachedEntitlement> = entitlementState.asStateFlow()

    /** The entitled tier as it changes; the settings and content screens collect it. */
    val tier: Flow<SubscriptionTier> = publicEntitlement.map { it.tier }.distinctUntilChanged()

    /**
     * Mirrors hasPremiumAccess of the current entitlement. applyEntitlement,
     * grantProvisionalAccess and the cancel branch of reconcilePendingIntent write it alongside
     * entitlementState.
     */
    private val premiumState = MutableStateFlow(entitlementState.value.hasPremiumAccess())

    // Reconciliation state of a purchase that is still pending at the billing provider.
    private val reconcileState = MutableStateFlow<PendingState>(PendingIdle)
    /**
     * Assigned only in reconcilePendingIntent, which moves it between PendingIdle, ActivatingState
     * and TakingLongerThanUsualState.
     */
    val reconcileStateFlow: StateFlow<PendingState> = reconcileState.asStateFlow()

    // One-shot events emitted when a completed checkout activates premium access.
    private val pendingEvents = MutableSharedFlow<PremiumActivated>(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    /**
     * With replay 0, only collectors subscribed at emission time receive an event. If a collector
     * lags, the single buffer slot keeps just the newest event.
     */
    val pendingEventsFlow: SharedFlow<PremiumActivated> = pendingEvents.asSharedFlow()

    // One-shot events emitted when a recovery ID is minted and the save prompt was not yet shown.
    val promoEvents = MutableSharedFlow<RecoveryIdMinted>(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    /**
     * A read-only alias; the emitters are mintRecoveryId and mintRecoveryIdForGrant.
     */
    val promoEventsFlow: SharedFlow<RecoveryIdMinted> = promoEvents.asSharedFlow()

    /** True while a restore is in progress; exposed read-only via [restoreInProgressFlow]. */
    private val restoreInProgress = MutableStateFlow(false)
    /**
     * Callers flip this with setRestoreInProgress around a restore; nothing here changes it on its
     * own.
     */
    val restoreInProgressFlow: StateFlow<Boolean> = restoreInProgress.asStateFlow()

    /** True while a checkout runs at the billing provider (set around its payment sheet). */
    val purchaseInProgress = MutableStateFlow(false)

    /** The checkout's phase: FocusActivity shows the payment confirming dialog while it is true. */
    val phase: StateFlow<Boolean> = purchaseInProgress.asStateFlow()
    // Resolve any purchase result still outstanding at the billing provider.
    init {
        // This is launched at construction so a purchase result left at the billing provider is
        // handled on start. The block sits after every flow that onCheckoutComplete and the cancel
        // branch write, because Kotlin runs initializers in declaration order.
        appScope.launch { reconcilePendingIntent() }
    }

    fun setRestoreInProgress(active: Boolean) { restoreInProgress.value = active }

    /**
     * Applies an entitlement received from the server. Paid tiers must pass the HMAC
     * signature check, and a downgrade of the current entitlement is rejected.
     */
    fun applyServerEntitlement(entitlement: CachedEntitlement): Boolean {
        val tier = entitlement.tier
        // A FREE incoming entitlement skips the signature check entirely and goes straight to the
        // downgrade rule.
        if (tier > SubscriptionTier.FREE) {
            // As on load, an unreadable device hash becomes an empty string. If the verifier then
            // answers MissingDeviceHash, the grant is rejected below.
            val deviceHash = try { deviceIdHasher.getDeviceId() } catch (e: Exception) {
                Log.w(TAG, "device hash unavailable for entitlement verify", e)
                ""
            }
            // Verified or accepted results fall through to the downgrade check. Each rejection
            // returns false before anything is stored, so the current entitlement stays as it was.
            when (ServerHmacKeys.verifyEntitlement(entitlement, deviceHash)) {
                VerificationResult.VerifiedPrimary,
                VerificationResult.VerifiedPrevious,
                VerificationResult.AcceptedWithoutVerify -> Unit
                VerificationResult.NoKeysConfigured -> {
                    Log.w(TAG, "SECURITY: No HMAC key \u2014 rejecting paid entitlement in release")
                    return false
                }
                VerificationResult.MissingDeviceHash -> {
                    Log.w(TAG, "SECURITY: Device hash unavailable \u2014 rejecting paid entitlement")
                    return false
                }
                VerificationResult.InvalidSignature -> {
                    // Only the first eight characters of the signature go into the log, and the
                    // rejection is also reported to analytics.
                    Log.w(
                        TAG,
                        "SECURITY: Server entitlement signature INVALID \u2014 rejecting. tier=$tier, sig=" +
                            entitlement.signature.take(8) + "..., rotationOverlap=false",
                    )
                    analyticsCollector.logEvent("security", "INVALID_SERVER_SIGNATURE", "applyServerEntitlement tier=$tier")
                    return false
                }
            }
        }
        val current = entitlementState.value
        // Whatever CachedEntitlement.isDowngrade reports is refused here, compared against the
        // live state. syncEntitlement and refreshFromProvider test it first and apply such
        // entitlements through applyEntitlement instead.
        return if (CachedEntitlement.isDowngrade(current, entitlement)) {
            Log.w(
                TAG,
                "Rejecting downgrade via applyServerEntitlement: current=${current.tier}/${current.expiresAtMs}" +
                    " \u2192 incoming=$tier/${entitlement.expiresAtMs}",
            )
            analyticsCollector.logEvent("entitlement", "GRANT_DOWNGRADE_REJECTED", "current=${current.tier} incoming=$tier")
            false
        } else {
            // Only this branch changes state, and true tells callers the entitlement is now live.
            applyEntitlement(entitlement)
            true
        }
    }

    /**
     * Applies a granted [entitlement] (a referral, trial, milestone or redeemed code) only while the
     * user is FREE, through the same signature check; false when nothing was applied.
     */
    fun applyEntitlementIfFree(entitlement: CachedEntitlement): Boolean {
        // Any paid tier blocks the grant, even an expired one still held in state, because the
        // tier is compared rather than access.
        if (entitlementState.value.tier != SubscriptionTier.FREE) return false
        return applyServerEntitlement(entitlement)
    }

    /** Applies [entitlement]; if it is rejected while the user is FREE, recovers the entitlement from the server. */
    suspend fun applyServerEntitlementOrRecover(entitlement: CachedEntitlement): Boolean {
        // A rejection while already paid is final.
        if (applyServerEntitlement(entitlement)) return true
        if (entitlementState.value.tier != SubscriptionTier.FREE) return false
        // Recovery is attempted only when the user is still FREE, and its result becomes the
        // return value.
        return recoverEntitlementFromServer()
    }

    /** Builds a local entitlement for a completed purchase that came without a server entitlement. */
    fun buildEntitlementFromPurchase(result: Success, nowMs: Long): CachedEntitlement {
        val product = result.product
        // This builds one of three shapes: a trial, a LIFETIME entitlement with no expiry, or a
        // fixed period. None carries a signature, and each records the billing provider's name as
        // providerSource.
        return if (result.isTrialActivation) {
            // Example: trialDays 7 gives 7 × 86,400,000 = 604,800,000 ms after nowMs, used as both
            // the expiry and the trial end.
            val trialEndsAt = product.trialDays.toLong() * 24 * 60 * 60 * 1000 + nowMs
            CachedEntitlement(
                tier = SubscriptionTier.PREMIUM,
                expiresAtMs = trialEndsAt,
                lastServerVerificationMs = nowMs,
                isTrialing = true,
                trialEndsAtMs = trialEndsAt,
                trialSource = EntitlementSource.PURCHASE,
                purchaseToken = result.purchaseToken,
                providerSource = billingProvider.providerName,
            )
        } else if (product.tier == SubscriptionTier.LIFETIME) {
            CachedEntitlement(
                tier = SubscriptionTier.LIFETIME,
                expiresAtMs = null,
                lastServerVerificationMs = nowMs,
                purchaseToken = result.purchaseToken,
                providerSource = billingProvider.providerName,
            )
        } else {
            // 365 days for annual plans, 30 days otherwise
            val periodMs = when (product.billingPeriod) {
                // 31,536,000,000 = 365 × 86,400,000 and 2,592,000,000 = 30 × 86,400,000.
                BillingPeriod.ANNUAL -> 31536000000L
                else -> 2592000000L
            }
            CachedEntitlement(
                tier = SubscriptionTier.PREMIUM,
                expiresAtMs = nowMs + periodMs,
                lastServerVerificationMs = nowMs,
                purchaseToken = result.purchaseToken,
                providerSource = billingProvider.providerName,
            )
        }
    }

    fun getEntitlement(): CachedEntitlement = entitlementState.value

    /**
     * Returns the raw stored tier, which can still be paid after expiry; currentTier and
     * getResolvedTier check access first.
     */
    fun getTier(): SubscriptionTier = entitlementState.value.tier

    /** The entitled tier while access lasts (LIFETIME stays LIFETIME), else FREE. */
    fun currentTier(): SubscriptionTier = if (isPremium()) entitlementState.value.tier else SubscriptionTier.FREE

    fun getResolvedTier(): SubscriptionTier {
        val cached = entitlementState.value
        // A paid tier without access is persisted as DEFAULT here. Reading the tier therefore also
        // clears an expired entitlement and fires the tier-change analytics in applyEntitlement.
        if (cached.tier >= SubscriptionTier.PREMIUM && !cached.hasPremiumAccess()) {
            val clean = CachedEntitlement.DEFAULT
            if (cached != clean) {
                applyEntitlement(clean)
            }
        }
        // Any tier with access reports PREMIUM here, LIFETIME included, unlike currentTier.
        return if (!isPremium()) SubscriptionTier.FREE else SubscriptionTier.PREMIUM
    }

    fun redeemPromoCode(grant: PromoRedeemed, sourceCode: String): Boolean {
        val now = System.currentTimeMillis()
        val grantedDays = grant.grantedDays
        // An explicit server expiry wins; otherwise grantedDays is converted to milliseconds. For
        // example, 30 days at time N gives N + 2,592,000,000. With neither value, expiresAt stays
        // null and analytics records "lifetime".
        val expiresAt = grant.expiresAtMs ?: grantedDays?.let { now + it * 24L * 60 * 60 * 1000 }
        val isTrialing = grant.isTrialing
        // A trial with no end date of its own ends when the grant expires.
        val trialEndsAt = grant.trialEndsAtMs ?: if (isTrialing) expiresAt else null
        // A missing or non-positive server timestamp falls back to device time for
        // lastServerVerificationMs.
        val serverTs = grant.serverTimestampMs.takeIf { it > 0 } ?: now

        // The grant's signature is carried over so applyServerEntitlement can verify it.
        // providerSource "promo" maps to PROMO_CODE in applyEntitlement only when the grant is
        // trialing.
        val entitlement = CachedEntitlement(
            tier = grant.grantedTier,
            expiresAtMs = expiresAt,
            signature = grant.signature,
            lastServerVerificationMs = serverTs,
            isTrialing = isTrialing,
            trialEndsAtMs = trialEndsAt,
            promoRedemption = true,
            providerSource = "promo",
        )
        // A rejection returns before analytics and recovery minting, so nothing is tracked or
        // minted for a refused code.
        val accepted = applyServerEntitlement(entitlement)
        if (!accepted) {
            Log.w(TAG, "Promo redeem rejected on apply (signature/downgrade): tier=${grant.grantedTier}")
            return false
        }
        eventPoster.trackEvent("promo_redeem", mapOf("tier" to grant.grantedTier.name, "granted_days" to (grantedDays?.toString() ?: "lifetime"), "code" to sourceCode))

        // Some grants carry a server-supplied recovery ID, which is minted directly.
        val mintedRecoveryId = grant.recoveryId
        // A blank recoveryId means the grant carried none, and nothing is minted.
        if (mintedRecoveryId.isNotBlank()) {
            mintRecoveryId("gift", mintedRecoveryId, source = "gift")
        }
        return true
    }

    /** Handles a completed checkout: records trial/upsell state, applies the entitlement and mints a recovery ID. */
    fun onCheckoutComplete(result: Success) {
        val now = System.currentTimeMillis()
        var accepted = true
        val isTrial = result.isTrialActivation
        val product = result.product
        // The trial_used flag set here is what isTrialEligible falls back to when the server
        // cannot answer. A MONTHLY purchase instead queues the lifetime upsell flag.
        if (isTrial) {
            entitlementStore.preferences.edit().putBoolean("trial_used", true)
                .putLong("trial_started_at_ms", System.currentTimeMillis()).apply()
        } else if (product.billingPeriod == BillingPeriod.MONTHLY) {
            entitlementStore.preferences.edit().putBoolean("lifetime_upsell_pending", true).apply()
        }
        val serverEntitlement = result.serverEntitlement
        // A server entitlement goes through verification. Otherwise the locally built entitlement
        // is applied without any check, so accepted stays true.
        val entitlement = serverEntitlement ?: buildEntitlementFromPurchase(result, now)
        if (serverEntitlement != null) {
            accepted = applyServerEntitlement(serverEntitlement)
        } else {
            applyEntitlement(entitlement)
        }
        val tier = entitlement.tier
        if (accepted) {
            // The event is emitted only for an accepted entitlement. With replay 0, it reaches
            // only collectors subscribed at this moment.
            pendingEvents.tryEmit(PremiumActivated(tier, isTrial, product.trialDays))
        }
        if (accepted) {
            // The recovery ID is chosen in order: the trimmed dalsatroKey, else the trimmed
            // recoveryCustomerId, else a forced sync. Each value is skipped when it is blank after
            // trimming.
            val recoveryKey = result.dalsatroKey?.trim() ?: ""
            if (recoveryKey.isNotBlank()) {
                mintRecoveryId("dalsatro_key", recoveryKey, "play_verify")
            } else {
                val stripeId = result.recoveryCustomerId?.trim() ?: ""
                if (stripeId.isNotBlank()) {
                    mintRecoveryId("stripe", stripeId, "payment_sheet")
                } else {
                    // With no recovery ID to mint, a forced sync runs in the background. It
                    // bypasses the 7-day check but is still subject to backoffUntilMs.
                    appScope.launch { syncEntitlement(force = true) }
                }
            }
        }
        // Analytics runs even when the server entitlement was rejected, and it logs the tier of
        // the entitlement that was offered.
        if (isTrial) {
            eventPoster.trackEvent(
                "trial_start",
                mapOf(
                    "product" to product.id,
                    "trial_days" to product.trialDays.toString(),
                    "provider" to billingProvider.providerName,
                ),
            )
        } else {
            eventPoster.trackEvent(
                "checkout_complete",
                mapOf(
                    "product" to product.id,
                    "tier" to tier.name,
                    "provider" to billingProvider.providerName,
                ),
            )
        }
    }

    /** Handles a restored purchase: applies the entitlement and mints a recovery ID. */
    fun onRestoreComplete(result: Success) {
        val now = System.currentTimeMillis()
        val serverEntitlement = result.serverEntitlement
        val entitlement = serverEntitlement ?: buildEntitlementFromPurchase(result, now)
        // accepted is false only when a server entitlement fails applyServerEntitlement; a locally
        // built one is applied unchecked.
        val accepted: Boolean
        if (serverEntitlement != null) {
            accepted = applyServerEntitlement(serverEntitlement)
        } else {
            applyEntitlement(entitlement)
            accepted = true
        }
        val tier = entitlement.tier
        // A rejected restore returns before minting and analytics, unlike onCheckoutComplete,
        // which still tracks.
        if (!accepted) return
        // Only recoveryCustomerId is considered here and the minted ID is tagged with source
        // "restore". Without an ID, a forced sync runs instead.
        val stripeId = result.recoveryCustomerId?.trim() ?: ""
        if (stripeId.isNotBlank()) {
            mintRecoveryId("stripe", stripeId, "restore")
        } else {
            appScope.launch { syncEntitlement(force = true) }
        }
        eventPoster.trackEvent(
            "restore_complete",
            mapOf(
                "tier" to tier.name,
                "provider" to billingProvider.providerName,
                "is_trialing" to entitlement.isTrialing.toString(),
            ),
        )
    }

    /**
     * Access comes from the entitlement's own hasPremiumAccess, so an expired paid tier reads
     * false even before getResolvedTier clears it.
     */
    fun isPremium(): Boolean = entitlementState.value.hasPremiumAccess()

    /**
     * While a checkout is still being confirmed, grants premium for three minutes and holds off
     * server syncs as long; reconcilePendingIntent releases the grant if the purchase is canceled.
     */
    fun grantProvisionalAccess() {
        // Returns early when access already exists, so an entitlement that still grants access is
        // not replaced by the provisional one.
        if (entitlementState.value.hasPremiumAccess()) return
        val now = System.currentTimeMillis()
        backoffUntilMs = now + 180_000L
        // The state is set directly, without saveEntitlement, so the provisional grant lives only
        // in memory and a restart reloads the stored entitlement. Going through applyEntitlement
        // would also have cleared the backoff set just above.
        entitlementState.value = CachedEntitlement(
            tier = SubscriptionTier.PREMIUM,
            expiresAtMs = now + 180_000L,
            lastServerVerificationMs = now,
            providerSource = "provisional_pending",
        )
        premiumState.value = true
    }

    /** Whether the recovery surface still waits to be shown (RecoveryPromptCoroutine reads it). */
    fun setRecoveryPending(pending: Boolean) {
        entitlementStore.preferences.edit().putBoolean("recovery_surface_pending", pending).apply()
    }

    /**
     * Three separate edits set both prompt flags and clear the pending surface. Once
     * recovery_save_prompt_shown is true, mintRecoveryId and mintRecoveryIdForGrant stop emitting
     * RecoveryIdMinted.
     */
    fun markRecoveryPromptsSeen(isPromo: Boolean) {
        entitlementStore.preferences.edit().putBoolean("recovery_save_prompt_shown", true).apply()
        entitlementStore.preferences.edit().putBoolean("account_id_prompt_shown", true).apply()
        entitlementStore.preferences.edit().putBoolean("recovery_surface_pending", false).apply()
        if (isPromo) eventPoster.trackEvent("recovery_id_saved", mapOf("source" to "grant_prompt"))
    }

    /** Stores a recovery ID and prompts the user to save it if that prompt was not shown yet. */
    fun mintRecoveryId(format: String, recoveryId: String, source: String) {
        // The credential is saved before the prompt check, so it is kept even when the prompt was
        // already shown and nothing is emitted.
        entitlementStore.saveRecoveryCredential(format, recoveryId)
        eventPoster.trackEvent("recovery_id_minted", mapOf("format" to format, "source" to source))
        if (!entitlementStore.preferences.getBoolean("recovery_save_prompt_shown", false)) {
            // tryEmit with DROP_OLDEST does not suspend. If two IDs are minted while a collector
            // lags, only the newer one stays buffered.
            promoEvents.tryEmit(RecoveryIdMinted(recoveryId))
        }
    }

    /** While FREE, asks the server for an entitlement and applies it. */
    suspend fun recoverEntitlementFromServer(): Boolean {
        // Does nothing for a paid user, even an expired one.
        if (entitlementState.value.tier != SubscriptionTier.FREE) return false
        // The call is made without a purchase token, and any non-success result returns false.
        val result = apiClient.verifyEntitlement()
        if (result !is SuccessResult) return false
        val status = result.data
        // An unknown tier string from the server maps to FREE instead of throwing.
        val tier = try {
            SubscriptionTier.valueOf(status.tier)
        } catch (e: IllegalArgumentException) {
            SubscriptionTier.FREE
        }
        // FREE and not trialing means there is nothing to recover. A FREE trialing status still
        // proceeds and skips the signature check in applyServerEntitlement.
        if (tier == SubscriptionTier.FREE && !status.isTrialing) return false
        return applyServerEntitlement(
            CachedEntitlement(
                tier = tier,
                expiresAtMs = status.expiresAtMs,
                signature = status.signature,
                lastServerVerificationMs = status.serverTimestampMs,
                isTrialing = status.isTrialing,
                trialEndsAtMs = status.trialEndsAtMs,
                providerSource = status.providerSource,
            ),
        )
    }

    /** Resolves the billing provider's outstanding purchase result: completes, clears or reports it as pending. */
    suspend fun reconcilePendingIntent() {
        // On success, the pending state is cleared before onCheckoutComplete runs. Observers
        // therefore leave the activating state even if that handler rejects the entitlement.
        when (val r = billingProvider.resumePendingPurchase()) {
            is Success -> {
                reconcileState.value = PendingIdle
                onCheckoutComplete(r)
            }
            is BillingResult.PurchaseCanceled -> {
                // Billing sheet closed without subscribing: reset the pending state and backoff,
                // and release a provisional grant.
                reconcileState.value = PendingIdle
                backoffUntilMs = 0L
                // Only an entitlement still marked provisional_pending is reset, so a real
                // entitlement applied meanwhile stays. The reset is not persisted, just as
                // grantProvisionalAccess did not save the grant.
                if (entitlementState.value.providerSource == "provisional_pending") {
                    entitlementState.value = CachedEntitlement.DEFAULT
                    premiumState.value = false
                }
            }
            is Pending -> {
                // After 15 minutes the pending purchase is reported as taking longer than usual.
                val age = System.currentTimeMillis() - r.startedAtMs
                // Example: a purchase started 20 minutes ago has an age of 1,200,000 ms, which is
                // at least 900,000, so the state becomes TakingLongerThanUsualState. At 5 minutes
                // (300,000 ms) it stays ActivatingState.
                val pending = if (age >= 15 * 60 * 1000L) {
                    TakingLongerThanUsualState(r.intentId, r.productId)
                } else {
                    ActivatingState(r.intentId, r.productId)
                }
                reconcileState.value = pending
                // Only the first 12 characters of the intent ID are logged.
                Log.i(TAG, "Pending reconcile: still activating (intent=${r.intentId.take(12)}, status=${pending::class.simpleName})")
            }
            else -> Unit
        }
    }

    /** Expires a refund grace period, then refreshes the entitlement from the billing provider. */
    suspend fun refreshFromProvider(): CachedEntitlement {
        // revokedAtMs is set by verifyLifetime when the provider reports another tier, and access
        // continues until the grace period ends.
        val refundedAt = entitlementState.value.revokedAtMs
        // 48 hours of access remain after a refund
        if (refundedAt != null && System.currentTimeMillis() > refundedAt + 172800000L) {
            // Example: revoked at T and refreshed at T + 49 h, the current time exceeds T +
            // 172,800,000 ms, so the entitlement is replaced and persisted as DEFAULT.
            applyEntitlement(CachedEntitlement.DEFAULT)
            Log.w(TAG, "Refund grace period expired, access revoked \u2192 FREE")
        }
        val current = entitlementState.value
        // LIFETIME does not reach fetchEntitlement here; verifyLifetime decides whether a provider
        // check is due.
        if (current.tier == SubscriptionTier.LIFETIME) {
            verifyLifetime()
            return entitlementState.value
        }
        val fetched = billingProvider.fetchEntitlement()
        if (fetched != null) {
            // A downgrade is applied without signature verification, because
            // applyServerEntitlement refuses every downgrade. Anything else must pass
            // verification, or the cached state is kept.
            if (CachedEntitlement.isDowngrade(current, fetched)) {
                applyEntitlement(fetched)
            } else if (!applyServerEntitlement(fetched)) {
                Log.w(TAG, "refreshFromProvider: non-downgrade rejected on verify \u2014 keeping cached")
                return entitlementState.value
            }
            return entitlementState.value
        }
        // A null from the provider leaves the state untouched.
        return entitlementState.value
    }

    /** Asks the server whether this device may start a trial; falls back to the local trial flag. */
    suspend fun isTrialEligible(): Boolean {
        val result = apiClient.executeGet(
            "/api/v1/subscription/trial-eligible/" + apiClient.deviceIdHasher.getDeviceId(),
            null,
        ) { it.optBoolean("eligible") }
        // Any non-success result, including a network failure, falls back to the local trial_used
        // flag that onCheckoutComplete sets for a trial.
        return if (result is SuccessResult) {
            result.data
        } else {
            !entitlementStore.preferences.getBoolean("trial_used", false)
        }
    }

    fun mintRecoveryIdForGrant(recoveryId: String, format: String) {
        // Input is trimmed and blank IDs are ignored. Unlike mintRecoveryId, nothing is saved
        // through entitlementStore here; only analytics and the prompt event happen.
        val id = recoveryId.trim()
        if (id.isEmpty()) return
        // Example: format "gift" gives source "gift_grant".
        val source = format + "_grant"
        eventPoster.trackEvent("recovery_id_minted", mapOf("format" to format, "source" to source))
        if (!entitlementStore.preferences.getBoolean("recovery_save_prompt_shown", false)) {
            promoEvents.tryEmit(RecoveryIdMinted(id))
        }
    }

    /**
     * Syncs the entitlement with the server. Without [force], only runs when the last
     * verification is missing or at least 7 days old. Also handles clock drift and the
     * billing notices the server sends along.
     */
    suspend fun syncEntitlement(force: Boolean): Boolean {
        val current = entitlementState.value
        // The backoff is checked before force, so a provisional grant blocks forced syncs too
        // until it lapses or is cleared.
        if (System.currentTimeMillis() < backoffUntilMs) return false
        // FREE users are not synced here; recoverEntitlementFromServer handles them.
        if (current.tier == SubscriptionTier.FREE) return false
        if (!force) {
            val due = if (current.tier != SubscriptionTier.FREE) {
                // A zero timestamp means never verified, or reset by the drift handling below. It
                // counts as due except for organic trials. Otherwise a sync is due at 7 or more
                // days, so 6 days skips and 7 runs.
                if (current.lastServerVerificationMs == 0L) {
                    current.providerSource != "organic_trial"
                } else {
                    val days = current.daysSinceVerification()
                    days != null && days >= 7
                }
            } else {
                false
            }
            if (!due) return false
        }
        // The current purchase token is sent along and copied into the resulting entitlement.
        return when (val result = apiClient.verifyEntitlement(current.purchaseToken)) {
            is SuccessResult -> {
                val status = result.data
                // An unknown tier string becomes FREE, which then takes the downgrade path below.
                val serverTier = try {
                    SubscriptionTier.valueOf(status.tier)
                } catch (e: IllegalArgumentException) {
                    SubscriptionTier.FREE
                }
                val serverTimeMs = status.serverTimestampMs
                // A zero server timestamp skips the drift check.
                if (serverTimeMs != 0L) {
                    val now = System.currentTimeMillis()
                    // Example: a device clock ahead by 90,000,000 ms exceeds 86,400,000 and is
                    // logged as 25 h.
                    val drift = abs(now - serverTimeMs)
                    // More than a day apart: force the next sync to re-verify
                    if (drift > 86400000L) {
                        val driftHours = drift / 3600000
                        Log.w(TAG, "CLOCK DRIFT DETECTED: ${driftHours}h (device=$now, server=$serverTimeMs)")
                        // The reset is saved and published directly, bypassing applyEntitlement
                        // and its analytics.
                        val reset = entitlementState.value.copy(lastServerVerificationMs = 0L)
                        entitlementStore.saveEntitlement(reset)
                        entitlementState.value = reset
                        analyticsCollector.track(SecurityEvent("drift_hours=$driftHours"))
                    }
                }
                // lastServerVerificationMs takes the server's timestamp rather than device time,
                // so verification age is measured from the server clock.
                val serverEntitlement = CachedEntitlement(
                    tier = serverTier,
                    expiresAtMs = status.expiresAtMs,
                    signature = status.signature,
                    lastServerVerificationMs = status.serverTimestampMs,
                    isTrialing = status.isTrialing,
                    trialEndsAtMs = status.trialEndsAtMs,
                    purchaseToken = current.purchaseToken,
                    providerSource = status.providerSource,
                )
                if (serverTier != current.tier) {
                    Log.w(TAG, "syncEntitlement: tier changed ${current.tier} \u2192 $serverTier")
                }
                // A downgrade reported by the server is applied without the signature check.
                // Anything else must verify, and a failure returns false before any pending
                // messages are shown.
                if (CachedEntitlement.isDowngrade(current, serverEntitlement)) {
                    applyEntitlement(serverEntitlement)
                } else if (!applyServerEntitlement(serverEntitlement)) {
                    Log.w(TAG, "syncEntitlement: non-downgrade rejected on verify \u2014 keeping current")
                    return false
                }
                // Messages are processed only after the entitlement step succeeded, and types not
                // listed below are ignored.
                val events = status.pendingMessages
                if (events.isNotEmpty()) {
                    // The notifier is resolved lazily, only when there is something to show.
                    val notifier = billingNotificationManager.get()
                    for (event in events) {
                        val data = event.payload
                        when (event.type) {
                            "refund_granted" -> {
                                // Example: amount_cents 1999 with currency " EUR " is trimmed and
                                // lowercased to eur, giving €19.99. Any other currency uses a
                                // dollar sign, and a missing or zero amount shows "Your payment".
                                val amountCents = (data["amount_cents"] as? Number)?.toLong() ?: 0L
                                val currency = data["currency"] as? String ?: ""
                                val amountText = if (amountCents > 0L) {
                                    val symbol = when (currency.trim().lowercase(Locale.ROOT)) {
                                        "gbp" -> "\u00a3"
                                        "eur" -> "\u20ac"
                                        else -> "\$"
                                    }
                                    symbol + String.format("%.2f", amountCents / 100.0)
                                } else {
                                    "Your payment"
                                }
                                notifier.showNotification(
                                    "Refund processed",
                                    amountText + " has been refunded. It may take 5\u201310 business days to appear on your statement.",
                                )
                            }
                            "double_charge" -> {
                                // A blank or missing sku falls back to the general subscriptions
                                // page. A present sku is URL-encoded and paired with this app's
                                // package name.
                                val sku = data["sku"] as? String
                                notifier.createChannel()
                                val context = notifier.context
                                val url = if (sku != null && !sku.isBlank()) {
                                    "https://play.google.com/store/account/subscriptions?sku=" + Uri.encode(sku) +
                                        "&package=" + context.packageName
                                } else {
                                    "https://play.google.com/store/account/subscriptions"
                                }
                                // FLAG_ACTIVITY_NEW_TASK lets the view activity start from the
                                // notification without an existing task.
                                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and
                                // later. The same value 3102 serves as the request code here and
                                // the notification id below, so a repeat notice replaces the
                                // earlier one.
                                val contentIntent = PendingIntent.getActivity(
                                    context,
                                    3102,
                                    intent,
                                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                                )
                                val message = "You appear to have an active Google Play subscription as well as another Lumora plan, so you may be charged twice. Tap to review and cancel your Google Play subscription \u2014 your access won't change."
                                val notification = NotificationCompat.Builder(context, "billing")
                                    .setContentTitle("You may be paying twice")
                                    .setContentText(message)
                                    .setStyle(NotificationCompat.BigTextStyle().bigText(message))
                                    .setSmallIcon(android.R.drawable.ic_dialog_info)
                                    .setContentIntent(contentIntent)
                                    .setAutoCancel(true)
                                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                                    .setCategory(NotificationCompat.CATEGORY_STATUS)
                                    .build()
                                try {
                                    // getSystemService can return null, in which case nothing is
                                    // posted.
                                    context.getSystemService(NotificationManager::class.java)?.notify(3102, notification)
                                } catch (e: SecurityException) {
                                    // Notification permission missing; skip the notice.
                                }
                            }
                            "refund_denied" -> {
                                val note = data["note"] as? String
                                // A non-blank note from the server is quoted to the user;
                                // otherwise a fixed denial text is shown.
                                val body = if (note != null && !note.isBlank()) {
                                    "We reviewed your refund request: $note"
                                } else {
                                    "We reviewed your refund request and were unable to approve it. Contact support@lumora.example for help."
                                }
                                notifier.showNotification("Refund request update", body)
                            }
                        }
                    }
                }
                // Returns true once the server answered and its entitlement was applied, whether
                // or not drift or messages were handled.
                true
            }
            is ErrorResult -> {
                // Server errors are logged with code and message; network and other failures
                // return false without logging.
                Log.w(TAG, "syncEntitlement: server error ${result.code}: ${result.message}")
                false
            }
            is NetworkError -> false
            else -> false
        }
    }

    /** Persists and publishes [entitlement], deriving its entitlement source from the provider source. */
    fun applyEntitlement(entitlement: CachedEntitlement) {
        var applied = entitlement
        // Only trialing entitlements get a source derived from providerSource. A non-trial
        // entitlement is stamped NONE, replacing whatever trialSource it carried.
        val source = if (!entitlement.isTrialing) {
            EntitlementSource.NONE
        } else {
            // Matching is case-insensitive and checked in order. Example: a trial with
            // providerSource "Referral_X" lowercases to referral_x and maps to INFLUENCER. A trial
            // from buildEntitlementFromPurchase keeps PURCHASE only if the provider name matches
            // one of the purchase cases; otherwise it becomes NONE.
            val providerSource = entitlement.providerSource.lowercase(Locale.ROOT)
            when {
                providerSource == "social_share" || providerSource.startsWith("social") ||
                    providerSource == "share" || providerSource == "attestation" -> EntitlementSource.SOCIAL_SHARE
                providerSource == "promo" -> EntitlementSource.PROMO_CODE
                providerSource.startsWith("referral") -> EntitlementSource.INFLUENCER
                providerSource == "organic_trial" -> EntitlementSource.ORGANIC
                providerSource == "kao_2026" -> EntitlementSource.KAO
                providerSource == "stripe" || providerSource == "play_store" ||
                    providerSource.startsWith("stripe") -> EntitlementSource.PURCHASE
                else -> EntitlementSource.NONE
            }
        }
        // A copy is made only when the source differs; otherwise the entitlement is stored as
        // passed in.
        if (source != entitlement.trialSource) {
            applied = entitlement.copy(trialSource = source)
        }
        // Read before the state is replaced, so the tier-change analytics compares the old tier
        // with the new one.
        val previousTier = entitlementState.value.tier
        // Any entitlement not marked provisional_pending lifts the backoff, so a real entitlement
        // unblocks syncEntitlement at once.
        if (applied.providerSource != "provisional_pending") {
            backoffUntilMs = 0L
        }
        entitlementStore.saveEntitlement(applied)
        entitlementState.value = applied
        premiumState.value = applied.hasPremiumAccess()
        if (previousTier != applied.tier) {
            analyticsCollector.track(SubscriptionChanged(previousTier.name, applied.tier.name))
        }
    }

    /**
     * Re-verifies a LIFETIME entitlement with the billing provider once its last verification
     * is at least 7 days old. A provider answer with another tier starts the refund grace period.
     */
    suspend fun verifyLifetime(): Boolean {
        val value = entitlementState.value
        // Returns false for a non-LIFETIME entitlement or a failed check; true means nothing was
        // revoked.
        if (value.tier != SubscriptionTier.LIFETIME) return false
        val days = value.daysSinceVerification()
        // An unknown age or one under 7 days returns true, and a blank purchase token also returns
        // true without asking the provider.
        if (days == null || days < 7) return true
        if (value.purchaseToken.isBlank()) return true
        val fetched = billingProvider.fetchEntitlement()
        // A LIFETIME answer refreshes lastServerVerificationMs to device time, so the next check
        // falls due 7 days later.
        if (fetched != null && fetched.tier == SubscriptionTier.LIFETIME) {
            applyEntitlement(value.copy(lastServerVerificationMs = System.currentTimeMillis()))
            return true
        }
        // An unreachable provider (null) is not treated as a failure.
        if (fetched == null) return true
        Log.w(TAG, "Lifetime verification failed: server returned tier=${fetched.tier}")
        val latest = entitlementState.value
        // State is re-read after the suspending fetch. If it is still paid, revokedAtMs starts the
        // 48-hour window that refreshFromProvider enforces, and access continues meanwhile.
        if (latest.tier != SubscriptionTier.FREE) {
            applyEntitlement(latest.copy(revokedAtMs = System.currentTimeMillis()))
            val tier = latest.tier
            analyticsCollector.track(SubscriptionChanged(tier.name, "REVOKED_" + tier.name))
            Log.w(TAG, "Refund processed: tier=$tier, reason=lifetime_verification_failed, grace period ends in 48hrs")
        }
        return false
    }

    companion object {
        private const val TAG = "PremiumManager"
    }
}
