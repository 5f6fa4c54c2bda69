/*
 * Schedules the challenge reminder from a 07:30 time string and reads back the alarm recorded by
 * Robolectric's shadow AlarmManager. It checks the alarm's trigger time, target receiver and
 * extra, then cancels it. The shadow's nextScheduledAlarm is the only view of what was scheduled,
 * so after cancelling it must be null.
 */
package app.retention.support

import android.app.AlarmManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.dalsatro.app.retention.challenge.ChallengeAlarmReceiver
import java.time.LocalDateTime
import java.time.ZoneId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager

/** The challenge's daily reminder: armed for the next 07:30 towards ChallengeAlarmReceiver, and disarmed again. */
@RunWith(RobolectricTestRunner::class)
class ChallengeAlarmTest {
    @Test
    fun schedulesTheNextReminderAndCancelsIt() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Grants the exact-alarm permission on the shadow before any alarm is scheduled, so the
        // test does not depend on the platform default for that permission.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val alarms = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

        ChallengeSupport.scheduleChallengeAlarm(context, "07:30")
        val alarm = alarms.nextScheduledAlarm!!
        // The trigger time is converted in the system default zone, the same zone the hour and
        // minute are checked in. If 07:30 has already passed today, the alarm must roll to a later
        // day, which the isAfter check confirms.
        val at = LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(alarm.triggerAtMs), ZoneId.systemDefault())
        assertEquals(7, at.hour); assertEquals(30, at.minute)
        assertTrue(at.isAfter(LocalDateTime.now()))
        // The PendingIntent's saved Intent shows where the alarm delivers: its component class and
        // the reminder_time extra, which carries the same string that was scheduled.
        val intent = shadowOf(alarm.operation).savedIntent
        assertEquals(ChallengeAlarmReceiver::class.java.name, intent.component!!.className)
        assertEquals("07:30", intent.getStringExtra("reminder_time"))

        ChallengeSupport.cancelChallengeAlarm(context)
        assertNull(alarms.nextScheduledAlarm)
    }
}
