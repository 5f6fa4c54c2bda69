package com.dalsatro.app.social.referral

import androidx.core.content.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.billing.BillingProvider
import app.billing.CachedEntitlement
import app.billing.DiscountOffer
import app.billing.EntitlementStore
import app.billing.OfferCache
import app.billing.Error
import app.billing.PromoRedeemed
import app.billing.SubscriptionTier
import app.billing2.ApiClient
import app.billing2.RedeemResult
import app.premium.PremiumManager
import app.referral.ErrorResult
import app.referral.IdleState
import app.referral.InstallReferrerManager
import app.referral.LoadingState
import app.referral.RedeemState
import app.referral.SuccessResult
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * ViewModel for redeeming invite codes.
 *
 * Codes are first tried as promo codes through the billing provider and fall
 * back to the backend's referral redeem endpoint. On success, the entitlement is
 * applied via [PremiumManager.applyEntitlementIfFree] so feature gates open
 * immediately.
 */
@HiltViewModel
public class RedeemCodeViewModel @Inject constructor(
  private val apiClient: ApiClient,
  private val premiumManager: PremiumManager,
  private val installReferrerManager: InstallReferrerManager,
  // The billing provider validates promo codes, and the offer store caches
  // the attributed offer with its Play-offer / Stripe-coupon ids for checkout.
  internal val billingProvider: BillingProvider,
  private val attributedOfferStore: OfferCache,
  // The recovery ID returned with a referral grant is saved in this store.
  private val entitlementStore: EntitlementStore,
) : ViewModel() {

  internal val _state = MutableStateFlow<RedeemState>(IdleState)
  public val state: StateFlow<RedeemState> = _state.asStateFlow()

  /**
   * Redeem an invite code. The outcome is reported through [state].
   *
   * @param rawCode The invite code entered by the user
   */
  public fun redeem(rawCode: String) {
    val code = rawCode.trim()
    if (code.isBlank()) {
      _state.value = ErrorResult("Enter an invite code")
      return
    }
    // A redeem already in flight keeps its state, so a second tap returns here instead of starting
    // a parallel request. A blank code is checked first and still reports its error.
    if (_state.value is LoadingState) return

    _state.value = LoadingState
    viewModelScope.launch {
      redeemGrowthOrReferral(code, offer = null)
    }
  }

  /** Clear any current error so the dialog can be dismissed. */
  public fun resetError() {
    if (_state.value is ErrorResult) {
      _state.value = IdleState
    }
  }

  /**
   * This does not set LoadingState itself; redeem sets it before launching.
   */
  public suspend fun redeemGrowthOrReferral(code: String, offer: DiscountOffer?) {
    val result = billingProvider.redeemPromoCode(code)
    when (result) {
      is PromoRedeemed -> {
        // Cache the attributed offer (with its Stripe / Play ids) until it expires.
        if (offer != null) {
          // The expiry is an absolute wall-clock time: now plus 7,776,000,000 ms.
          val expiryMs = System.currentTimeMillis() + ATTRIBUTED_OFFER_TTL_MS
          val offerJson = JSONObject().apply {
            put("code", offer.code)
            put("percent_off", offer.percentOff)
            // Optional ids are left out rather than written as null, so a missing key means "no
            // id".
            offer.stripePromotionCodeId?.let { put("stripe_promotion_code_id", it) }
            offer.playOfferId?.let { put("play_offer_id", it) }
            // Per-product discounts, if the offer has any.
            if (offer.products.isNotEmpty()) {
              put(
                "products",
                org.json.JSONArray().apply {
                  offer.products.forEach { product ->
                    put(
                      JSONObject().apply {
                        put("scope", product.scope)
                        put("percent_off", product.percentOff)
                        product.stripePromotionCodeId?.let { put("stripe_promotion_code_id", it) }
                        product.playOfferId?.let { put("play_offer_id", it) }
                      },
                    )
                  }
                },
              )
            }
          }
          // The offer and its expiry are written in one edit, so they are applied together.
          attributedOfferStore.prefs.value.edit {
            putString("offer_json", offerJson.toString())
            putLong("expires_at_ms", expiryMs)
          }
        }
        // This is read before redeemPromoCode runs, so the comparison reflects the tier held
        // before this code. A failed redeem by someone already at or above the granted tier then
        // gets success copy instead of an error.
        val hadPremium = premiumManager.getTier() >= result.grantedTier
        if (premiumManager.redeemPromoCode(result, code)) {
          _state.value = SuccessResult(trialGranted = true, message = grantMessage(result))
        } else if (hadPremium) {
          _state.value = SuccessResult(
            trialGranted = false,
            message = alreadyCoveredMessage(offer),
          )
        } else {
          _state.value = ErrorResult("Couldn't verify that code. Please try again.")
        }
      }
      is Error -> {
        // Only these two codes mean "not a promo code", so the code is retried as a referral code.
        // Any other promo error is shown as is, and the referral endpoint is not called.
        if (result.errorCode == "PROMO_404" || result.errorCode == "INVALID_CODE") {
          redeemAsReferral(code)
        } else {
          _state.value = ErrorResult(result.message)
        }
      }
      else -> _state.value = ErrorResult("Couldn't redeem that code. Please try again.")
    }
  }

  public suspend fun redeemAsReferral(code: String) {
    val body = JSONObject().apply {
      // This is trimmed and lowercased here because this public method can be called without going
      // through redeem. For example, " ABC12 " is sent as "abc12".
      put("referral_code", code.trim().lowercase())
      put("device_hash", apiClient.deviceIdHasher.getDeviceId())
      put("stable_install_id", apiClient.stableInstallId.getInstallId())
    }
    val result = apiClient.postJson("/api/v1/referral/redeem", body) { json ->
      RedeemResult(
        success = json.optBoolean("success", false),
        signature = json.optionalString("signature"),
        tier = json.optionalString("tier"),
        expiresAtMs = if (json.has("expires_at_ms")) json.getLong("expires_at_ms") else null,
        reason = json.optionalString("reason"),
        lastServerVerificationMs = json.optLong("last_server_verification_ms").takeIf { it > 0L } ?: System.currentTimeMillis(),
        isTrialing = json.optBoolean("is_trialing", false),
        trialEndsAtMs = json.optLong("trial_ends_at_ms").takeIf { it > 0L },
        providerSource = json.optionalString("source"),
        recoveryCode = json.optionalString("recovery_code"),
      )
    }
    when (result) {
      is app.billing2.SuccessResult -> {
        val data = result.data
        // A rejected redeem shows a message for its reason and stores nothing.
        if (!data.success) { _state.value = ErrorResult(messageForReason(data.reason)); return }
        // Remember the code as attributed to this install.
        installReferrerManager.storeAttributedCode(code)
        val entitlement = if (data.success) {
          val signature = data.signature
          val tierStr = data.tier
          // A grant needs both a non-empty signature and a non-empty tier. Otherwise the redeem
          // still counts as success, without premium.
          if (signature != null && !signature.isEmpty() && tierStr != null && !tierStr.isEmpty()) {
            try {
              // valueOf throws IllegalArgumentException for a tier name that matches no constant
              // (case-sensitive). That becomes null and is reported as success without unlocking.
              CachedEntitlement(
                tier = SubscriptionTier.valueOf(tierStr),
                expiresAtMs = data.expiresAtMs,
                signature = signature,
                lastServerVerificationMs = data.lastServerVerificationMs,
                isTrialing = data.isTrialing,
                trialEndsAtMs = data.trialEndsAtMs,
                providerSource = data.providerSource ?: "referral_redeem",
              )
            } catch (_: IllegalArgumentException) { null }
          } else null
        } else null
        if (entitlement != null) {
          // This is read before applyEntitlementIfFree for the same reason as hadPremium above.
          val alreadyPremium = premiumManager.getTier() >= entitlement.tier
          val granted = premiumManager.applyEntitlementIfFree(entitlement)
          if (granted) {
            // The recovery credential is saved and a recovery ID minted only when the grant was
            // applied and the code is not blank.
            data.recoveryCode?.takeIf { it.isNotBlank() }?.let { recoveryCode ->
              entitlementStore.saveRecoveryCredential(
                "referral",
                recoveryCode,
              )
              premiumManager.mintRecoveryIdForGrant(recoveryCode, "referral")
            }
            _state.value = SuccessResult(trialGranted = true)
          } else if (alreadyPremium) {
            _state.value = SuccessResult(
              trialGranted = false,
              message = alreadyCoveredMessage(offer = null),
            )
          } else {
            _state.value = ErrorResult("Couldn't verify your reward. Please try again.")
          }
        } else {
          _state.value = SuccessResult(trialGranted = false)
        }
      }
      else -> _state.value = ErrorResult("Couldn't reach the server. Check your connection and try again.")
    }
  }

  public companion object {
    // 90 days.
    private const val ATTRIBUTED_OFFER_TTL_MS: Long = 90L * 24 * 60 * 60 * 1000
  }

  // When the offer carries a percentage, the copy says the discount is saved
  // for when the user subscribes. No percentage, or no offer, keeps the plain
  // "full access" copy.
  private fun alreadyCoveredMessage(offer: DiscountOffer?): String {
    val percentOff = offer?.percentOff ?: 0
    return if (percentOff > 0) {
      "You're already covered — and your $percentOff% discount is saved for when you subscribe."
    } else {
      "You're already covered — you have full access, so there's nothing to redeem."
    }
  }

  /** Grant copy for a redeemed promo: duration plus the Recovery ID, if any. */
  private fun grantMessage(result: PromoRedeemed): String {
    val days = result.grantedDays
    // A missing day count also gets the lifetime copy, whatever the granted tier.
    val base = if (result.grantedTier == SubscriptionTier.LIFETIME || days == null) {
      "Lifetime access unlocked — enjoy the full Brightloop experience, forever."
    } else {
      "You're in — $days days of Premium unlocked. Enjoy the full Brightloop experience."
    }
    val recoveryId = result.recoveryId
    return if (recoveryId.isNotBlank()) {
      "$base\n\nYour Recovery ID: $recoveryId\nSave this — it restores your access on a new device."
    } else {
      base
    }
  }

  /**
   * A null or unrecognised reason falls back to the generic message.
   */
  private fun messageForReason(reason: String?): String = when (reason) {
    "invalid_code" -> "That invite code isn't valid. Double-check it and try again."
    "self_referral" -> "You can't redeem your own invite code."
    else -> "Couldn't redeem that code. Please try again."
  }
}

/** The string at [key], or null when the key is missing or JSON null. */
private fun JSONObject.optionalString(key: String): String? = if (has(key) && !isNull(key)) getString(key) else null
