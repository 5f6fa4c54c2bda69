package com.dalsatro.app.scheduling

import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.audio.ContentCategory
import app.ui2.ApplicationComponentImpl
import com.dalsatro.app.FocusApplication
import com.dalsatro.app.player.PlayerActivity
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager
import java.time.LocalDateTime
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager
import testsupport.FocusActivityRule

/** Content the schedule engine sets for a time: its alarm reaches ScheduleEventReceiver, which posts it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FocusApplication::class)
class ScheduledContentTest {
    /** For its wait on background work; no activity is started. */
    @get:Rule
    val rule = FocusActivityRule()

    @Test
    fun dueAffirmationIsPostedAndOpensThePlayer() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val engine = (BroadcastReceiverComponentManager.generatedComponent(app) as ApplicationComponentImpl).scheduleEngineProvider.get()
        runBlocking { engine.scheduleContent("77", ContentCategory.REMINDER, LocalDateTime.now().plusHours(1), emptyMap()) }
        val due = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).nextScheduledAlarm!!

        // The system delivers the alarm's broadcast to the receiver the manifest names.
        due.operation!!.send()
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        rule.waitUntil { notifications.allNotifications.isNotEmpty() }
        val posted = notifications.allNotifications.single()
        assertEquals("user_affirmation_v1", posted.channelId)
        // No catalogue text for the id: the placeholder.
        assertEquals("Time for your affirmation", posted.extras.getCharSequence("android.text").toString())
        val open = shadowOf(posted.contentIntent).savedIntent
        assertEquals(PlayerActivity::class.java.name, open.component!!.className)
        assertEquals("77", open.getStringExtra("content_id"))
    }
}
