/*
 * Plays a recorded alarm sound through AlarmSoundPreview using Robolectric's shadow MediaPlayer.
 * It checks the preview's state while playing and after stop, then checks that a path with no file
 * is refused.
 */
package app.audio.playback

import alarm.ui.AlarmSoundUiModel
import alarm.ui.SoundKind
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** Previewing a recorded alarm sound from the alarm editor, and stopping it. */
@RunWith(RobolectricTestRunner::class)
class AlarmSoundPreviewTest {
    private val context = RuntimeEnvironment.getApplication()
    private val preview = AlarmSoundPreview(context)

    @Test
    fun recordingPlaysUntilStoppedAndAMissingFileDoesNot() = runBlocking {
        val file = File(context.filesDir, "alarm_take.m4a").apply { writeBytes(ByteArray(16)) }
        // The shadow player only prepares sources with registered media info, and the 16 bytes
        // only make the file exist. MediaInfo(3000, 0) gives a 3 s duration with no preparation
        // delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.path), ShadowMediaPlayer.MediaInfo(3000, 0))

        assertTrue(preview.play(AlarmSoundUiModel("rec:1", "Take", SoundKind.USER_RECORDING, filePath = file.path)))
        assertTrue(preview.isPlaying)
        assertTrue(preview.player!!.isPlaying)

        preview.stop()
        assertFalse(preview.isPlaying)
        assertNull(preview.player)
        assertNull(preview.fadeTimer)

        // Nothing is written at this path, so play must return false and leave the preview
        // stopped.
        val missing = AlarmSoundUiModel("rec:2", "Gone", SoundKind.USER_RECORDING, filePath = File(context.filesDir, "gone.m4a").path)
        assertFalse(preview.play(missing))
        assertFalse(preview.isPlaying)
    }
}
