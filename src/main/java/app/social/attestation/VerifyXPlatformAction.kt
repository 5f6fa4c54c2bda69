/*
 * Signs the user in to X with the given handle and auth code. On success it hands off to the view
 * model's post verification. On failure it reports the sign-in error in the UI state.
 */
package app.social.attestation

import app.share.ServerError
import app.xauth.AuthFailure
import app.xauth.Authenticated
import com.dalsatro.app.social.ui.SocialAttestationViewModel

class VerifyXPlatformAction(
    private val viewModel: SocialAttestationViewModel,
    private val xHandle: String,
    private val xAuthCode: String,
) {
    suspend operator fun invoke() {
        viewModel._uiState.value = viewModel._uiState.value.copy(isLoading = true, result = null)

        // Step 1: Authenticate with X
        val authResult = viewModel.xPlatformVerifier.authClient.verify(xHandle, xAuthCode)
        // On success this action leaves isLoading true and does not clear it here.
        if (authResult is Authenticated) {
            // Step 2: Verify the X post
            viewModel.verifyXPost()
        } else if (authResult is AuthFailure) {
            // The auth error is embedded in the message after the "X sign-in failed:" prefix.
            viewModel._uiState.value = viewModel._uiState.value.copy(
                isLoading = false,
                result = ServerError(
                    errorMessage = "X sign-in failed: ${authResult.error}",
                ),
            )
        } else {
            // Any other auth result only stops loading and leaves result null.
            viewModel._uiState.value = viewModel._uiState.value.copy(isLoading = false)
        }
    }
}
