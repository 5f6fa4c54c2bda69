package com.dalsatro.app.alarm

import android.content.Intent
import com.dalsatro.app.AlarmPlayerActivity
import com.dalsatro.app.AlarmService
import com.dalsatro.app.FocusApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The alarm service as AlarmReceiver starts it: the ringing screen opens and the alarm stays in the foreground with Stop and Snooze. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FocusApplication::class)
class AlarmServiceRingTest {
    @Test
    fun dueAlarmOpensTheRingingScreenAndHoldsItsNotification() {
        val app = RuntimeEnvironment.getApplication()
        val start = Intent(app, AlarmService::class.java).putExtra("sound", "alarm_dalsatro_male")
        val controller = Robolectric.buildService(AlarmService::class.java, start).create().startCommand(0, 1)
        val service = controller.get()

        // The start may have opened the exact-alarm settings before.
        val ringing = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component != null }
        assertEquals(AlarmPlayerActivity::class.java.name, ringing.component!!.className)
        assertEquals("alarm_dalsatro_male", ringing.getStringExtra("sound"))
        val shown = shadowOf(service).lastForegroundNotification
        assertEquals("alarms_channel", shown.channelId)
        assertEquals(AlarmPlayerActivity::class.java.name, shadowOf(shown.fullScreenIntent).savedIntent.component!!.className)
        assertEquals(listOf("Stop", "Snooze 10 min"), shown.actions.map { it.title.toString() })
        controller.destroy()
    }
}
