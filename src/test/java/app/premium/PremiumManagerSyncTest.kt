/*
 * Checks that a forced entitlement sync drops a cached organic-trial PREMIUM to FREE, with the
 * server provided by withStubServer. A fixed ANDROID_ID is set before the hasher and ApiClient are
 * built. The EntitlementStore is seeded before PremiumManager is constructed, and the first
 * assertion shows the manager starts from that cached PREMIUM. After syncEntitlement(force =
 * true), both the published entitlement and the stored one must read FREE. The analytics DAO and
 * the billing provider are reflection proxies, while the other collaborators are real instances.
 */
package app.premium

import android.content.Context
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import app.billing.BillingNotificationManager
import app.billing.BillingProvider
import app.billing.BillingResult
import app.billing.CachedEntitlement
import app.billing.ClockIntegrityGuard
import app.billing.EntitlementStore
import app.billing.SubscriptionTier
import app.billing2.ApiClient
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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.testWorkManager
import testsupport.withStubServer

/** Entitlement sync: a device on an organic trial that the server knows as unpaid is brought down to FREE. */
@RunWith(RobolectricTestRunner::class)
class PremiumManagerSyncTest {
    /**
     * Every interface call returns answer(method name), Unit by default, whatever the arguments
     * are.
     */
    private inline fun <reified T> nothingProxy(crossinline answer: (String) -> Any = { Unit }): T = Proxy.newProxyInstance(
        T::class.java.classLoader, arrayOf(T::class.java),
    ) { _, method, _ -> answer(method.name) } as T

    @Test
    fun syncOfAnUnpaidDeviceDowngradesToFree() {
        withStubServer {
            val context = ApplicationProvider.getApplicationContext<Context>()
            // A fixed ANDROID_ID gives DeviceIdHasher a value to work from, and it is set before
            // any object that hashes it is created.
            Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
            val workManager = testWorkManager(context)
            val store = EntitlementStore(context, ClockIntegrityGuard())
            // 5 * 86_400_000 ms = 432_000_000 ms, so the trial ends five days from now and the
            // cached PREMIUM has not expired on its own.
            val trialEnd = System.currentTimeMillis() + 5 * 86_400_000L
            store.saveEntitlement(
                CachedEntitlement(
                    tier = SubscriptionTier.PREMIUM, expiresAtMs = trialEnd, isTrialing = true,
                    trialEndsAtMs = trialEnd, providerSource = "organic_trial",
                ),
            )
            // All DAO methods return Unit, so analytics calls have no effect.
            val dao = nothingProxy<AnalyticsEventDao>()
            val privacy = PrivacyManager(context, dao)
            val hasher = DeviceIdHasher(context)
            val manager = PremiumManager(
                store,
                // No purchase is left open at the provider: the start-up reconcile sees a closed sheet.
                nothingProxy<BillingProvider> { if (it == "resumePendingPurchase") BillingResult.PurchaseCanceled else Unit },
                AnalyticsTracker(dao, privacy),
                ApiClient(context, hasher, InstallIdProvider(context)),
                Telemetry(context, privacy, hasher, TelemetryOutbox(context), workManager, TelemetryLedger()),
                dagger.Lazy { BillingNotificationManager(context) },
                hasher,
                CoroutineScope(SupervisorJob() + Dispatchers.IO),
            )
            // Before any sync, the manager publishes the cached PREMIUM entitlement.
            assertEquals(SubscriptionTier.PREMIUM, manager.publicEntitlement.value.tier)

            // With force = true the sync runs regardless of when it last ran; true means it
            // reports success.
            assertTrue(runBlocking { manager.syncEntitlement(force = true) })

            val now = manager.publicEntitlement.value
            assertEquals(SubscriptionTier.FREE, now.tier)
            assertFalse(now.hasPremiumAccess())
            // The store also reads FREE, so the downgrade was saved and not only published.
            assertEquals(SubscriptionTier.FREE, store.loadEntitlement().tier)
        }
    }
}
