/*
 * Runs two steps against the server from withStubServer. First, ReferralSetupJob registers a code
 * saved as pending in the "referral_registrar" preferences, moves it to registered_code, and
 * leaves one row in the server's referral_registrations. Second, a ReferralRewardManager built on
 * the same ApiClient and a freshly built PremiumManager reads stats and claims rewards. The test
 * expects zero Premium days, no gift card request, no error, no pending reward and a FREE tier.
 * ANDROID_ID is set before any client or hasher exists, and the registration is checked before the
 * reward objects are built.
 */
package app.referral

import android.content.Context
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import app.billing.BillingNotificationManager
import app.billing.BillingProvider
import app.billing.BillingResult
import app.billing.ClockIntegrityGuard
import app.billing.EntitlementStore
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
import app.ui2.ReferralSetupJob
import com.dalsatro.app.FocusApplication
import com.dalsatro.app.analytics.data.AnalyticsEventDao
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.testWorkManager
import testsupport.withStubServer

/**
 * Referral against the stand-in server: the app's start registers a referral code still pending, then claims
 * rewards; the server grants none, so the claim brings no Premium days and no error.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FocusApplication::class)
class ReferralStubServerTest {
    /**
     * Every interface call returns answer(method name), Unit by default.
     */
    private inline fun <reified T> nothingProxy(crossinline answer: (String) -> Any = { Unit }): T = Proxy.newProxyInstance(
        T::class.java.classLoader, arrayOf(T::class.java),
    ) { _, method, _ -> answer(method.name) } as T

    @Test
    fun registersCodeAndClaimsNoRewardFromTheStandInServer() {
        // `server` exposes the rows it stored for each table, and the test reads the registrations
        // from it.
        withStubServer { server ->
            val context = ApplicationProvider.getApplicationContext<Context>()
            // A fixed ANDROID_ID gives the hasher and ApiClient a device value, and it is set
            // before they are built.
            Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
            val client = ApiClient(context, DeviceIdHasher(context), InstallIdProvider(context))
            // The job reads the pending code from this preferences file and writes the registered
            // code back to it.
            val prefs = context.getSharedPreferences("referral_registrar", Context.MODE_PRIVATE)
            // Stays pending until the server has accepted it (the pending save comes before the call).
            prefs.edit().putString("pending_code", "abcd1234").apply()
            // The app's start retries it (FocusApplication launches ReferralSetupJob).
            runBlocking { ReferralSetupJob(context as FocusApplication).run() }
            // Once the server accepts the code, it is stored as registered_code.
            assertEquals("abcd1234", prefs.getString("registered_code", null))
            // The pending entry is removed after acceptance.
            assertNull(prefs.getString("pending_code", null))
            val stored = server.stored("referral_registrations")
            // Exactly one registration reached the server, so the job sent the code once.
            assertEquals(1, stored.size)
            assertEquals("abcd1234", stored[0]["referral_code"])

            val workManager = testWorkManager(context)
            val dao = nothingProxy<AnalyticsEventDao>()
            val privacy = PrivacyManager(context, dao)
            val hasher = DeviceIdHasher(context)
            val telemetry = Telemetry(context, privacy, hasher, TelemetryOutbox(context), workManager, TelemetryLedger())
            val premium = PremiumManager(
                EntitlementStore(context, ClockIntegrityGuard()),
                nothingProxy<BillingProvider> { if (it == "resumePendingPurchase") BillingResult.PurchaseCanceled else Unit },
                AnalyticsTracker(dao, privacy), client, telemetry,
                dagger.Lazy { BillingNotificationManager(context) }, hasher, CoroutineScope(SupervisorJob() + Dispatchers.IO),
            )
            // The manager reuses the ApiClient from the registration step, so both steps reach the
            // server with the same device and install identity.
            val manager = ReferralRewardManager(context, client, premium, telemetry)
            // Stats come back non-null even though no reward exists.
            assertNotNull(runBlocking { manager.getReferralStats() })
            val outcome = runBlocking { manager.claimRewards() }
            assertEquals(0, outcome.grantedPremiumDays)
            assertFalse(outcome.amazonGiftCardRequested)
            // A null errorMessage means the empty claim counts as a normal outcome, not a failure.
            assertNull(outcome.errorMessage)
            assertFalse(runBlocking { manager.claimPendingReward() })
            // The tier is still FREE, consistent with zero Premium days granted.
            assertEquals(SubscriptionTier.FREE, premium.getTier())
        }
    }
}
