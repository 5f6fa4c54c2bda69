package app.xauth

import android.net.Uri
import java.security.SecureRandom

/**
 * Checks that the user posted the app's hashtag on X, for the social trial.
 *
 * Stand-in (no source of the class exists; written from SocialAttestationViewModel, its caller):
 * the sign-in is not a real OAuth exchange. It hands out an authorization URL with a fresh state,
 * accepts a callback whose state matches, and verifies a post only through [XApiClient], which
 * answers NotAuthenticated while no X token is held, so verification fails without a real X account.
 */
class XPlatformVerifier(
    private val xApiClient: XApiClient,
) {
    private val random = SecureRandom()

    @Volatile private var expectedState: String = newState()
    @Volatile private var sessionOpen = false
    @Volatile private var username: String? = null

    private fun newState(): String =
        ByteArray(16).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }

    /** The state the next callback must carry. */
    fun getExpectedState(): String = expectedState

    /** Starts a sign-in: a fresh state and the authorization URL that carries it. */
    fun buildAuthUrl(): String {
        expectedState = newState()
        sessionOpen = false
        return Uri.parse(AUTHORIZE_URL).buildUpon()
            .appendQueryParameter("response_type", "code")
            .appendQueryParameter("client_id", CLIENT_ID)
            .appendQueryParameter("redirect_uri", REDIRECT_URI)
            .appendQueryParameter("scope", "tweet.read users.read")
            .appendQueryParameter("state", expectedState)
            .build()
            .toString()
    }

    /**
     * Accepts the callback when its state matches the one handed out and a code came back; a
     * missing code or a state mismatch (a forged or stale callback) is refused.
     */
    fun exchangeCodeAndOpenSession(code: String?, state: String?): Boolean {
        if (code.isNullOrBlank() || state == null || state != expectedState) return false
        // One state serves one callback only.
        expectedState = newState()
        sessionOpen = true
        return true
    }

    /** Signs the user in under the given X handle (without "@"). */
    fun setUsername(handle: String?) {
        username = handle?.removePrefix("@")?.takeIf { it.isNotBlank() }
    }

    /** Looks for a recent post of the signed-in user with [hashtag]. */
    suspend fun verify(hashtag: String): VerifyResult {
        if (!sessionOpen) return VerifyFailed("X authentication required.")
        val handle = username ?: return VerifyFailed("X authentication required.")
        return when (val found = xApiClient.searchTweets(handle, hashtag)) {
            is TweetsFound -> {
                val tweet = found.tweets.firstOrNull()
                    ?: return VerifyFailed("No #$hashtag post found on X. Share first, then verify.")
                Verified(tweet.idHash, handle)
            }
            is NoTweetsFound -> VerifyFailed("No #$hashtag post found on X. Share first, then verify.")
            is NotAuthenticated -> VerifyFailed("X authentication required.")
            is RateLimited -> VerifyFailed("Too many requests — try again shortly.")
            is SearchError -> VerifyFailed(found.message)
            else -> VerifyFailed("Verification failed")
        }
    }

    companion object {
        private const val AUTHORIZE_URL = "https://twitter.com/i/oauth2/authorize"
        private const val REDIRECT_URI = "exampleapp://oauth/x/callback"
        private const val CLIENT_ID = "PLACEHOLDER_X_CLIENT_ID"
    }
}
