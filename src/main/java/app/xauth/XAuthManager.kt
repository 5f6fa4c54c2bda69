package app.xauth

import android.util.Log
import java.io.IOException
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONException
import org.json.JSONObject

// ── Main Auth Manager ──────────────────────────────────────────────────

class XAuthManager(
    private val tokenStore: TokenStore,
    ) {

        /**
         * This SecureRandom is not used by any code in this class.
         */
        private val random = SecureRandom()

        /**
         * Built lazily on the first token or user-info request and shared by both.
         */
        private val httpClient: Lazy<OkHttpClient> = lazy {
            OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build()
        }

    // ── Token Exchange ──────────────────────────────────────────────

    suspend fun exchangeCode(code: String, codeVerifier: String): AuthResult {
        val formBody = FormBody.Builder()
            .add("grant_type", "authorization_code")
            .add("code", code)
            .add("redirect_uri", REDIRECT_URI)
            .add("client_id", CLIENT_ID)
            .add("code_verifier", codeVerifier)
            .build()

        val request = Request.Builder()
            .url(TOKEN_URL)
            .method("POST", formBody)
            .header("Content-Type", "application/x-www-form-urlencoded")
            .build()

        // storeToken = false marks first-time auth: tokens are saved and then the username is
        // fetched.
        return executeTokenRequest(request, storeToken = false)
    }

    /**
     * storeToken is true only on the refresh path. On HTTP failure it wipes every key in the
     * store, not just the tokens. A body without "access_token" or that is not JSON returns
     * AuthFailure.
     */
    fun executeTokenRequest(request: Request, storeToken: Boolean): AuthResult {
        try {
            val response = httpClient.value.newCall(request).execute()
            val body = response.body?.string()

            // A successful response with no body is treated like an HTTP failure.
            if (!response.isSuccessful || body == null) {
                Log.e(TAG, "Token request failed: ${response.code} - $body")
                if (storeToken) tokenStore.prefs().edit().clear().apply() // Clear partial state on refresh failure
                return AuthFailure("Token request failed: HTTP ${response.code}")
            }

            val json = JSONObject(body)
            val accessToken = json.getString("access_token")
            // If the response has no refresh_token, the stored one is kept (or an empty string if
            // none was stored).
            val refreshToken = json.optString("refresh_token", "")
                .ifEmpty { tokenStore.prefs().getString("x_refresh_token", "") ?: "" }
            // If expires_in is absent, 7200s is assumed. For example, at time T the expiry is T +
            // 7,200,000 ms.
            val expiresInSeconds = json.optLong("expires_in", 7200L)
            val expiresAtMs = System.currentTimeMillis() + (expiresInSeconds * 1000)

            tokenStore.prefs().edit()
                .putString("x_access_token", accessToken)
                .putString("x_refresh_token", refreshToken)
                .putLong("x_token_expires_at_ms", expiresAtMs)
                .apply()

            // Fetch username on first-time auth (not during refresh)
            if (!storeToken) {
                // This blocks on a second request before returning. Its failure does not change
                // the result.
                fetchUserInfo(accessToken)
            }

            // On refresh, this reads the username saved during the first login, or null if it was
            // never stored.
            val username = tokenStore.prefs().getString("x_username", null)
            val displayName = if (username != null) "@$username" else null
            return Authenticated(displayName)

        } catch (e: IOException) {
            Log.e(TAG, "Network error during token request", e)
            return AuthFailure("Network error: ${e.message}")
        } catch (e: JSONException) {
            Log.e(TAG, "Invalid token response", e)
            return AuthFailure("Invalid token response: ${e.message}")
        }
    }

    // ── User Info ──────────────────────────────────────────────────

    /**
     * Fetches the authenticated user's info from X API v2 and stores
     * the username and user id in the token store.
     */
    fun fetchUserInfo(accessToken: String) {
        // Every failure is swallowed, including HTTP errors and missing fields. Nothing is written
        // unless both fields parse.
        try {
            val request = Request.Builder()
                .url(USERS_ME_URL)
                .method("GET", null)
                .header("Authorization", "Bearer $accessToken")
                .build()

            val response = httpClient.value.newCall(request).execute()
            val body = response.body?.string()

            if (response.isSuccessful && body != null) {
                val json = JSONObject(body)
                val data = json.getJSONObject("data")
                val username = data.getString("username")
                val userId = data.getString("id")

                tokenStore.prefs().edit()
                    .putString("x_username", username)
                    .putString("x_user_id", userId)
                    .apply()
            }
        } catch (e: Exception) {
            Log.w(TAG, "Failed to fetch user info (non-critical)", e)
            // Non-critical — the flow continues with a null username
        }
    }

    // ── Token Refresh ──────────────────────────────────────────────

    /**
     * Checks if the current access token needs refreshing and does so.
     * Call this before making any authenticated API request.
     *
     * @return Valid access token string, or null if refresh fails
     */
    suspend fun getValidAccessToken(): String? {
        // Check if we have tokens at all
        tokenStore.prefs().getString("x_access_token", null) ?: return null
        // A missing expiry reads as 0, which forces a refresh.
        val expiresAt = tokenStore.prefs().getLong("x_token_expires_at_ms", 0L)
        val bufferMs = TOKEN_REFRESH_BUFFER_SECONDS * 1000

        // Token is still valid (with 60s buffer)
        if (System.currentTimeMillis() < expiresAt - bufferMs) {
            return tokenStore.prefs().getString("x_access_token", null)
        }

        // Token is expired or about to expire — refresh it
        val success = refreshAccessToken()
        return if (success) tokenStore.prefs().getString("x_access_token", null) else {
            Log.w(TAG, "Token refresh failed")
            null
        }
    }

    suspend fun handleCallback(code: String, state: String): AuthResult {
        val storedState = tokenStore.prefs().getString("x_pkce_state", null)
        // A missing stored state is rejected just like a mismatch.
        if (storedState == null || state != storedState) {
            Log.e(TAG, "State mismatch: received=$state")
            // PKCE state is cleared on every exit, so each state and verifier pair works for one
            // callback only.
            tokenStore.clearPkce()
            return AuthFailure("OAuth state mismatch — possible CSRF attack")
        }

        val codeVerifier = tokenStore.prefs().getString("x_pkce_code_verifier", null)
        if (codeVerifier == null) {
            Log.e(TAG, "No PKCE code verifier found")
            tokenStore.clearPkce()
            return AuthFailure("Missing PKCE code verifier")
        }

        // This catch handles any other exception thrown during the exchange.
        return try {
            val result = exchangeCode(code, codeVerifier)
            tokenStore.clearPkce()
            result
        } catch (e: Exception) {
            Log.e(TAG, "Token exchange failed", e)
            tokenStore.clearPkce()
            AuthFailure("Token exchange failed: ${e.message}")
        }
    }

    suspend fun refreshAccessToken(): Boolean {
        val refreshToken = tokenStore.prefs().getString("x_refresh_token", null)
        if (refreshToken == null) {
            Log.w(TAG, "No refresh token available")
            return false
        }

        val formBody = FormBody.Builder()
            .add("grant_type", "refresh_token")
            .add("refresh_token", refreshToken)
            .add("client_id", CLIENT_ID)
            .build()

        val request = Request.Builder()
            .url(TOKEN_URL)
            .method("POST", formBody)
            .header("Content-Type", "application/x-www-form-urlencoded")
            .build()

        // storeToken = true skips the user-info fetch, and an HTTP failure clears the whole store.
        return executeTokenRequest(request, storeToken = true) is Authenticated
    }

    companion object {
        private const val TAG = "XAuthManager"
        private const val TOKEN_URL = "https://api.twitter.com/2/oauth2/token"
        private const val USERS_ME_URL = "https://api.twitter.com/2/users/me"
        private const val REDIRECT_URI = "exampleapp://oauth/x/callback"
        private const val CLIENT_ID = "PLACEHOLDER_X_CLIENT_ID"
        /**
         * Tokens are refreshed once fewer than 60 seconds of validity remain.
         */
        private const val TOKEN_REFRESH_BUFFER_SECONDS = 60L
    }
}
