package com.dalsatro.app

import android.app.NotificationManager
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** What FocusApplication's start leaves behind: its notification channels and the background work it schedules. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FocusApplication::class)
class StartWorkAndChannelsTest {
    @Test
    fun startCreatesItsChannelsAndSchedulesItsWork() {
        val app = RuntimeEnvironment.getApplication() as FocusApplication
        val channels = app.getSystemService(NotificationManager::class.java)!!.notificationChannels.map { it.id }
        assertTrue(channels.toString(), channels.containsAll(listOf("daily_reminders_channel", "user_affirmations",
            "transcription_processing", "dalsatro_reminders_v2", "reengagement", "trial_conversion")))

        val work = WorkManager.getInstance(app)
        val missing = listOf("content_sync", "content_sync_boot", "entitlement_sync", "retention_check", "analytics_aggregation",
            "exposure_ttl", "stats_sanitisation", "schedule_cleanup", "recording_file_cleanup", "recording_encryption_migration",
            "nugget_pre_render").filter { work.getWorkInfosForUniqueWork(it).get(10, TimeUnit.SECONDS).isEmpty() }
        assertEquals(emptyList<String>(), missing)
        // The engagement pass waits twelve hours after a start, then runs every twelve.
        val retention = work.getWorkInfosForUniqueWork("retention_check").get(10, TimeUnit.SECONDS).single()
        assertEquals(TimeUnit.HOURS.toMillis(12), retention.periodicityInfo!!.repeatIntervalMillis)
        assertTrue(retention.initialDelayMillis >= TimeUnit.HOURS.toMillis(11))
    }
}
