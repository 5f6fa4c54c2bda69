/*
 * Exercises AudioEngineService under Robolectric, first on its own and then as the engine that
 * other components reach through bindService. bindableEngine creates the service and registers its
 * onBind binder with the shadow application, so a bind intent for the service resolves to that
 * instance. It also makes every ShadowMediaPlayer source report a 3000 ms duration. Each bound
 * test starts a client (reminder list, player activity or alarm service) and waits on the engine's
 * state flow until it reports playing. It then checks the track id and destroys the service
 * controller at the end.
 */
package com.dalsatro.app.audio

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalsatro.app.AlarmService
import com.dalsatro.app.ReminderActivity
import com.dalsatro.app.player.PlayerActivity
import org.robolectric.android.controller.ServiceController
import org.robolectric.RuntimeEnvironment
import testsupport.ActivityRule
import android.support.v4.media.session.PlaybackStateCompat
import app.audio.playback.AudioTrack
import app.audio.playback.AudioTrackType
import app.audio.playback.FileSource
import app.audio.playback.PlaybackMode
import app.audio.playback.TrackMetadata
import com.dalsatro.app.FocusApplication
import com.dalsatro.app.crash.CrashReportStore
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** The audio engine service: its media session follows its engine; the reminder player and the tabbed player (through the orchestrator) and the alarm service bind it and play through it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FocusApplication::class)
class AudioEngineServiceTest {
    @get:Rule
    val app = ActivityRule()

    @Test
    fun mediaSessionFollowsTheEngine() {
        val controller = Robolectric.buildService(AudioEngineService::class.java).create()
        val service = controller.get()
        // The 16-byte file only gives the path something to point at; ShadowMediaPlayer plays it
        // from the media info registered next, 3000 ms long with no preparation delay.
        val file = File(service.filesDir, "tide.ogg").apply { writeBytes(ByteArray(16)) }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.path), ShadowMediaPlayer.MediaInfo(3000, 0))
        val track = AudioTrack("tide", "Morning tide", FileSource(file.path), AudioTrackType.MUSIC, TrackMetadata())

        service.audioEngine.load(listOf(track), PlaybackMode.SINGLE, null, 0, false, 1f)
        // Idling the main looper runs the queued work that moves the player to playing and
        // publishes that state to the session before the controller reads it.
        shadowOf(Looper.getMainLooper()).idle()
        val session = service.mediaSessionManager.session!!.controller
        assertEquals(PlaybackStateCompat.STATE_PLAYING, session.playbackState.state)
        // Position is still 0 because idle() runs queued tasks without advancing the clock.
        assertEquals(0L, session.playbackState.position)

        service.audioEngine.pause()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(PlaybackStateCompat.STATE_PAUSED, session.playbackState.state)
        // Calls onDestroy on the service, ending this test's instance.
        controller.destroy()
    }

    /** A running engine service whose binder the device hands to every bindService for it; each sound is 3 s long. */
    private fun bindableEngine(): ServiceController<AudioEngineService> {
        val controller = Robolectric.buildService(AudioEngineService::class.java).create()
        val context = RuntimeEnvironment.getApplication()
        // Pairs the intent for AudioEngineService with the binder from onBind(null), so each later
        // bindService with that intent is handed this instance's binder.
        shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(Intent(context, AudioEngineService::class.java),
            ComponentName(context, AudioEngineService::class.java), controller.get().onBind(null))
        // A provider instead of addMediaInfo, because the clients load bundled sounds whose data
        // sources the test does not name; each one gets 3000 ms.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3000, 0) }
        return controller
    }

    @Test
    fun aReminderRowPlaysThroughTheBoundEngine() {
        val controller = bindableEngine()
        val service = controller.get()
        val reminders = app.start(ReminderActivity::class.java)
        // Depth-first search of the view tree for the first RecyclerView; a tree with none yields
        // null, and the !! below then fails the test.
        fun list(v: View): RecyclerView? = v as? RecyclerView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { list(g.getChildAt(it)) } }
        val playlist = list(reminders.window.decorView)!!
        // The list shows the playlist once it has loaded (its rows are diffed off the main thread).
        app.waitUntil { playlist.adapter!!.itemCount > 0 }
        val exactly = View.MeasureSpec.EXACTLY
        // Measuring and laying out the list at exactly 480 x 800 px makes it bind its first row,
        // so findViewHolderForAdapterPosition(0) has a holder to click.
        playlist.measure(View.MeasureSpec.makeMeasureSpec(480, exactly), View.MeasureSpec.makeMeasureSpec(800, exactly))
        playlist.layout(0, 0, 480, 800)
        playlist.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        app.waitUntil { service.audioEngine.state.value.isPlaying }
        assertEquals("reminder_gratitude", service.audioEngine.state.value.currentTrack?.id)
        controller.destroy()
    }

    /** The tabbed player as a reminder's "Open in player" starts it: the bundled reminder is listed and plays, with the mini player drawn. */
    @Test
    fun thePlayerOpenedOnAReminderListsItAndPlaysItThroughTheBoundEngine() {
        val controller = bindableEngine()
        val service = controller.get()
        // tab_route picks the reminders tab, content_id the item, and auto_play starts playback
        // without a tap.
        val player = app.start(PlayerActivity::class.java, Intent().putExtra("tab_route", "reminders")
            .putExtra("content_id", "reminder_gratitude").putExtra("auto_play", true))
        app.waitUntil { service.audioEngine.state.value.isPlaying }
        assertEquals("reminder_gratitude", service.audioEngine.state.value.currentTrack?.id)
        // The view model lists exactly one reminder, compared by id.
        assertEquals(listOf("reminder_gratitude"), player.viewModel.reminders.value.map { it.id })
        // The next frames draw the mini player over the playing item; nothing crashes.
        app.looper.idleFor(Duration.ofSeconds(1))
        // A new CrashReportStore on the activity reads the reports kept on the device; zero means
        // nothing was recorded while the frames ran.
        assertEquals(0, CrashReportStore(player).reportCount())
        controller.destroy()
    }

    @Test
    fun aDueAlarmRingsItsSoundThroughTheBoundEngine() {
        val controller = bindableEngine()
        val engine = controller.get().audioEngine
        val context = RuntimeEnvironment.getApplication()
        // startCommand(0, 1) hands the intent to onStartCommand with flags 0 and start id 1.
        val alarm = Robolectric.buildService(AlarmService::class.java, Intent(context, AlarmService::class.java).putExtra("sound", "alarm_dalsatro_male"))
            .create().startCommand(0, 1)

        // The bundled sound repeats until the alarm is stopped.
        app.waitUntil { engine.state.value.isPlaying }
        // The engine's track id is the extra's value with an alarm_ prefix, so alarm_dalsatro_male
        // becomes alarm_alarm_dalsatro_male.
        assertEquals("alarm_alarm_dalsatro_male", engine.state.value.currentTrack?.id)
        assertEquals(true, engine.state.value.loopEnabled)
        alarm.destroy()
        // Read straight after destroy with no wait, so the engine has to stop during the alarm
        // service's onDestroy.
        assertEquals(false, engine.state.value.isPlaying)
        controller.destroy()
    }
}
