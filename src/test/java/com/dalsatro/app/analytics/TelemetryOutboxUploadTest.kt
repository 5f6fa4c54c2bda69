/*
 * Drives the telemetry outbox through one offline-then-online cycle inside the Robolectric
 * application. The first half points the server URL system property at an address where nothing
 * answers. It tracks an event and polls the outbox until an entry holds the event's theme text.
 * The second half runs inside withStubServer. It builds the upload worker through the app's own
 * worker factory and calls doWork directly. The outbox is the state both halves share: it must
 * hold the event before the worker runs and be empty once it has run.
 */
package com.dalsatro.app.analytics

import android.provider.Settings
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import app.telemetry.PrivacyLevel
import app.telemetry.TelemetryOutbox
import app.ui2.ApplicationComponentImpl
import com.dalsatro.app.FocusApplication
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.withStubServer
import testsupport.workerParameters

/** An event the server could not take waits in the outbox; the upload work the app schedules sends it once the server answers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FocusApplication::class)
class TelemetryOutboxUploadTest {
    @Test
    fun eventKeptWhileOfflineIsUploadedByTheWorker() {
        val app = RuntimeEnvironment.getApplication() as FocusApplication
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        val component = BroadcastReceiverComponentManager.generatedComponent(app) as ApplicationComponentImpl
        // Consent is raised to FULL through the manager the app's component provides, before any
        // event is tracked.
        component.privacyManagerProvider.get().setConsentLevel(PrivacyLevel.FULL, "test")
        val outbox = component.telemetryOutboxProvider.get() as TelemetryOutbox
        // No server listens on the discard port: the event goes to the outbox.
        System.setProperty("app.server.url", "http://127.0.0.1:9")
        try {
            app.eventPoster.trackEvent("journey_started", mapOf("theme" to "offline-calm"))
            val deadline = System.currentTimeMillis() + 10_000
            // Checks every 50 ms and leaves as soon as any entry contains the theme value;
            // otherwise it stops at the 10 s deadline and the assertion below fails.
            while (outbox.readEntries().none { "offline-calm" in it } && System.currentTimeMillis() < deadline) Thread.sleep(50)
        } finally {
            // Cleared in finally so the unreachable URL does not stay set for later tests in the
            // same JVM, even if tracking throws.
            System.clearProperty("app.server.url")
        }
        assertTrue(outbox.readEntries().any { "offline-calm" in it })

        // The worker is created by class name and cast to CoroutineWorker, so doWork runs at once
        // under runBlocking instead of through WorkManager scheduling.
        withStubServer { server ->
            val result = runBlocking {
                (app.workerFactory.createWorker(app, TelemetryUploadWorker::class.java.name, workerParameters()) as CoroutineWorker).doWork()
            }
            assertEquals(ListenableWorker.Result.success(), result)
            assertTrue(server.stored("events").any { (it["metadata"] as? Map<*, *>)?.get("theme") == "offline-calm" })
            // An empty outbox shows the worker removed the entry once the server had stored it.
            assertEquals(emptyList<String>(), outbox.readEntries())
        }
    }
}
