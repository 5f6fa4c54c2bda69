/*
 * Builds a SubscriptionHubViewModel by hand under Robolectric from real app classes, and checks
 * the path it takes when it falls back to local data. The only fake is the analytics DAO.
 * loadLocalFallback fills uiState from what EntitlementStore already holds. So the recovery
 * credential must be saved before the fallback is loaded. The copy step then checks three things
 * after one call to onCopyAccountId: the emitted event, the ui state and the stored preference.
 */
package com.dalsatro.app.subscription.ui

import android.content.Context
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import app.billing.BillingNotificationManager
import app.billing.ClockIntegrityGuard
import app.billing.EntitlementStore
import app.billing.MockBillingService
import app.billing.SubscriptionDetailsCache
import app.billing2.ApiClient
import app.config.AppConfigStore
import app.config.CurrencyRepository
import app.premium.PremiumManager
import app.share.DeviceIdHasher
import app.share.InstallIdProvider
import app.telemetry.AnalyticsTracker
import app.telemetry.PrivacyManager
import app.telemetry.Telemetry
import app.telemetry.TelemetryLedger
import app.telemetry.TelemetryOutbox
import com.dalsatro.app.analytics.data.AnalyticsEventDao
import com.dalsatro.app.crash.AppCoroutineExceptionHandler
import hub.SubscriptionHubEvent
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.testWorkManager

/** Subscription hub offline: it shows the cached entitlement, and copying the account id marks the key saved. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionHubViewModelTest {
    @Test
    fun localFallbackShowsCachedEntitlementAndCopiesAccountId() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Fixes ANDROID_ID before the hasher, ApiClient and Telemetry are created, so every run
        // starts from the same device id.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        val workManager = testWorkManager(context)
        // A JDK dynamic proxy for the AnalyticsEventDao interface. Its handler ignores the method
        // and arguments and returns Unit for every call, so PrivacyManager and AnalyticsTracker
        // get a DAO without a database behind it.
        val dao = Proxy.newProxyInstance(
            AnalyticsEventDao::class.java.classLoader, arrayOf(AnalyticsEventDao::class.java),
        ) { _, _, _ -> Unit } as AnalyticsEventDao
        val privacy = PrivacyManager(context, dao)
        val hasher = DeviceIdHasher(context)
        val apiClient = ApiClient(context, hasher, InstallIdProvider(context))
        val billing = MockBillingService()
        val entitlementStore = EntitlementStore(context, ClockIntegrityGuard())
        val telemetry = Telemetry(context, privacy, hasher, TelemetryOutbox(context), workManager, TelemetryLedger())
        // PremiumManager runs its background work on its own IO scope with a SupervisorJob, so one
        // failing child coroutine does not cancel the others.
        val premiumManager = PremiumManager(
            entitlementStore,
            billing,
            AnalyticsTracker(dao, privacy),
            apiClient,
            telemetry,
            dagger.Lazy { BillingNotificationManager(context) },
            hasher,
            CoroutineScope(SupervisorJob() + Dispatchers.IO),
        )
        // Saved before the view model exists, so the fallback load below finds cus_123 as the
        // local recovery id.
        entitlementStore.saveRecoveryCredential("stripe", "cus_123")
        val model = SubscriptionHubViewModel(
            premiumManager, apiClient, telemetry, entitlementStore, billing,
            CurrencyRepository(AppConfigStore(context)), SubscriptionDetailsCache(context, apiClient),
            AppCoroutineExceptionHandler(),
        )

        model.loadLocalFallback()
        // Nothing in this test grants premium, so the status read from the local entitlement is
        // "free".
        assertEquals("free", model.uiState.value.details?.status)
        assertEquals("cus_123", model.uiState.value.localRecoveryId)

        runBlocking {
            // UNDISPATCHED runs the collector up to its suspension in first() before
            // onCopyAccountId is called, so the emission cannot happen before anyone is
            // collecting.
            val event = async(start = CoroutineStart.UNDISPATCHED) { model.events.first() }
            model.onCopyAccountId()
            assertEquals(SubscriptionHubEvent.CopyAccountId("cus_123"), event.await())
        }
        // The saved flag must show both in uiState and in the store's preferences under
        // dalsatro_key_saved; the false default makes a missing key fail.
        assertTrue(model.uiState.value.dalsatroKeySaved)
        assertTrue(entitlementStore.preferences.getBoolean("dalsatro_key_saved", false))
    }
}
