/*
 * Checks what FocusApplication's start leaves in place: the notification channels it registers,
 * the unique WorkManager work it enqueues by name, the retention check's period and first delay,
 * and the feature flags that the warm-up task stores from the server's reply. Robolectric creates
 * the application for each test, so its onCreate has already run when the checks begin. The
 * warm-up task is run directly inside withStubServer.
 */
package com.dalsatro.app

import android.app.NotificationManager
import android.provider.Settings
import androidx.work.WorkManager
import app.ui2.WarmupTask
import kotlinx.coroutines.runBlocking
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.withStubServer

/** What FocusApplication's start leaves behind: its notification channels, the background work it schedules, the server's feature flags. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FocusApplication::class)
class StartWorkAndChannelsTest {
    @Test
    fun startCreatesItsChannelsAndSchedulesItsWork() {
        val app = RuntimeEnvironment.getApplication() as FocusApplication
        // containsAll lets further channels exist without failing the test, and the failure
        // message lists the ids that were found.
        val channels = app.getSystemService(NotificationManager::class.java)!!.notificationChannels.map { it.id }
        assertTrue(channels.toString(), channels.containsAll(listOf("daily_reminders_channel", "user_affirmations",
            "transcription_processing", "dalsatro_reminders_v2", "reengagement", "trial_conversion")))

        val work = WorkManager.getInstance(app)
        // Each name is looked up as unique work, waiting at most ten seconds per lookup; missing
        // keeps only the names with no work info, so a failure names exactly those that were not
        // enqueued.
        val missing = listOf("content_sync", "content_sync_boot", "entitlement_sync", "retention_check", "analytics_aggregation",
            "exposure_ttl", "stats_sanitisation", "schedule_cleanup", "recording_file_cleanup", "recording_encryption_migration",
            "nugget_pre_render").filter { work.getWorkInfosForUniqueWork(it).get(10, TimeUnit.SECONDS).isEmpty() }
        assertEquals(emptyList<String>(), missing)
        // The engagement pass waits twelve hours after a start, then runs every twelve.
        val retention = work.getWorkInfosForUniqueWork("retention_check").get(10, TimeUnit.SECONDS).single()
        assertEquals(TimeUnit.HOURS.toMillis(12), retention.periodicityInfo!!.repeatIntervalMillis)
        // The first delay is compared with eleven hours rather than twelve, so a delay slightly
        // under twelve hours still passes.
        assertTrue(retention.initialDelayMillis >= TimeUnit.HOURS.toMillis(11))
    }

    @Test
    fun startsWarmupStoresTheServersFeatureFlags() = withStubServer {
        val app = RuntimeEnvironment.getApplication() as FocusApplication
        // A fixed ANDROID_ID is written first, so a device id is set when the warm-up runs.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")

        // runBlocking waits for the task's run to finish before the flag preferences are read.
        runBlocking { WarmupTask(app).run() }

        // The stand-in server's manifest turns content sync on.
        assertTrue(app.getSharedPreferences("server_feature_flags", 0).getBoolean("flag_content_sync", false))
    }
}
