/*
 * Runs one telemetry event from trackEvent to the stub server's store. A PrivacyManager over a DAO
 * proxy that does nothing is given full consent, and only then is Telemetry built over it with the
 * outbox, the test WorkManager and a ledger. The event is tracked, and the test polls the server's
 * events store until something arrives or ten seconds pass. It then checks that there is exactly
 * one event, with its type and its plan metadata.
 */
package app.telemetry

import android.content.Context
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import app.share.DeviceIdHasher
import com.dalsatro.app.analytics.data.AnalyticsEventDao
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.testWorkManager
import testsupport.withStubServer

/** Telemetry upload: a consented event is posted by Telemetry and the server stores it. */
@RunWith(RobolectricTestRunner::class)
class TelemetryUploadStubServerTest {
    @Test
    fun trackedEventIsStoredByTheServer() {
        withStubServer { server ->
            val context = ApplicationProvider.getApplicationContext<Context>()
            Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
            val workManager = testWorkManager(context)
            // Every call on this proxy returns Unit, so the DAO writes PrivacyManager makes go
            // nowhere.
            val dao = Proxy.newProxyInstance(
                AnalyticsEventDao::class.java.classLoader, arrayOf(AnalyticsEventDao::class.java),
            ) { _, _, _ -> Unit } as AnalyticsEventDao
            val privacy = PrivacyManager(context, dao)
            privacy.updateConsent(PrivacyLevel.FULL, "user_choice")
            val telemetry = Telemetry(context, privacy, DeviceIdHasher(context), TelemetryOutbox(context), workManager, TelemetryLedger())

            telemetry.trackEvent("subscription_cancelled", mapOf("plan" to "monthly"))

            val deadline = System.currentTimeMillis() + 10_000
            // Polls every 50 ms; on timeout the loop just ends and the size check below reports 0
            // events.
            while (server.stored("events").isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(50)
            val events = server.stored("events")
            assertEquals(1, events.size)
            assertEquals("subscription_cancelled", events[0]["event_type"])
            assertEquals("monthly", (events[0]["metadata"] as Map<*, *>)["plan"])
        }
    }
}
