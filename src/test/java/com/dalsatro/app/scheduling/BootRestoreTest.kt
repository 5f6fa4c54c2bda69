package com.dalsatro.app.scheduling

import android.app.AlarmManager
import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.ui2.ApplicationComponentImpl
import com.dalsatro.app.FocusApplication
import com.dalsatro.app.retention.challenge.ChallengeAlarmReceiver
import com.dalsatro.app.retention.challenge.ChallengeEntity
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager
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

/** After a reboot the app sets its alarms again. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FocusApplication::class)
class BootRestoreTest {
    /** For its wait on background work; no activity is started. */
    @get:Rule
    val rule = FocusActivityRule()

    @Test
    fun bootRestoresTheActiveChallengesReminderAlarm() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val challenges = (BroadcastReceiverComponentManager.generatedComponent(app) as ApplicationComponentImpl).appDatabaseProvider.get().challengeDao()
        val active = runBlocking {
            challenges.getActiveChallenge() ?: ChallengeEntity(id = "boot-1", startDate = System.currentTimeMillis(), status = "ACTIVE", reminderTimeHHMM = "08:15")
                .also { challenges.insertChallenge(it) }
        }
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        fun challengeAlarm() = alarms.scheduledAlarms.map { shadowOf(it.operation).savedIntent }
            .firstOrNull { it.component?.className == ChallengeAlarmReceiver::class.java.name }
        rule.waitUntil { challengeAlarm() != null }
        val intent = challengeAlarm()!!
        assertEquals(active.reminderTimeHHMM, intent.getStringExtra("reminder_time"))
    }
}
