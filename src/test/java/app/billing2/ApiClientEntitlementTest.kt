/*
 * Calls ApiClient.verifyEntitlement inside withStubServer with a fixed ANDROID_ID, and checks the
 * free, unsigned answer that the server gives for this device.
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
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.withStubServer

/** Entitlement sync's server call through ApiClient against the stand-in server, which answers as for an unpaid device. */
@RunWith(RobolectricTestRunner::class)
class ApiClientEntitlementTest {
    @Test
    fun verifyEntitlementOfAnUnpaidDeviceIsFreeAndUnsigned() {
        withStubServer {
            val context = ApplicationProvider.getApplicationContext<Context>()
            // The ANDROID_ID is set before DeviceIdHasher is built from the context.
            Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
            val client = ApiClient(context, DeviceIdHasher(context), InstallIdProvider(context))
            // The call is made with an empty string argument.
            val result = runBlocking { client.verifyEntitlement("") }
            // The result's text is the failure message, so an error result shows its details.
            assertTrue(result.toString(), result is SuccessResult<*>)
            val status = (result as SuccessResult<*>).data as EntitlementResponse
            assertEquals("FREE", status.tier)
            assertFalse(status.isTrialing)
            assertNull(status.expiresAtMs)
            // The free answer carries an empty signature and no expiry, but still a positive
            // server timestamp.
            assertEquals("", status.signature)
            assertTrue(status.serverTimestampMs > 0L)
        }
    }
}
