package app.social.attestation

import app.billing2.ReferralStats
import app.share.ShareCallback
import app.share.SharePlatform

/**
 * UI state for the Social Trial Attestation screen.
 */
data class SocialAttestationUiState(
    val selectedPlatform: SharePlatform? = null,
    val isEligible: Boolean = false,
    /** Remaining days of the current trial, if any. */
    val currentTrialDaysRemaining: Int? = null,
    /** Formatted trial expiry date, if any. */
    val trialExpiryDateLabel: String? = null,
    val isLoading: Boolean = false,
    val result: ShareCallback? = null,
    /** True if the user is a premium user. */
    val isPremiumUser: Boolean = false,
    /** True if the user can claim a trial. */
    val canClaimTrial: Boolean = false,
    /** True if the honour system dialog should be displayed. */
    val showHonourDialog: Boolean = false,
    /** True if the user has attested the honour system. */
    val honourAttested: Boolean = false,
    val referralStats: ReferralStats? = null,
    /** True while a referral reward claim is in progress. */
    val isClaimingReward: Boolean = false,
    /** How the last referral reward claim ended, or null before one. */
    val claimStatus: ClaimStatus? = null,
)
