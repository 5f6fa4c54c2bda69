/*
 * Starts X verification from the attestation ViewModel by writing its UI state and event channel
 * directly. If an X access token is already stored, it treats the user as authenticated and runs
 * post verification. Otherwise it builds an OAuth 2 authorization URL with PKCE, saves the
 * verifier and state, and emits the URL as an OpenUrl event. The URL travels inside an AuthFailure
 * whose message carries a prefix, and the final branch strips that prefix to tell it apart from a
 * real error.
 */
package app.social.attestation

import app.xauth.AuthFailure
import app.xauth.AuthResult
import app.xauth.Authenticated
import com.dalsatro.app.social.ui.SocialAttestationViewModel

class XAuthStartAction(private val viewModel: SocialAttestationViewModel) {
    suspend operator fun invoke() {
        val xMgr = viewModel.xPlatformVerifier.xAuthManager
        // Loading starts and any earlier result is cleared before either path runs.
        viewModel._uiState.value = viewModel._uiState.value.copy(isLoading = true, result = null)
        val authResult: AuthResult
        // Check for an existing access token
        val existingToken = xMgr.tokenStore.preferences().getString("x_access_token", null)
        // A stored token alone counts as authenticated; the saved username, if present, gets an @
        // prefix, so "name" becomes "@name", and a missing one stays null.
        if (existingToken != null) {
            val username = viewModel.xPlatformVerifier.usernameStore.preferences().getString("x_username", null)
            authResult = Authenticated(username = username?.let { "@$it" })
        } else {
            // Build the authorization URL
            val authUrl = try {
                // PKCE code verifier, its S256 challenge and a random state
                val state: String
                val codeVerifier: String
                val random = xMgr.secureRandom
                val encoder = java.util.Base64.getUrlEncoder().withoutPadding()
                val randomBytes = ByteArray(64)
                random.nextBytes(randomBytes)
                // 64 random bytes encode to 86 URL-safe characters, inside PKCE's 43 to 128 range,
                // so the take(128) cap leaves them unchanged.
                codeVerifier = encoder.encodeToString(randomBytes).take(128)
                val digest = java.security.MessageDigest.getInstance("SHA-256")
                // The S256 challenge is the unpadded base64url SHA-256 of the verifier, 43
                // characters for the 32-byte digest.
                val challenge = encoder.encodeToString(digest.digest(codeVerifier.toByteArray()))
                val stateBytes = ByteArray(32)
                random.nextBytes(stateBytes)
                // State becomes 64 lowercase hex characters, two per byte.
                state = stateBytes.joinToString("") { "%02x".format(it) }
                xMgr.tokenStore.preferences().edit()
                    .putString("x_pkce_code_verifier", codeVerifier)
                    .putString("x_pkce_state", state)
                    .apply()
                "https://twitter.com/i/oauth2/authorize?" +
                    "response_type=code&" +
                    "client_id=PLACEHOLDER_X_CLIENT_ID&" +
                    "redirect_uri=${java.net.URLEncoder.encode("exampleapp://oauth/x/callback", "UTF-8")}&" +
                    "scope=${java.net.URLEncoder.encode("tweet.read users.read offline.access", "UTF-8")}&" +
                    "state=$state&" +
                    "code_challenge=$challenge&" +
                    "code_challenge_method=S256"
            } catch (e: Exception) {
                // Any exception while generating the values or the URL is logged and turns the
                // result into null.
                android.util.Log.e("XAuthManager", "Failed to build authorization URL", e)
                null
            }
            authResult = if (authUrl == null) {
                AuthFailure("Failed to build X authorization URL")
            } else {
                AuthFailure("OPEN_AUTH_URL:$authUrl")
            }
        }
        when (authResult) {
            is Authenticated -> {
                // Token exists — proceed to verify
                viewModel.verifyXPost()
            }
            is AuthFailure -> {
                val message = authResult.error
                if (message.startsWith("OPEN_AUTH_URL:")) {
                    val authUrl = message.removePrefix("OPEN_AUTH_URL:")
                    viewModel._uiState.value = viewModel._uiState.value.copy(isLoading = false)
                    // trySend queues the URL as a one-shot event without suspending.
                    viewModel._events.trySend(OpenUrl(authUrl))
                } else {
                    viewModel._uiState.value = viewModel._uiState.value.copy(
                        isLoading = false,
                        result = AttestationResult.ServerError(
                            message
                        )
                    )
                }
            }
            else -> {
                viewModel._uiState.value = viewModel._uiState.value.copy(isLoading = false)
            }
        }
    }
}
