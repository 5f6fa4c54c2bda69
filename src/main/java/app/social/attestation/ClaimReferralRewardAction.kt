/*
 * Sets isClaimingReward in the UI state while the referral reward manager claims the reward, then
 * clears the flag and reloads the referral stats.
 */
package app.social.attestation

import com.dalsatro.app.social.ui.SocialAttestationViewModel

class ClaimReferralRewardAction(
    private val viewModel: SocialAttestationViewModel,
) {
    suspend operator fun invoke() {
        viewModel._uiState.value = viewModel._uiState.value.copy(isClaimingReward = true)
        try {
            viewModel.referralRewardManager.claimReward()
        } finally {
            viewModel._uiState.value = viewModel._uiState.value.copy(
                isClaimingReward = false,
            )
            viewModel.refreshReferralStats()
        }
    }
}
