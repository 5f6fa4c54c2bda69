package app.task

import app.audio4.StreamingBgMusicPlayer
import kotlin.Function0
import android.os.Process
import android.util.Log
import androidx.activity.ComponentActivity

/**
 * Runs one of several unrelated actions on target, chosen by kind. target must be the type the
 * chosen branch casts to, or run throws ClassCastException.
 */
class TaskRunnable(
    val target: Any,
    private val kind: Int
) : Runnable
{
    override fun run() {
        // The kinds the app builds: 3 (the background-music decode thread), 4 and 6. Any other kind does nothing.
        when (kind) {

            // StreamingBgMusicPlayer
            3 -> {
                // This loop ends only when running turns false, the thread is interrupted, or
                // decoding throws.
                val player = target as StreamingBgMusicPlayer
                // Background priority keeps this decode loop below threads at UI priority.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)

                try {
                    while (player.running) {
                        // Only decode while below the high water mark
                        val samples = player.availableSamples()
                        // At or above highWaterMark nothing is decoded and the loop sleeps 50 ms,
                        // which keeps buffered samples near that mark.
                        if (samples < player.highWaterMark) {
                            val decoded = player.decodeNextChunk()
                            // Zero samples decoded at output EOF means the source has ended, so
                            // playback loops back to the start.
                            if (decoded == 0 && player.outputEof) {
                                // Crossfade: smooth loop transition
                                if (player.crossfadeSamples > 0) {
                                    player.applyCrossfade()
                                }
                                player.rewind()
                                // Skip the samples we already crossfaded
                                if (player.crossfadeSamples > 0) {
                                    player.skipSamples(player.crossfadeSamples)
                                }
                            }

                            // Nothing decoded while above the prefill target: back off briefly
                            if (samples > player.prefillTarget && decoded == 0) {
                                // A 5 ms pause keeps the loop from spinning when the decoder
                                // yields nothing but the buffer is still above prefillTarget. At
                                // or below that target it retries at once.
                                Thread.sleep(5)
                            }
                        } else {
                            // Sleep longer when at high water mark
                            Thread.sleep(50)
                        }
                    }
                } catch (e: InterruptedException) {
                    // Clean exit
                } catch (e: Exception) {
                    // Any other exception ends the thread after logging. Playback is not restarted
                    // here.
                    Log.e("StreamingBgMusic", "Decode thread error", e)
                }
            }

            // Function0<Any?>
            4 -> (target as Function0<Any?>).invoke()

            // ComponentActivity invalidate menu
            6 -> (target as ComponentActivity).invalidateMenu()
        }
    }
}
