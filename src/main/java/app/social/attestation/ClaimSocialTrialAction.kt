/*
 * Requests a low-priority social trial for the chosen platform, publishes the outcome to the UI
 * state, then re-checks eligibility through the view model.
 */
package app.social.attestation

import app.share.ServerError
import app.share.SharePlatform
import app.share.Success
import app.share.TrialPriority
import com.dalsatro.app.social.ui.SocialAttestationViewModel

class ClaimSocialTrialAction(
    private val viewModel: SocialAttestationViewModel,
    private val platform: SharePlatform,
) {
    suspend operator fun invoke() {
        // Clearing the old result means the screen shows only this attempt's outcome while it
        // loads.
        viewModel._uiState.value = viewModel._uiState.value.copy(isLoading = true, result = null)
        val shareCallback = try {
            viewModel.socialTrialManager.requestTrial(platform, TrialPriority.LOW, attestationHash = null)
        } catch (e: Exception) {
            // Turning any exception into a ServerError lets the state update below run, so
            // isLoading is cleared after a failure too.
            ServerError(message = e.message ?: "Unknown error")
        }
        // A granted trial means the user is no longer eligible
        viewModel._uiState.value = viewModel._uiState.value.copy(
            isEligible = shareCallback !is Success,
            isLoading = false,
            result = shareCallback,
        )
        viewModel.refreshEligibility()
    }
}
