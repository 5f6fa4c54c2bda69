package app.xauth

import android.content.Context
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The stand-in X sign-in: a callback is accepted only with the state handed out, and with no X
 * token held the post check fails (through XApiClient, which makes no call without a token).
 */
@RunWith(RobolectricTestRunner::class)
class XPlatformVerifierTest {
    @Test
    fun callbackNeedsTheHandedOutStateAndVerificationFailsWithoutAnXToken() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val verifier = XPlatformVerifier(XApiClient(XAuthManager(TokenStore(context))))

        val url = Uri.parse(verifier.buildAuthUrl())
        val state = verifier.getExpectedState()
        assertEquals(state, url.getQueryParameter("state"))

        assertFalse(verifier.exchangeCodeAndOpenSession("code", "forged"))
        assertFalse(verifier.exchangeCodeAndOpenSession(null, state))
        assertEquals(VerifyFailed("X authentication required."), runBlocking { verifier.verify("samplevoice") })

        assertTrue(verifier.exchangeCodeAndOpenSession("code", state))
        // One state serves one callback only.
        assertFalse(verifier.exchangeCodeAndOpenSession("code", state))
        verifier.setUsername("@someone")
        assertEquals(VerifyFailed("X authentication required."), runBlocking { verifier.verify("samplevoice") })
    }
}
