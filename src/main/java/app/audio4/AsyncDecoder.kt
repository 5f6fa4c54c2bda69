/*
 * Decodes the first audio track of a file into a caller-supplied 16-bit PCM array with MediaCodec
 * in asynchronous mode, blocking the caller until the codec callback completes a deferred with an
 * Int, which is returned. Callbacks for every call on one instance run on a single dedicated
 * handler thread. Each codec created is counted in AudioDecoder.activeCodecCount and uncounted in
 * the finally block after stop and release, so the counter stays balanced even when decoding
 * throws.
 */
package app.audio4

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking

internal class AsyncDecoder {
    private val handler = Handler(HandlerThread("mw-async-codec").apply { start() }.looper)

    fun decodeToPcm(
        path: String,
        dest: ShortArray,
    ): Int {
        // An empty destination returns 0 before any extractor or codec is allocated.
        if (dest.isEmpty()) return 0
        val extractor = MediaExtractor()
        val length = dest.size
        var codec: MediaCodec? = null
        return try {
            extractor.setDataSource(path)
            // Picks the first track whose MIME starts with "audio/"; a track without a MIME is
            // skipped rather than failing.
            val trackIndex =
                (0 until extractor.trackCount)
                    .firstOrNull {
                        (extractor.getTrackFormat(it).getString(MediaFormat.KEY_MIME) ?: "").startsWith("audio/")
                    } ?: throw IllegalArgumentException("No audio track found in $path")
            extractor.selectTrack(trackIndex)
            val format = extractor.getTrackFormat(trackIndex)
            val mime =
                format.getString(MediaFormat.KEY_MIME)
                    ?: throw IllegalArgumentException("No MIME type in audio track")

            codec = try {
                // The counter is incremented only after creation succeeds, so a failed allocation
                // leaves codec null and the finally block does not decrement.
                MediaCodec.createDecoderByType(mime).also { AudioDecoder.activeCodecCount.incrementAndGet() }
            } catch (e: Exception) {
                Log.e("MwAsyncDecoder", "Async codec allocation failed (${AudioDecoder.activeCodecCount.get()} active): ${e.message}")
                throw e
            }
            val done = CompletableDeferred<Int>()
            val written = kotlin.jvm.internal.Ref.IntRef()
            val codecRef = kotlin.jvm.internal.Ref.BooleanRef()
            val extractorRef = kotlin.jvm.internal.Ref.BooleanRef()

            codec.setCallback(AsyncDecoderCallback(path, done, written, extractorRef, extractor, length, this, dest, codecRef), handler)
            codec.configure(format, null, null, 0)
            codec.start()

            // Blocks the calling thread until the callback completes the deferred, so this must
            // not run on the handler's own thread, where the callback could never be delivered.
            runBlocking(EmptyCoroutineContext, AwaitCoroutine(done))
        } finally {
            // Lifecycle cleanup — must release native codec
            codec?.let { c -> try { c.stop() } catch (ex: Exception) { ex.message }; c.release(); AudioDecoder.activeCodecCount.decrementAndGet() }
            extractor.release()
        }
    }
}
