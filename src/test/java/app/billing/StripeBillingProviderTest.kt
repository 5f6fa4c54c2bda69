/*
 * Runs StripeBillingProvider's purchase and email-recovery flows inside withStubServer, which
 * refuses the payment sheet and holds no purchase. Each test builds a fresh provider from real
 * stores over the Robolectric context. The ANDROID_ID is fixed so the device hasher has an id to
 * work from. The pending purchase store is shared between the provider and the test, so the test
 * can check that nothing was left pending.
 */
package app.billing

import android.content.Context
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import app.billing2.ApiClient
import app.config.AppConfigStore
import app.config.CurrencyRepository
import app.share.DeviceIdHasher
import app.share.InstallIdProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.withStubServer

/** Direct purchase and restore through the payment service: the server opens no sheet and holds no purchase, so nothing is granted or kept. */
@RunWith(RobolectricTestRunner::class)
class StripeBillingProviderTest {
    private val pending by lazy { PendingPurchaseStore(ApplicationProvider.getApplicationContext()) }

    private fun provider(): StripeBillingProvider {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The ANDROID_ID is written before DeviceIdHasher is constructed.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        val hasher = DeviceIdHasher(context)
        val api = ApiClient(context, hasher, InstallIdProvider(context))
        return StripeBillingProvider(
            context, api, hasher, EntitlementStore(context, ClockIntegrityGuard()),
            CurrencyRepository(AppConfigStore(context)), SubscriptionDetailsCache(context, api), pending,
        )
    }

    @Test
    fun purchaseThatTheServerRefusesGrantsNothing() = withStubServer {
        val provider = provider()
        val result = runBlocking { provider.purchaseProduct(SubscriptionProduct.premiumMonthly, null) }
        // The cast throws if the purchase returned anything other than an Error, which fails the
        // test.
        val error = result as Error
        // A refused sheet surfaces as PAYMENT_SHEET_403 and is not marked retryable.
        assertEquals("PAYMENT_SHEET_403", error.errorCode)
        assertFalse(error.isRetryable)
        // No pending purchase and no entitlement may remain after the refusal.
        assertNull(pending.loadPendingPurchase())
        assertNull(runBlocking { provider.fetchEntitlement() })
    }

    @Test
    fun restoreByEmailFindsNoPurchaseAndGrantsNothing() = withStubServer {
        val provider = provider()
        // The email is passed with surrounding spaces, and the reply is a non-retryable
        // ErrorState.
        assertEquals(ErrorState("No purchase found for this email", false), runBlocking { provider.requestRecoveryEmail(" someone@example.com ") })
        val verified = runBlocking { provider.verifyRecoveryByEmail("someone@example.com", "123456") } as Error
        assertEquals("RECOVERY_NO_SUBSCRIPTION", verified.errorCode)
        assertNull(runBlocking { provider.fetchEntitlement() })
    }
}
