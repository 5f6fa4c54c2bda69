package com.dalsatro.app.alarm

import app.ui2.ApplicationComponentImpl
import com.dalsatro.app.FocusApplication
import com.dalsatro.app.data.db.journey.FavoriteJourneyEntity
import com.velroren.sdk.android.data.db.UserRecordingEntity
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.FocusActivityRule
import testsupport.screenShowing

/** The alarm editor's sounds: a free user may wake to their own voice, not to a saved instant-play journey (premium). */
@RunWith(RobolectricTestRunner::class)
@Config(application = FocusApplication::class)
class AlarmSoundsPremiumGateTest {
    @get:Rule
    val app = FocusActivityRule()

    @Test
    fun freeUsersEditorOffersTheirVoiceButNoJourney() {
        val context = RuntimeEnvironment.getApplication() as FocusApplication
        val blend = File(context.filesDir, "blends/evening.wav").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(32)) }
        runBlocking {
            (BroadcastReceiverComponentManager.generatedComponent(context) as ApplicationComponentImpl).favoriteJourneyDao()
                .insert(FavoriteJourneyEntity(journeyId = "fav-evening", customName = "Evening", blendFilePath = blend.path, blendDurationMs = 600_000, blendReady = true))
            context.userDatabase.userDao().insertRecording(UserRecordingEntity(id = "wake-1", userId = "local", perspective = "I",
                filePath = File(context.filesDir, "recordings/wake.ogg").path, durationMs = 4000, kind = "alarm"))
        }
        val activity = app.startOnTabs()
        app.showTab(activity, "Alarm")
        app.tap(activity, "Add Alarm", "No alarms yet")

        app.waitUntil { screenShowing(activity, "My voice") != null }
        assertNotNull(screenShowing(activity, "My voice"))
        assertNull(screenShowing(activity, "Journey: Evening"))
    }
}
