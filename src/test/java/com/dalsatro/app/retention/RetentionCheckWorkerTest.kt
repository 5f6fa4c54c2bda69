package com.dalsatro.app.retention

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import app.billing.SubscriptionTier
import app.retention.RetentionStateStore
import app.ui.model.PlaybackStatus
import com.dalsatro.app.FocusActivity
import com.dalsatro.app.FocusApplication
import com.dalsatro.app.journey.ui.android.DynamicPlayerComposeFragment
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.FocusActivityRule
import testsupport.workerParameters

/** The periodic engagement pass the app's start schedules, built by the app's worker factory: an idle user gets a push, whose tap starts the journey. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FocusApplication::class)
class RetentionCheckWorkerTest {
    @get:Rule
    val focus = FocusActivityRule()
    private val zone = TimeZone.getDefault()

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    @Test
    fun userIdleForFourDaysIsNudgedBackToTheirFreeListen() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<Application>() as FocusApplication
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        // The pass stays quiet from 21:00 to 09:00: the device's zone puts this run at noon.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours((12 - ZonedDateTime.now(ZoneOffset.UTC).hour + 36) % 24 - 12)))
        // The retention store is one per process: nothing delivered yet; the last recording was four days ago.
        RetentionStateStore(app).dataStore.edit { it.clear(); it[RetentionStateStore.lastRecordingTimestampKey] = System.currentTimeMillis() - 4 * 86_400_000L }

        val result = (app.workerFactory.createWorker(app, RetentionCheckWorker::class.java.name, workerParameters()) as CoroutineWorker).doWork()

        assertEquals(ListenableWorker.Result.success(), result)
        val posted = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        assertEquals("Your free listen is ready", posted.extras.getCharSequence("android.title").toString())
        val open = shadowOf(posted.contentIntent).savedIntent
        assertEquals(FocusActivity::class.java.name, open.component!!.className)
        assertEquals("dynamic_player", open.getStringExtra("navigate_to"))

        // The tap opens the player, which starts the free listen at the nudge's length.
        val activity = focus.startOnTabs(open)
        fun player() = activity.supportFragmentManager.findFragmentByTag("dynamic_player") as DynamicPlayerComposeFragment?
        focus.waitUntil { player()?.viewModel?.uiState?.value?.playbackState.let { it != null && it != PlaybackStatus.IDLE } }
        assertNotEquals(PlaybackStatus.IDLE, player()!!.viewModel.uiState.value.playbackState)
        assertEquals(SubscriptionTier.FREE.maxSessionMs.toInt(), player()!!.viewModel.currentConfig!!.durationMs)
    }
}
