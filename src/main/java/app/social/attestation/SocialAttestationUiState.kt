package app.social.attestation

import app.billing2.ReferralStats
import app.share.ShareCallback
import app.share.SharePlatform

/**
 * UI state for the Social Trial Attestation screen.
 */
data class SocialAttestationUiState(
    val selectedPlatform: SharePlatform?,
    val isEligible: Boolean,
    /** Remaining days of the current trial, if any. */
    val currentTrialDaysRemaining: Int?,
    /** Formatted trial expiry date, if any. */
    val trialExpiryDateLabel: String?,
    val isLoading: Boolean,
    val result: ShareCallback?,
    /** True if the user is a premium user. */
    val isPremiumUser: Boolean,
    /** True if the user can claim a trial. */
    val canClaimTrial: Boolean,
    /** True if the honour system dialog should be displayed. */
    val showHonourDialog: Boolean,
    /** True if the user has attested the honour system. */
    val honourAttested: Boolean,
    val referralStats: ReferralStats?,
    /** True while a referral reward claim is in progress. */
    val isClaimingReward: Boolean,
)
