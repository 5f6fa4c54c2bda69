package com.dalsatro.app.retention

import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import androidx.work.CoroutineWorker
import androidx.work.WorkManager
import app.affirmation.core.AffirmationHelpers
import app.retention.DailyReminderScheduler
import app.retention.RetentionStateStore
import app.retention.DefaultDeepLink
import app.retention.NudgeCategory
import app.retention.NudgeNotifier
import app.retention.ScheduledNudge
import app.retention.support.ChallengeSupport
import com.dalsatro.app.retention.challenge.ChallengeAlarmReceiver
import com.dalsatro.app.AffirmationWorker
import com.dalsatro.app.FocusApplication
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager
import testsupport.FocusActivityRule
import testsupport.workerParameters

/** The reminder, daily affirmation and engagement alarms the app sets: each reaches its receiver, which enqueues its work (and arms the next); the nudge's actions. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FocusApplication::class)
class ReminderAlarmsTest {
    /** For its wait on background work; no activity is started. */
    @get:Rule
    val rule = FocusActivityRule()
    private val app = ApplicationProvider.getApplicationContext<Application>() as FocusApplication
    private val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
    private val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    @Before
    fun allow() = runBlocking<Unit> {
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        // The retention store is one per process: no nudge delivered yet, every category on.
        RetentionStateStore(app).dataStore.edit { it.clear() }
    }

    /** Runs [worker] as WorkManager does, built by the app's own worker factory. */
    private fun run(worker: Class<*>) = runBlocking {
        (app.workerFactory.createWorker(app, worker.name, workerParameters()) as CoroutineWorker).doWork()
    }

    private fun tagged(tag: String) = WorkManager.getInstance(app).getWorkInfosByTag(tag).get(10, TimeUnit.SECONDS).size

    @Test
    fun dailyReminderAlarmEnqueuesTheReminderWhichPostsTheNudge() {
        DailyReminderScheduler.schedule(app, "19:00")
        val alarm = alarms.nextScheduledAlarm!!
        val before = tagged(DailyReminderWorker.WORK_TAG)

        DailyReminderReceiver().onReceive(app, shadowOf(alarm.operation).savedIntent)
        assertEquals(before + 1, tagged(DailyReminderWorker.WORK_TAG))
        // Re-armed for the next 19:00.
        assertEquals(1, alarms.scheduledAlarms.size)

        run(DailyReminderWorker::class.java)
        val posted = notifications.allNotifications.single()
        assertEquals(DailyReminderWorker.TITLE, posted.extras.getString("android.title"))
        assertEquals(DailyReminderWorker.CHANNEL_ID, posted.channelId)
    }

    @Test
    fun snoozeOnANudgeSnoozesItsCategoryForADay() {
        NudgeNotifier.show(app, ScheduledNudge(NudgeCategory.INACTIVITY, "We miss you", "Come back", DefaultDeepLink, DailyReminderWorker.CHANNEL_ID))
        val snooze = notifications.allNotifications.single().actions.first { it.title == "Snooze 1 day" }
        // The system delivers the action's broadcast to the receiver the manifest names.
        snooze.actionIntent.send()
        val store = RetentionStateStore(app)
        rule.waitUntil { runBlocking { store.fetchCategoryState(NudgeCategory.INACTIVITY) }.isSnoozed() }
        assertTrue(runBlocking { store.fetchCategoryState(NudgeCategory.INACTIVITY) }.isSnoozed())
        assertTrue(notifications.allNotifications.isEmpty())
    }

    @Test
    fun challengeAlarmEnqueuesItsNotificationAndReArmsForTomorrow() {
        ChallengeSupport.scheduleChallengeAlarm(app, "07:30")
        val alarm = alarms.nextScheduledAlarm!!
        val before = tagged("challenge_notification")

        ChallengeAlarmReceiver().onReceive(app, shadowOf(alarm.operation).savedIntent)
        assertEquals(before + 1, tagged("challenge_notification"))
        val next = java.time.Instant.ofEpochMilli(alarms.nextScheduledAlarm!!.triggerAtMs).atZone(java.time.ZoneId.systemDefault())
        assertEquals(java.time.LocalDate.now().plusDays(1), next.toLocalDate())
        assertEquals(java.time.LocalTime.of(7, 30), next.toLocalTime())
    }

    @Test
    fun dailyAffirmationAlarmEnqueuesTheAffirmationAndStaysArmed() {
        fun armed(tag: String = "TIME_07:30") = alarms.scheduledAlarms.filter { shadowOf(it.operation).savedIntent.getStringExtra("time_tag") == tag }
        // The start's reschedule of the stored settings (19:00 by default) lands first: it cancels the alarms of other times.
        rule.waitUntil { armed("TIME_19:00").isNotEmpty() }
        // The alarm the notification settings set for a daily affirmation at 07:30.
        AffirmationHelpers.scheduleAffirmationAlarm(app, java.time.LocalTime.of(7, 30))
        val alarm = armed().single()
        val before = tagged(AffirmationWorker.WORK_TAG)

        // The system delivers the alarm's broadcast to the receiver the manifest names.
        alarm.operation!!.send()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(before + 1, tagged(AffirmationWorker.WORK_TAG))
        val next = java.time.Instant.ofEpochMilli(armed().single().triggerAtMs).atZone(java.time.ZoneId.systemDefault())
        assertEquals(java.time.LocalTime.of(7, 30), next.toLocalTime())
    }

    @Test
    fun engagementDeadlineAlarmRunsARetentionCheck() {
        // The broadcast the engagement deadline alarm sends, delivered to the receiver the manifest registers for it.
        app.sendBroadcast(android.content.Intent("com.dalsatro.app.ENGAGEMENT_DEADLINE_ALARM").setPackage(app.packageName))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val checks = WorkManager.getInstance(app).getWorkInfosForUniqueWork("retention_storm_check").get(10, TimeUnit.SECONDS)
        assertEquals(1, checks.size)
    }
}
