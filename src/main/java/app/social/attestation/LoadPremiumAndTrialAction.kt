/*
 * Awaits the server entitlement fetch, then sets isEligible from trial availability. Any exception
 * from that check counts as not eligible.
 */
package app.social.attestation

import com.dalsatro.app.social.ui.SocialAttestationViewModel

class LoadPremiumAndTrialAction(
    private val viewModel: SocialAttestationViewModel,
) {
    suspend operator fun invoke() {
        viewModel.premiumManager.fetchServerEntitlement()

        val eligible = try {
            viewModel.socialTrialManager.isTrialAvailable()
        } catch (_: Exception) {
            false
        }
        viewModel._uiState.value = viewModel._uiState.value.copy(isEligible = eligible)
    }
}
