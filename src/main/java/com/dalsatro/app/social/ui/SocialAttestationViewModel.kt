/*
 * Drives the social-share trial and referral rewards screen through one UI state flow and one flow
 * of one-shot events (OpenUrl, ShareText) for the UI to act on. At creation it follows entitlement
 * changes to decide whether a trial can be claimed, forwards X OAuth callbacks, and loads
 * eligibility and referral stats. A normal claim goes requestClaim, then setHonourAttested, then
 * confirmHonourAndClaim, then claimTrial. An X claim emits the auth URL, waits for the callback to
 * reach handleXCallback, and then verifyXPost requests the trial. isLoading guards each claim path
 * against a second start, and every finished claim refreshes eligibility.
 */
package com.dalsatro.app.social.ui

import app.telemetry.Telemetry
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.billing2.ApiClient
import app.billing.EntitlementSource
import app.social.attestation.ClaimStatus
import app.social.attestation.ShareText
import app.social.attestation.SocialAttestationUiState
import app.social.attestation.OpenUrl
import com.dalsatro.app.crash.AppCoroutineExceptionHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import app.affirmation.core.CommonUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.premium.PremiumManager
import app.referral.ReferralRegistrar
import app.referral.ReferralRewardManager
import app.share.BrandAssetRenderer
import app.share.DeviceIdHasher
import app.share.SharePlatform
import app.share.SocialTrialManager
import app.share.ServerError
import app.share.ShareCallback
import app.share.Success
import app.share.TrialPriority
import app.share.code
import app.xauth.VerifyFailed
import app.xauth.Verified
import oauth.XOAuthCallbackBus
import app.xauth.XPlatformVerifier

@HiltViewModel
class SocialAttestationViewModel @Inject constructor(
    internal val socialTrialManager: SocialTrialManager,
    private val premiumManager: PremiumManager,
    private val xPlatformVerifier: XPlatformVerifier,
    private val xOAuthCallbackBus: XOAuthCallbackBus,
    private val deviceIdHasher: DeviceIdHasher,
    private val eventPoster: Telemetry,
    private val referralRegistrar: ReferralRegistrar,
    internal val referralRewardManager: ReferralRewardManager,
    private val apiClient: ApiClient,
    private val brandAssetRenderer: BrandAssetRenderer,
    private val coroutineExceptionHandler: AppCoroutineExceptionHandler
) : ViewModel() {

    /**
     * Starts with Instagram selected, so requestClaim and claimTrial have a platform before the
     * user picks one.
     */
    @JvmField internal val _uiState = MutableStateFlow(SocialAttestationUiState(selectedPlatform = SharePlatform.INSTAGRAM))
    val uiState: StateFlow<SocialAttestationUiState> = _uiState.asStateFlow()

    /**
     * No replay, so events emitted while nobody collects are lost. The single buffer slot lets
     * tryEmit succeed when one event is waiting, and tryEmit returns false if that slot is still
     * full.
     */
    private val _events = MutableSharedFlow<Any>(extraBufferCapacity = 1)
    val events: SharedFlow<Any> = _events.asSharedFlow()

    init {
        premiumManager.publicEntitlement
            // Premium that does not come from a social-share trial blocks the claim.
            .onEach { snap ->
                val otherAccess = snap.hasPremiumAccess() && (!snap.isTrialing || snap.trialSource != EntitlementSource.SOCIAL_SHARE)
                _uiState.update { it.copy(isPremiumUser = otherAccess, canClaimTrial = !otherAccess) }
            }
            .launchIn(viewModelScope)

        // Forward OAuth callbacks from the bus to handleXCallback.
        xOAuthCallbackBus.callbacks
            .onEach { (code, state) -> handleXCallback(code, state) }
            .launchIn(viewModelScope)

        // Both launch separate coroutines, so the two loads run independently and may finish in
        // either order.
        refreshEligibility()
        refreshReferralStats()
    }

    /**
     * Refreshes the referral reward stats. Errors go to the coroutine exception handler.
     */
    fun refreshReferralStats() {
        // On failure the handler receives the exception and referralStats keeps its previous
        // value.
        viewModelScope.launch(coroutineExceptionHandler) {
            val stats = referralRewardManager.getReferralStats()
            _uiState.update { it.copy(referralStats = stats) }
        }
    }

    /**
     * Claims all available referral rewards, either as Premium days or as an
     * Amazon.ca gift-card request.
     */
    fun claimReferralRewards() {
        // viewModelScope runs on the immediate main dispatcher, so the flag below is set before
        // launch returns. That makes a second tap return here.
        if (_uiState.value.isClaimingReward) return
        viewModelScope.launch(coroutineExceptionHandler) {
            _uiState.update { it.copy(isClaimingReward = true, claimStatus = null) }
            val outcome = referralRewardManager.claimRewards()
            // Order matters: any error message wins, then granted days, then the gift-card flag.
            // For example, no error with 7 granted days gives PremiumApplied(7) even if a gift
            // card was also requested.
            val status = when {
                outcome.errorMessage != null ->
                    ClaimStatus.Failure(outcome.errorMessage)
                outcome.grantedPremiumDays > 0 ->
                    ClaimStatus.PremiumApplied(outcome.grantedPremiumDays)
                outcome.amazonGiftCardRequested ->
                    ClaimStatus.AmazonRequested
                else -> ClaimStatus.Failure("No rewards to claim")
            }
            _uiState.update { it.copy(isClaimingReward = false, claimStatus = status) }
            // Refresh stats so the card reflects the new "claimed" state.
            refreshReferralStats()
        }
    }

    /**
     * Loads both eligibility and premium/trial data in a single coroutine.
     */
    fun refreshEligibility() {
        viewModelScope.launch(coroutineExceptionHandler) {
            val eligible = socialTrialManager.isTrialAvailable()
            val isPremium = premiumManager.isPremium()
            // A missing expiry or a non-premium user gives 0, and 0 makes both the day count and
            // the date label null.
            val expiryMs = if (isPremium) premiumManager.getEntitlement().expiresAtMs ?: 0L else 0L
            val days = if (expiryMs > 0L) {
                premiumManager.getEntitlement().daysUntilExpiry
            } else {
                null
            }
            val dateLabel = if (expiryMs > 0L) formatDate(expiryMs) else null

            _uiState.update {
                it.copy(
                    isEligible = eligible,
                    currentTrialDaysRemaining = days,
                    trialExpiryDateLabel = dateLabel
                )
            }
        }
    }

    /**
     * A new formatter is built on every call because SimpleDateFormat is not thread-safe. It uses
     * the default locale and time zone, with the day unpadded, an abbreviated month and a
     * four-digit year.
     */
    fun formatDate(ms: Long): String =
        SimpleDateFormat("d MMM yyyy", Locale.getDefault()).format(Date(ms))

    /**
     * Does nothing until the checkbox is set. The dialog closes first, and claimTrial still
     * applies its own platform and loading checks.
     */
    fun confirmHonourAndClaim() {
        val value = _uiState.value
        if (!value.honourAttested) return
        _uiState.value = value.copy(showHonourDialog = false)
        claimTrial()
    }

    /** User tapped X on the Honour Option dialog — close without taking action. */
    fun dismissHonourDialog() {
        // Clearing the attestation means the next dialog opens unchecked.
        _uiState.value = _uiState.value.copy(showHonourDialog = false, honourAttested = false)
    }

    fun requestClaim() {
        val state = _uiState.value
        // Opens the dialog only when a claim is allowed, nothing is in flight and a platform is
        // chosen. Each opening resets the checkbox.
        if (!state.canClaimTrial || state.isLoading) return
        if (state.selectedPlatform == null) return
        _uiState.value = state.copy(showHonourDialog = true, honourAttested = false)
    }

    /**
     * Called after the user has selected a platform AND confirmed a share.
     */
    fun onShareConfirmed(platform: SharePlatform) {
        if (_uiState.value.isLoading) return
        viewModelScope.launch {
            // For X, loading stays true until the OAuth callback arrives, so further taps are
            // ignored. Other platforms go straight to claimTrial, which reads the selected
            // platform from state rather than this argument.
            if (platform == SharePlatform.X) {
                _uiState.update { it.copy(isLoading = true) }
                _events.emit(OpenUrl(xPlatformVerifier.buildAuthUrl()))
            } else {
                claimTrial()
            }
        }
    }

    /**
     * Runs for every callback the bus delivers. Null code or state is handed to the verifier as
     * is.
     */
    fun handleXCallback(code: String?, state: String?) {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, result = null) }
            val ok = xPlatformVerifier.exchangeCodeAndOpenSession(code, state)
            // A failed exchange ends loading with an error result and skips post verification.
            if (!ok) {
                _uiState.update {
                    it.copy(isLoading = false, result = ServerError("X authentication required."))
                }
                return@launch
            }
            verifyXPost()
        }
    }

    suspend fun verifyXPost() {
        // Only a verified post requests the trial, at HIGH priority with the post id hash; a
        // request exception becomes a ServerError. VerifyFailed returns early, so eligibility is
        // not refreshed on that path.
        val result: ShareCallback = when (val verify = xPlatformVerifier.verify("samplevoice")) {
            is Verified -> {
                try {
                    socialTrialManager.requestTrial(SharePlatform.X, TrialPriority.HIGH, verify.postIdHash)
                } catch (e: Exception) {
                    ServerError(e.message ?: "Unknown error")
                }
            }
            is VerifyFailed -> {
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    result = ServerError(verify.error)
                )
                return
            }
        }
        // Any result other than Success keeps the user eligible in the UI until refreshEligibility
        // reloads the server value.
        _uiState.value = _uiState.value.copy(
            isEligible = result !is Success,
            isLoading = false,
            result = result
        )
        refreshEligibility()
    }

    fun claimTrial() {
        // Returns silently with no platform selected or with a request already running.
        val platform = _uiState.value.selectedPlatform ?: return
        if (_uiState.value.isLoading) return
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, result = null) }
            // Proof level depends on how reliably a share on the platform can be confirmed.
            val proofLevel = when (platform) {
                // X and any platform not listed here fall to MEDIUM.
                SharePlatform.INSTAGRAM -> TrialPriority.HIGH
                SharePlatform.WHATSAPP, SharePlatform.SMS -> TrialPriority.LOW
                else -> TrialPriority.MEDIUM
            }
            // Exceptions become a ServerError holding the message, or a fixed fallback when the
            // message is null.
            val result: ShareCallback = try {
                socialTrialManager.requestTrial(platform, proofLevel, null)
            } catch (e: Exception) {
                ServerError(e.message ?: "Unknown error")
            }
            _uiState.update {
                it.copy(
                    isEligible = result !is Success,
                    isLoading = false,
                    result = result
                )
            }
            refreshEligibility()
        }
    }

    fun selectPlatform(platform: SharePlatform) {
        // Clears the previous result so an outcome is never shown under a different platform.
        _uiState.value = _uiState.value.copy(selectedPlatform = platform, result = null)
    }

    fun setHonourAttested(checked: Boolean) {
        _uiState.value = _uiState.value.copy(honourAttested = checked)
    }

    /**
     * Registers this device's referral code, then emits the invite share
     * payload: the share text plus, when it can be rendered, a branded
     * invite-card image.
     */
    fun shareDalsatro() {
        // Uses the first 8 characters of the device id as the referral code; take returns the
        // whole id if it is shorter.
        val ourCode = deviceIdHasher.getDeviceId().take(8)
        // Register our referral code before the share is emitted.
        referralRegistrar.submitCode(ourCode)
        // The link carries the code, the platform code (GENERIC when none is selected) and a fixed
        // t parameter.
        val payloadUrl = "https://samplevoice.example/install?ref=" + ourCode + "&p=" +
            (_uiState.value.selectedPlatform ?: SharePlatform.GENERIC).code + "&t=s"
        // Analytics event for the invite share.
        eventPoster.trackEvent("social_share", mapOf("platform" to (_uiState.value.selectedPlatform?.code ?: "generic"), "source" to "social_rewards"))
        // Render the branded invite-card image. Failure is non-fatal; the
        // share falls back to text only.
        val imageUri = runCatching {
            // runCatching catches any throwable from rendering, and a null URI makes the payload
            // text only.
            brandAssetRenderer.renderInviteCard(ourCode)
        }.getOrNull()
        // tryEmit is used because this function is not a coroutine. The event is dropped if
        // nothing collects or the buffer is still full.
        _events.tryEmit(
            ShareText(
                CommonUtils.buildShareMessage(payloadUrl, ourCode),
                imageUri?.toString()
            )
        )
    }

    /**
     * Same as the X branch of onShareConfirmed, except it also clears any earlier result before
     * emitting the auth URL.
     */
    fun startXVerification() {
        if (_uiState.value.isLoading) return
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, result = null) }
            _events.emit(OpenUrl(xPlatformVerifier.buildAuthUrl()))
        }
    }
}
