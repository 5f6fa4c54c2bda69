/*
 * Exercises the affirmation reminder through the real FocusApplication. The worker from the app's
 * factory posts exactly one notification. The same worker posts nothing when the current time
 * falls inside quiet hours stored in the app's DataStore. The alarm that AffirmationHelpers
 * schedules ends with work queued under AffirmationWorker.WORK_TAG. The quiet-hours keys go into
 * the app's DataStore, so that test removes them in a finally block, whatever its assertions do.
 */
package com.dalsatro.app.workers

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.datastore.preferences.core.edit
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import app.affirmation.core.AffirmationHelpers
import app.ui2.ReminderPreferenceKeys
import app.ui2.dataStore
import com.dalsatro.app.AffirmationWorker
import com.dalsatro.app.FocusApplication
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager
import testsupport.idleMainLooperUntil
import testsupport.workerParameters
import java.time.LocalTime
import java.time.format.DateTimeFormatter

/** The daily affirmation work, built by the app's worker factory: it picks the bundled reminder and posts it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FocusApplication::class)
class AffirmationWorkerTest {
    @Test
    fun postsTheDailyAffirmationThatOpensItsPlayer() {
        val context = RuntimeEnvironment.getApplication() as FocusApplication
        val result = runBlocking {
            (context.workerFactory.createWorker(context, AffirmationWorker::class.java.name, workerParameters()) as CoroutineWorker).doWork()
        }

        assertEquals(ListenableWorker.Result.success(), result)
        // single() fails if no notification or more than one was posted.
        val posted = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        assertEquals("daily_reminders_channel", posted.channelId)
        // "android.text" is the extras key of Notification.EXTRA_TEXT, the notification's body
        // line.
        assertEquals("Gratitude", posted.extras.getCharSequence("android.text").toString())
        // A tap opens the reminder's audio landing with the chosen content.
        val tap = shadowOf(posted.contentIntent).savedIntent
        assertEquals("com.dalsatro.app.LandingPageAudioActivity", tap.component!!.className)
        assertEquals("reminder_gratitude", tap.getStringExtra("content_id"))
    }

    @Test
    fun withinTheQuietHoursPostsNothing() {
        val context = RuntimeEnvironment.getApplication() as FocusApplication
        // HH is the 24-hour field, so a time like 14:05 is not read as an afternoon 02:05.
        val hhmm = DateTimeFormatter.ofPattern("HH:mm")
        runBlocking {
            context.dataStore.edit {
                it[ReminderPreferenceKeys.QUIET_HOURS_ENABLED_KEY] = true
                // The window runs from one hour before now to one hour after. Near midnight it
                // wraps: at 23:30 the start is 22:30 and the end 00:30. The test then relies on
                // the worker reading a start later than the end as a window across midnight.
                it[ReminderPreferenceKeys.QUIET_START_KEY] = LocalTime.now().minusHours(1).format(hhmm)
                it[ReminderPreferenceKeys.QUIET_END_KEY] = LocalTime.now().plusHours(1).format(hhmm)
            }
        }
        try {
            val result = runBlocking {
                (context.workerFactory.createWorker(context, AffirmationWorker::class.java.name, workerParameters()) as CoroutineWorker).doWork()
            }
            // Quiet hours still end in success rather than retry or failure.
            assertEquals(ListenableWorker.Result.success(), result)
            // Reads the same notification shadow as the first test; an empty list means the
            // quiet-hours check stopped the post.
            assertTrue(shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.isEmpty())
        } finally {
            // Runs whether or not the assertions above passed, so the quiet-hours keys do not
            // reach other tests.
            runBlocking {
                context.dataStore.edit {
                    it.remove(ReminderPreferenceKeys.QUIET_HOURS_ENABLED_KEY)
                    it.remove(ReminderPreferenceKeys.QUIET_START_KEY)
                    it.remove(ReminderPreferenceKeys.QUIET_END_KEY)
                }
            }
        }
    }

    @Test
    fun itsAlarmQueuesTheDailyAffirmation() {
        val context = RuntimeEnvironment.getApplication() as FocusApplication
        // Robolectric's AlarmManager shadow then reports exact alarms as allowed for this test.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        // The time the notification settings set; the system delivers the alarm to the receiver the manifest names.
        AffirmationHelpers.scheduleAffirmationAlarm(context, LocalTime.of(8, 0))
        // Fires the scheduled alarm by sending its PendingIntent instead of advancing the clock.
        // Each !! fails the test if no alarm or no operation was set.
        shadowOf(context.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!.operation!!.send()
        // Re-queries WorkManager each time it is called, since the work is queued only after the
        // broadcast is handled.
        val queued = { WorkManager.getInstance(context).getWorkInfosByTag(AffirmationWorker.WORK_TAG).get().isNotEmpty() }
        idleMainLooperUntil(queued)
        // Checks the condition itself again, so the test fails if the wait ended without the work
        // being queued.
        assertTrue(queued())
    }
}
