package app.referral

import android.content.Context
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import app.billing2.ApiClient
import app.share.DeviceIdHasher
import app.share.InstallIdProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer
import java.nio.file.Paths

/**
 * Referral job against the stand-in server: the device registers its referral code, then claims
 * rewards; the server grants none, so the claim brings no Premium days and no error.
 */
@RunWith(RobolectricTestRunner::class)
class ReferralStubServerTest {
    @Test
    fun registersCodeAndClaimsNoRewardFromTheStandInServer() {
        val server = StubServer.start(0, Paths.get("../../stubs/server/data").toAbsolutePath())
        System.setProperty("app.server.url", "http://127.0.0.1:" + server.port())
        try {
            val context = ApplicationProvider.getApplicationContext<Context>()
            Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
            val client = ApiClient(context, DeviceIdHasher(context), InstallIdProvider(context))
            val registrar = ReferralRegistrar(context, client)
            val prefs = context.getSharedPreferences("referral_registrar", Context.MODE_PRIVATE)
            // Stays pending until the server has accepted it (the pending save comes before the call).
            prefs.edit().putString("pending_code", "abcd1234").apply()
            runBlocking { registrar.retryPendingRegistration() }
            assertEquals("abcd1234", prefs.getString("registered_code", null))
            assertNull(prefs.getString("pending_code", null))
            val stored = server.stored("referral_registrations")
            assertEquals(1, stored.size)
            assertEquals("abcd1234", stored[0]["referral_code"])

            val manager = ReferralRewardManager(context, client)
            assertNotNull(runBlocking { manager.getReferralStats() })
            val outcome = runBlocking { manager.claimRewards() }
            assertEquals(0, outcome.grantedPremiumDays)
            assertFalse(outcome.amazonGiftCardRequested)
            assertNull(outcome.errorMessage)
            assertFalse(runBlocking { manager.claimPendingReward() })
        } finally {
            System.clearProperty("app.server.url")
            server.close()
        }
    }
}
