/*
 * Fetches referral statistics for this device's hashed ID and stores them in the UI state only
 * when the request succeeds.
 */
package app.social.attestation

import app.billing2.ApiResponseMapper
import app.billing2.SuccessResult
import com.dalsatro.app.social.ui.SocialAttestationViewModel

class FetchReferralStatsAction(
    private val viewModel: SocialAttestationViewModel,
) {
    suspend operator fun invoke() {
        // Only the hashed device ID goes into the query string.
        val hashedId = viewModel.apiClient.deviceIdHasher.hash()
        // The mapper reads each counter with a default of 0. For example, a payload without
        // total_referrals still yields a ReferralStats with totalReferrals 0.
        val response = viewModel.apiClient.executeGet(
            "/api/v1/referral/stats?device_hash=$hashedId",
            expectedSignature = null,
            responseMapper = ApiResponseMapper { R ->
                app.billing2.ReferralStats(
                    totalReferrals = R.optInt("total_referrals", 0),
                    earnedRewards = R.optInt("earned_rewards", 0),
                    pendingRewards = R.optInt("pending_rewards", 0),
                    referralCode = R.optString("referral_code", ""),
                )
            },
        )
        // Any other result leaves the stats already shown untouched.
        if (response is SuccessResult) {
            viewModel._uiState.value = viewModel._uiState.value.copy(referralStats = response.data)
        }
    }
}
