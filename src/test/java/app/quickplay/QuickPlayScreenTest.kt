package app.quickplay

import android.content.Context
import android.media.MediaPlayer
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.dalsatro.app.FocusApplication
import com.dalsatro.app.quickplay.QuickPlayActivity
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import testsupport.text
import testsupport.findRoot
import testsupport.find
import testsupport.descriptions
import testsupport.click
import testsupport.ActivityRule

/** Instant Play's controls: loop, mix-in and sleep fade reach the session's callbacks, and the screen follows its flows. */
@RunWith(RobolectricTestRunner::class)
class QuickPlayScreenTest {
    @get:Rule
    val activities = ActivityRule()

    @Test
    fun controlsCallTheSessionAndFollowItsFlows() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The education sheet was seen already, so the controls are on top.
        activity.getSharedPreferences("last_home_saved_journey_prefs", Context.MODE_PRIVATE).edit()
            .putBoolean("has_shown_quickplay_education", true).commit()
        val loop = MutableStateFlow(false)
        val mix = MutableStateFlow(false)
        val sleepFade = MutableStateFlow(0)
        val calls = mutableListOf<String>()
        val none: () -> Unit = {}
        // A prepared two-minute blend, as the activity hands its player in.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/blend.wav"), ShadowMediaPlayer.MediaInfo(120_000, 0))
        val player = MediaPlayer().apply { setDataSource("/blend.wav"); prepare() }
        activity.setContent {
            QuickPlayScreen(
                "7", MutableStateFlow("Morning calm"), 0L, player, null, false, false,
                loop, mix, MutableStateFlow(1f), MutableStateFlow(0.6f), MutableStateFlow(false), MutableStateFlow(false),
                MutableStateFlow(false), MutableStateFlow<Any?>(null), MutableStateFlow(ExitOfferState()), sleepFade,
                onToggleLoop = { calls += "loop $it"; loop.value = it },
                onToggleMixWithOtherAudio = { calls += "mix $it"; mix.value = it },
                onSelectSleepFade = { calls += "fade $it"; sleepFade.value = it },
                onVolumeChange = {}, onVolumeChangeFinished = none, onSoundscapeVolumeChange = {},
                onSoundscapeVolumeChangeFinished = none, onExport = none, onDismissExport = none, onExit = none,
                onDismissExitOffer = none, onLeaveInstantPlay = none, onContactEmail = none, onVoiceJourneyCheckout = none,
                onSubmitExitOfferCode = {}, onExitOfferExport = none, pendingExportNotice = MutableStateFlow(false),
                onDismissPendingExportNotice = none, onFadeOutSoundscape = none, onPlayAll = none, onPauseAll = none,
                onEndSession = none, preferenceAction = none, onEndSessionAlternate = none, onReturnToFullJourney = none,
            )
        }
        shadowOf(Looper.getMainLooper()).idle()
        val root = findRoot(activity.window.decorView)!!
        assertNotNull(find(root) { it.text() == "Morning calm" })
        assertNotNull(find(root) { it.text() == "0:00 / 2:00" })

        click(root, "Loop off")
        click(root, "Mix with other audio (off)")
        click(root, "15 min")
        assertEquals(listOf("loop true", "mix true", "fade 15"), calls)
        // The icons read the flows the callbacks set.
        assertNotNull(find(root) { "Loop on" in it.descriptions() })
        assertNotNull(find(root) { "Mixing with other audio (on)" in it.descriptions() })
    }

    @Test
    @Config(application = FocusApplication::class)
    fun theSoundscapeLaunchedBesideTheBlendPlaysWithItsControls() {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("last_home_saved_journey_prefs", Context.MODE_PRIVATE).edit()
            .putBoolean("has_shown_quickplay_education", true).commit()
        // A saved blend, and the Ocean Waves bed where a bundle install puts the background music.
        val blend = File(app.filesDir, "blends/evening.wav").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(4096)) }
        val ocean = File(app.getExternalFilesDir("background_music"), "bg_ambient_ocean_v1.flac").apply { writeBytes(ByteArray(4096)) }
        for (file in listOf(blend, ocean)) ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.absolutePath), ShadowMediaPlayer.MediaInfo(120_000, 0))
        QuickPlayActivity.launch(app, blend.path, "Evening", soundscapeName = "Ocean Waves", soundscapeTrackId = "bg_ambient_ocean_v1")
        val activity = activities.start(QuickPlayActivity::class.java, shadowOf(app).nextStartedActivity)
        activities.waitUntil { activity.soundscapeAvailableFlow.value }
        assertTrue(activity.soundscapeAvailableFlow.value)
        assertNotNull(find(findRoot(activity.window.decorView)!!) { it.text() == "Fade out soundscape" })
    }
}
