/*
 * Three tests reach the scheduling code the way the system does, taking the DAO and the schedule
 * engine from the app's generated Hilt component, with exact alarms allowed in ShadowAlarmManager.
 * After a boot broadcast, an alarm for ChallengeAlarmReceiver must carry the active challenge's
 * reminder time. Content scheduled an hour ahead is fired by sending its alarm's PendingIntent,
 * and the resulting notification must open the player for that content. An event due tomorrow at
 * noon, created while Do Not Disturb is on, must keep its trigger time. The app posts and
 * schedules on background threads, so the tests wait through the rule's waitUntil.
 */
package com.dalsatro.app.scheduling

import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.audio.ContentCategory
import app.ui2.ApplicationComponentImpl
import com.dalsatro.app.FocusApplication
import com.dalsatro.app.player.PlayerActivity
import com.dalsatro.app.retention.challenge.ChallengeAlarmReceiver
import com.dalsatro.app.retention.challenge.ChallengeEntity
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager
import java.time.LocalDateTime
import java.time.ZoneId
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager
import testsupport.FocusActivityRule

/** The scheduling receivers as the system reaches them: alarms set again after a reboot, and scheduled content posted when due. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FocusApplication::class)
class SchedulingReceiversTest {
    /** For its wait on background work; no activity is started. */
    @get:Rule
    val rule = FocusActivityRule()

    @Test
    fun bootRestoresTheActiveChallengesReminderAlarm() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Makes the shadow report that exact alarms may be scheduled.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val challenges = (BroadcastReceiverComponentManager.generatedComponent(app) as ApplicationComponentImpl).appDatabaseProvider.get().challengeDao()
        val active = runBlocking {
            // "08:15" applies only when no challenge is active yet; the assertion reads the
            // reminder time from whichever challenge is used.
            challenges.getActiveChallenge() ?: ChallengeEntity(id = "boot-1", startDate = System.currentTimeMillis(), status = "ACTIVE", reminderTimeHHMM = "08:15")
                .also { challenges.insertChallenge(it) }
        }
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

        // The alarm is set again off the main thread, so the test polls the shadow's scheduled
        // alarms instead of checking right after the broadcast.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        // Boot may restore other alarms too, so the one whose saved intent targets
        // ChallengeAlarmReceiver is picked by class name.
        fun challengeAlarm() = alarms.scheduledAlarms.map { shadowOf(it.operation).savedIntent }
            .firstOrNull { it.component?.className == ChallengeAlarmReceiver::class.java.name }
        rule.waitUntil { challengeAlarm() != null }
        val intent = challengeAlarm()!!
        assertEquals(active.reminderTimeHHMM, intent.getStringExtra("reminder_time"))
    }

    @Test
    fun dueAffirmationIsPostedAndOpensThePlayer() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val engine = (BroadcastReceiverComponentManager.generatedComponent(app) as ApplicationComponentImpl).scheduleEngineProvider.get()
        // An hour ahead keeps the trigger time in the future; the empty map passes no extra data.
        runBlocking { engine.scheduleContent("77", ContentCategory.REMINDER, LocalDateTime.now().plusHours(1), emptyMap()) }
        val due = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).nextScheduledAlarm!!

        // The system delivers the alarm's broadcast to the receiver the manifest names.
        due.operation!!.send()
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        rule.waitUntil { notifications.allNotifications.isNotEmpty() }
        val posted = notifications.allNotifications.single()
        // The channel id ties the post to the app's affirmation channel.
        assertEquals("user_affirmation_v1", posted.channelId)
        // No catalogue text for the id: the placeholder.
        assertEquals("Time for your affirmation", posted.extras.getCharSequence("android.text").toString())
        val open = shadowOf(posted.contentIntent).savedIntent
        assertEquals(PlayerActivity::class.java.name, open.component!!.className)
        assertEquals("77", open.getStringExtra("content_id"))
    }

    @Test
    fun anEventDueTomorrowKeepsItsTimeWhileDoNotDisturbIsOn() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val engine = (BroadcastReceiverComponentManager.generatedComponent(app) as ApplicationComponentImpl).scheduleEngineProvider.get()
        (app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_PRIORITY)
        // Seconds and nanos are zeroed so the expected epoch millis land on an exact minute.
        val due = LocalDateTime.now().plusDays(1).withHour(12).withMinute(0).withSecond(0).withNano(0)

        assertTrue(runBlocking { engine.createEvent("dnd-tomorrow", ContentCategory.REMINDER, due, emptyMap()) })
        // Do Not Disturb moves an event only later, never to a time before the one asked for.
        val stored = runBlocking { engine.scheduleDao.getById("dnd-tomorrow") }!!
        // The expected value uses the default zone, so the stored trigger time must equal the
        // requested wall-clock time in that zone, to the millisecond.
        assertEquals(due.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(), stored.triggerTime)
    }
}
