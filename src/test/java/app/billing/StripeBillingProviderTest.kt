package app.billing

import android.content.Context
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import app.billing2.ApiClient
import app.config.AppConfigStore
import app.config.CurrencyRepository
import app.share.DeviceIdHasher
import app.share.InstallIdProvider
import java.nio.file.Paths
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer

/** Direct purchase through the payment service: the server will not open a sheet, so nothing is granted or kept. */
@RunWith(RobolectricTestRunner::class)
class StripeBillingProviderTest {
    @Test
    fun purchaseThatTheServerRefusesGrantsNothing() {
        val server = StubServer.start(0, Paths.get("../../stubs/server/data").toAbsolutePath())
        System.setProperty("app.server.url", "http://127.0.0.1:" + server.port())
        try {
            val context = ApplicationProvider.getApplicationContext<Context>()
            Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
            val hasher = DeviceIdHasher(context)
            val api = ApiClient(context, hasher, InstallIdProvider(context))
            val pending = PendingPurchaseStore(context)
            val provider = StripeBillingProvider(
                context, api, hasher, EntitlementStore(context, ClockIntegrityGuard()),
                CurrencyRepository(AppConfigStore(context)), SubscriptionDetailsCache(context, api), pending,
            )
            val result = runBlocking { provider.purchaseProduct(SubscriptionProduct.premiumMonthly, null) }
            val error = result as Error
            assertEquals("PAYMENT_SHEET_403", error.errorCode)
            assertFalse(error.isRetryable)
            assertNull(pending.loadPendingPurchase())
            assertNull(runBlocking { provider.fetchEntitlement() })
        } finally {
            server.close()
        }
    }
}
