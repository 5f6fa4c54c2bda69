package app.billing2

import android.content.Context
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import app.share.DeviceIdHasher
import app.share.InstallIdProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer
import java.nio.file.Paths

/** Loyalty standing through ApiClient against the stand-in server, which answers as for an unpaid device. */
@RunWith(RobolectricTestRunner::class)
class ApiClientLoyaltyTest {
    @Test
    fun loyaltyStandingOfAnUnpaidDeviceIsFreeWithNoDiscount() {
        val server = StubServer.start(0, Paths.get("../../stubs/server/data").toAbsolutePath())
        System.setProperty("app.server.url", "http://127.0.0.1:" + server.port())
        try {
            val context = ApplicationProvider.getApplicationContext<Context>()
            Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
            val client = ApiClient(context, DeviceIdHasher(context), InstallIdProvider(context))
            val result = runBlocking { client.fetchLoyaltyStanding() }
            assertTrue(result.toString(), result is SuccessResult<*>)
            val standing = (result as SuccessResult<*>).data as LoyaltyStandingResponse
            assertEquals("FREE", standing.tier)
            assertEquals(0, standing.discountPercent)
            assertFalse(standing.isSuperUser)
        } finally {
            System.clearProperty("app.server.url")
            server.close()
        }
    }
}
