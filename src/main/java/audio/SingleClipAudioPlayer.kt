/*
 * Every exit path runs through stopPlayback: completion, a player error, the cut-off timer, a
 * thrown exception and the next play call. It releases the MediaPlayer and fires the stored onDone
 * callback once.
 */
package audio

import android.content.Context
import android.media.MediaPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import preview.PreviewPlayer

/**
 * Plays one clip from the app's assets with a MediaPlayer; starting a clip stops the one before.
 * A clip longer than [maxDurationMs] is cut off there.
 */
class SingleClipAudioPlayer(
    private val context: Context,
    private val scope: CoroutineScope,
    private val maxDurationMs: Long,
) : PreviewPlayer {
    private var player: MediaPlayer? = null
    private var onDone: (() -> Unit)? = null
    private var cutOff: Job? = null

    override fun play(assetPath: String, onDone: () -> Unit) {
        // The clip that was playing gets its own onDone before the new callback replaces it.
        stopPlayback()
        this.onDone = onDone
        try {
            val mp = MediaPlayer()
            context.assets.openFd(assetPath).use { fd -> mp.setDataSource(fd.fileDescriptor, fd.startOffset, fd.length) }
            mp.setOnCompletionListener { stopPlayback() }
            mp.setOnErrorListener { _, _, _ -> stopPlayback(); true }
            // The player is stored before prepare, so a failure in prepare or start still gets the
            // player released by stopPlayback in the catch.
            player = mp
            mp.prepare()
            mp.start()
            cutOff = scope.launch { delay(maxDurationMs); stopPlayback() }
        } catch (e: Exception) {
            stopPlayback()
        }
    }

    override fun stopPlayback() {
        cutOff?.cancel()
        cutOff = null
        player?.let { mp ->
            player = null
            try { mp.stop() } catch (_: IllegalStateException) { }
            mp.release()
        }
        // onDone is cleared before it is invoked, so a callback that calls stopPlayback again does
        // not run twice.
        val done = onDone
        onDone = null
        done?.invoke()
    }
}
