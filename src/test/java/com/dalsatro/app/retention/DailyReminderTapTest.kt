package com.dalsatro.app.retention

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.datastore.preferences.core.edit
import androidx.work.CoroutineWorker
import app.retention.RetentionStateStore
import app.subscription.ui.PaywallTrigger
import app.ui2.ApplicationComponentImpl
import com.dalsatro.app.FocusApplication
import com.dalsatro.app.data.db.journey.FavoriteJourneyEntity
import com.dalsatro.app.journey.ui.android.JourneyHomeFragment
import com.dalsatro.app.subscription.ui.PaywallDialogFragment
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.FocusActivityRule
import testsupport.workerParameters

/** The daily reminder's tap: with a saved instant-play journey, a free user gets the instant-play paywall on Home (premium only plays it). */
@RunWith(RobolectricTestRunner::class)
@Config(application = FocusApplication::class)
class DailyReminderTapTest {
    @get:Rule
    val app = FocusActivityRule()

    @Test
    fun freeUsersTapOnTheReminderOpensTheInstantPlayPaywall() {
        val context = RuntimeEnvironment.getApplication() as FocusApplication
        shadowOf(context).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        val blend = File(context.filesDir, "blends/morning.wav").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(32)) }
        val favourites = (BroadcastReceiverComponentManager.generatedComponent(context) as ApplicationComponentImpl).favoriteJourneyDao()
        runBlocking {
            favourites.insert(FavoriteJourneyEntity(journeyId = "fav-morning", customName = "Morning", blendFilePath = blend.path, blendDurationMs = 600_000, blendReady = true))
            // The retention store is one per process: nothing delivered yet.
            RetentionStateStore(context).dataStore.edit { it.clear() }
            (context.workerFactory.createWorker(context, DailyReminderWorker::class.java.name, workerParameters()) as CoroutineWorker).doWork()
        }
        val reminder = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        val tap: Intent = shadowOf(reminder.contentIntent).savedIntent

        val activity = app.startOnTabs(tap)
        fun paywall() = activity.supportFragmentManager.fragments.filterIsInstance<JourneyHomeFragment>().firstOrNull()
            ?.childFragmentManager?.fragments?.filterIsInstance<PaywallDialogFragment>()?.firstOrNull()
        app.waitUntil { paywall() != null }
        assertEquals(PaywallTrigger.INSTANT_PLAY, paywall()!!.trigger)
    }
}
