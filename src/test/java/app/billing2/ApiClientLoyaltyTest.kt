/*
 * Calls ApiClient.fetchLoyaltyStanding inside withStubServer with a fixed ANDROID_ID, and checks
 * the free standing, with no discount and no super-user flag, that the server returns for this
 * device.
 */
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
import testsupport.withStubServer

/** Loyalty standing through ApiClient against the stand-in server, which answers as for an unpaid device. */
@RunWith(RobolectricTestRunner::class)
class ApiClientLoyaltyTest {
    @Test
    fun loyaltyStandingOfAnUnpaidDeviceIsFreeWithNoDiscount() {
        withStubServer {
            val context = ApplicationProvider.getApplicationContext<Context>()
            // The ANDROID_ID is set before DeviceIdHasher is built from the context.
            Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
            val client = ApiClient(context, DeviceIdHasher(context), InstallIdProvider(context))
            val result = runBlocking { client.fetchLoyaltyStanding() }
            // The result's text is the failure message, so an error result shows its details.
            assertTrue(result.toString(), result is SuccessResult<*>)
            val standing = (result as SuccessResult<*>).data as LoyaltyStandingResponse
            assertEquals("FREE", standing.tier)
            // A free device gets a discount of 0 percent.
            assertEquals(0, standing.discountPercent)
            assertFalse(standing.isSuperUser)
        }
    }
}
