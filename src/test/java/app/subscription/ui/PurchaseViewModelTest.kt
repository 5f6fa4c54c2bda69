/*
 * Builds PurchaseViewModel and PremiumManager over one MockBillingService instance and the app's
 * own stores. It feeds that service's purchase and restore results into handleEvent, then submits
 * a promo code. After each step the UI state shows no premium result, and PremiumManager still
 * reports FREE at the end. The same billing object goes to both PremiumManager and the view model,
 * so both see the same billing answers.
 */
package app.subscription.ui

import android.content.Context
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import app.billing.BillingNotificationManager
import app.billing.ClockIntegrityGuard
import app.billing.EntitlementStore
import app.billing.MockBillingService
import app.billing.OfferCache
import app.billing.SubscriptionDetailsCache
import app.billing.SubscriptionProduct
import app.billing.SubscriptionTier
import app.billing2.ApiClient
import app.premium.PremiumManager
import app.share.DeviceIdHasher
import app.share.InstallIdProvider
import app.telemetry.AnalyticsTracker
import app.telemetry.PrivacyManager
import app.telemetry.Telemetry
import app.telemetry.TelemetryLedger
import app.telemetry.TelemetryOutbox
import com.dalsatro.app.analytics.data.AnalyticsEventDao
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.testWorkManager

/** Purchase with the billing stand-in: checkout, restore and promo codes all leave the user FREE. */
@RunWith(RobolectricTestRunner::class)
class PurchaseViewModelTest {
    @Test
    fun theBillingStandInAnswersUnpaid() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // A fixed ANDROID_ID is set before DeviceIdHasher and ApiClient are built, so the device
        // hash is computed from a known value.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        val workManager = testWorkManager(context)
        // Every method of this DAO proxy returns Unit and does nothing else, so analytics writes
        // reach no database.
        val dao = Proxy.newProxyInstance(
            AnalyticsEventDao::class.java.classLoader, arrayOf(AnalyticsEventDao::class.java),
        ) { _, _, _ -> Unit } as AnalyticsEventDao
        val privacy = PrivacyManager(context, dao)
        val hasher = DeviceIdHasher(context)
        val apiClient = ApiClient(context, hasher, InstallIdProvider(context))
        val billing = MockBillingService()
        // A SupervisorJob keeps one failing child coroutine from cancelling the others in
        // PremiumManager's scope. Dispatchers.IO keeps that work off the test thread.
        val premiumManager = PremiumManager(
            EntitlementStore(context, ClockIntegrityGuard()),
            billing,
            AnalyticsTracker(dao, privacy),
            apiClient,
            Telemetry(context, privacy, hasher, TelemetryOutbox(context), workManager, TelemetryLedger()),
            dagger.Lazy { BillingNotificationManager(context) },
            hasher,
            CoroutineScope(SupervisorJob() + Dispatchers.IO),
        )
        val model = PurchaseViewModel(billing, premiumManager, OfferCache(context), apiClient, SubscriptionDetailsCache(context, apiClient))

        runBlocking {
            // The result of buying the first listed product goes straight into handleEvent, so the
            // test exercises the view model's handling of that result rather than any purchase
            // screen.
            model.handleEvent(billing.purchaseProduct(SubscriptionProduct.allProducts.first(), null))
            assertFalse(model.uiState.value.isLoading)
            assertEquals(SubscriptionTier.FREE, model.uiState.value.currentTier)

            // purchaseSource is set before the restore result is handled, so the next event is
            // handled with the source restore.
            model.purchaseSource = "restore"
            model.handleEvent(billing.restoreSubscription())
            assertNotNull(model.uiState.value.errorMessage)

            model.submitCode("LIFETIME")
            assertFalse(model.uiState.value.promoSuccess)
        }
        // Checked after runBlocking returns, on PremiumManager itself rather than on the view
        // model's state.
        assertFalse(premiumManager.isPremium())
        assertEquals(SubscriptionTier.FREE, premiumManager.currentTier())
    }
}
