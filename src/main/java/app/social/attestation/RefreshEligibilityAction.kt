/*
 * Re-checks trial availability and, if the user is eligible, requests a medium-priority trial for
 * the platform at once and publishes the outcome. When the user is not eligible, or the check
 * fails, the UI state is left unchanged.
 */
package app.social.attestation

import app.share.ServerError
import app.share.SharePlatform
import app.share.Success
import app.share.TrialPriority
import com.dalsatro.app.social.ui.SocialAttestationViewModel

class RefreshEligibilityAction(
    private val viewModel: SocialAttestationViewModel,
    private val platform: SharePlatform,
) {
    suspend operator fun invoke() {

        val eligible = try {
            viewModel.socialTrialManager.isTrialAvailable()
        } catch (_: Exception) {
            // A failed check counts as not eligible, so no trial request is made.
            false
        }
        if (eligible) {
            viewModel._uiState.value = viewModel._uiState.value.copy(isLoading = true, result = null)
            val shareCallback = try {
                viewModel.socialTrialManager.requestTrial(
                    platform, TrialPriority.MEDIUM,
                    attestationHash = null,
                )
            } catch (e: Exception) {
                // Turning the exception into a ServerError lets isLoading still be cleared below.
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
}
