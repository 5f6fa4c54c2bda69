/*
 * Implements MediaCodec's asynchronous callbacks, decoding an extracted audio track into a
 * caller-supplied ShortArray. Input callbacks feed extractor samples until it runs dry, then queue
 * end-of-stream. Output callbacks copy 16-bit little-endian PCM into output, up to sampleLimit.
 * Progress lives in the shared Ref holders, and the count of samples written is delivered once
 * through the deferred handler.
 */
package app.audio4

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.util.Log
import kotlinx.coroutines.CompletableDeferred
import java.nio.ByteOrder
import kotlin.jvm.internal.Ref

internal class AsyncDecoderCallback(
    private val tag: String,
    private val handler: CompletableDeferred<Int>,
    private val writtenCount: Ref.IntRef,
    private val endOfInput: Ref.BooleanRef,
    private val extractor: MediaExtractor,
    private val sampleLimit: Int,
    private val monitor: AsyncDecoder,
    private val output: ShortArray,
    private val truncated: Ref.BooleanRef,
) : MediaCodec.Callback() {

    override fun onInputBufferAvailable(codec: MediaCodec, index: Int) {
        // Thread.interrupted clears the flag, so it is set again before finishing early with the
        // samples written so far.
        if (Thread.interrupted()) { Thread.currentThread().interrupt(); handler.complete(writtenCount.element); return }
        // Once end-of-stream is queued, further input buffers are left unqueued.
        if (endOfInput.element) return
        val buf = codec.getInputBuffer(index) ?: run { handler.completeExceptionally(RuntimeException("Null input buffer")); return }
        val size = extractor.readSampleData(buf, 0)
        // A negative size means the extractor has no more samples.
        if (size < 0) { codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM); endOfInput.element = true }
        else { codec.queueInputBuffer(index, 0, size, extractor.sampleTime, 0); extractor.advance() }
    }

    override fun onOutputBufferAvailable(codec: MediaCodec, index: Int, info: MediaCodec.BufferInfo) {
        try {
            val outBuf = codec.getOutputBuffer(index) ?: throw RuntimeException("Null output buffer")
            // Example: with limit 1000 and 900 written, a 256-short buffer copies 100 and leaves
            // 156 behind, so truncated is set. Output past the limit is dropped, but buffers are
            // still released so decoding reaches end-of-stream.
            if (info.size > 0 && writtenCount.element < sampleLimit) {
                // The duplicate leaves the codec buffer's own position and limit untouched.
                val sb = outBuf.duplicate().also { it.position(info.offset); it.limit(info.offset + info.size) }.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
                val room = sampleLimit - writtenCount.element
                val n = minOf(sb.remaining(), room)
                if (n > 0) { sb.get(output, writtenCount.element, n); writtenCount.element += n }
                if (writtenCount.element >= sampleLimit && sb.remaining() > 0) truncated.element = true
            } else if (info.size > 0) truncated.element = true
            codec.releaseOutputBuffer(index, false)
            if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
                if (truncated.element) Log.w("MwAsyncDecoder", "Async decode truncated to $sampleLimit samples for $tag")
                // Zero-fill unwritten portion of the output array
                if (writtenCount.element < sampleLimit) {
                    // Pads the unwritten tail with silence, so every slot up to sampleLimit holds
                    // a defined value.
                    output.fill(0, writtenCount.element, sampleLimit)
                }
                handler.complete(minOf(writtenCount.element, sampleLimit))
            }
        } catch (e: Exception) { handler.completeExceptionally(e) }
    }

    override fun onOutputFormatChanged(codec: MediaCodec, format: MediaFormat) { format.toString() }
    /**
     * Codec errors fail the deferred, so whoever awaits it receives the exception instead of a
     * count.
     */
    override fun onError(codec: MediaCodec, e: MediaCodec.CodecException) { Log.e("MwAsyncDecoder", "Async codec error for $tag: ${e.message}"); handler.completeExceptionally(e) }
}
