package com.dalsatro.app.audio

import android.os.Looper
import android.support.v4.media.session.PlaybackStateCompat
import app.audio.playback.AudioTrack
import app.audio.playback.AudioTrackType
import app.audio.playback.FileSource
import app.audio.playback.PlaybackMode
import app.audio.playback.TrackMetadata
import com.dalsatro.app.FocusApplication
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** The audio engine service's media session follows its engine: playing, then paused. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FocusApplication::class)
class AudioEngineServiceTest {
    @Test
    fun mediaSessionFollowsTheEngine() {
        val controller = Robolectric.buildService(AudioEngineService::class.java).create()
        val service = controller.get()
        val file = File(service.filesDir, "tide.ogg").apply { writeBytes(ByteArray(16)) }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.path), ShadowMediaPlayer.MediaInfo(3000, 0))
        val track = AudioTrack("tide", "Morning tide", FileSource(file.path), AudioTrackType.MUSIC, TrackMetadata())

        service.audioEngine.load(listOf(track), PlaybackMode.SINGLE, null, 0, false, 1f)
        shadowOf(Looper.getMainLooper()).idle()
        val session = service.mediaSessionManager.session!!.controller
        assertEquals(PlaybackStateCompat.STATE_PLAYING, session.playbackState.state)
        assertEquals(0L, session.playbackState.position)

        service.audioEngine.pause()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(PlaybackStateCompat.STATE_PAUSED, session.playbackState.state)
        controller.destroy()
    }
}
