/*
 * Checks crash reports at both ends: stored reports sent to the server that withStubServer
 * provides, and an uncaught exception in the running application written to CrashReportStore. The
 * first test builds the uploader by hand from a PrivacyManager over a no-op DAO proxy, a store and
 * a DeviceIdHasher. It then polls both the server and the store. The second test sets
 * FocusApplication only on itself and relies on the handler the app's start installs to write the
 * report.
 */
package com.dalsatro.app.crash

import android.content.Context
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import app.share.DeviceIdHasher
import app.telemetry.PrivacyLevel
import app.telemetry.PrivacyManager
import com.dalsatro.app.analytics.data.AnalyticsEventDao
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.dalsatro.app.FocusApplication
import testsupport.withStubServer

/** Crash reports: an uncaught crash is kept on the device (the collector the start installs); the upload posts and deletes a
 * fatal report while a non-fatal one stays. */
@RunWith(RobolectricTestRunner::class)
class CrashReportUploadStubServerTest {
    @Test
    fun fatalReportIsUploadedAndDeletedWhileNonFatalStays() {
        withStubServer { server ->
            val context = ApplicationProvider.getApplicationContext<Context>()
            Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
            // Every DAO call returns Unit through the proxy, so the privacy manager can record
            // consent without a database.
            val dao = Proxy.newProxyInstance(
                AnalyticsEventDao::class.java.classLoader, arrayOf(AnalyticsEventDao::class.java),
            ) { _, _, _ -> Unit } as AnalyticsEventDao
            val privacy = PrivacyManager(context, dao)
            // DIAGNOSTICS consent is set before the upload; the uploader is handed this same
            // manager.
            privacy.updateConsent(PrivacyLevel.DIAGNOSTICS, "user_choice")
            val store = CrashReportStore(context)
            store.saveCrashReport(IllegalStateException("handled"), listOf("home"), mapOf(), "worker", uploadEligible = false)
            // The short sleep keeps the two saves from landing in the same millisecond.
            Thread.sleep(5)
            store.saveCrashReport(IllegalStateException("player died"), listOf("player"), mapOf("screen" to "player"), "main")

            CrashReportUploader(context, store, privacy, DeviceIdHasher(context)).uploadPendingReports()

            val deadline = System.currentTimeMillis() + 10_000
            // Waits up to 10 s, checking every 50 ms, until the server holds a report and the
            // store has at most one left, since the upload can finish after uploadPendingReports
            // returns.
            while ((server.stored("crash_reports").isEmpty() || store.reportCount() > 1) && System.currentTimeMillis() < deadline) Thread.sleep(50)
            val stored = server.stored("crash_reports")
            assertEquals(1, stored.size)
            assertTrue(stored[0]["report"].toString().contains("player died"))
            // The uploaded device_hash is the first 8 characters of the hasher's device id.
            assertEquals(DeviceIdHasher(context).getDeviceId().take(8), stored[0]["device_hash"])
            assertEquals(1, store.reportCount())
            // The report left behind is the one saved with uploadEligible = false.
            assertTrue(store.readReport(store.getReports()[0])!!.contains("handled"))
        }
    }

    @Test
    @Config(application = FocusApplication::class)
    fun uncaughtCrashIsKeptAsAFatalReportWithTheStartsBreadcrumbs() {
        val context = ApplicationProvider.getApplicationContext<FocusApplication>()
        val crashing = Thread({ throw IllegalStateException("tap handler died") }, "crashing-thread")
        crashing.start()
        // join returns only after the thread has died, and by then the uncaught-exception handler
        // has run on it, so no polling is needed.
        crashing.join()

        val store = CrashReportStore(context)
        val report = store.readReport(store.getReports().single())!!
        assertTrue(report, report.contains("tap handler died") && report.contains("crashing-thread"))
        // The app:onCreate_complete breadcrumb shows the report carries breadcrumbs recorded
        // during the application's start, before the crash.
        assertTrue(report, report.contains("fatal") && report.contains("app:onCreate_complete"))
    }
}
