package app.audio4

import android.media.MediaCodec
import android.media.MediaExtractor
import java.util.concurrent.atomic.AtomicBoolean

/**
 * One MediaCodec kept for a thread's decodes (OD-S1.2b): each file reconfigures the same codec
 * instead of creating and releasing one; a change of MIME type replaces the codec.
 */
class ReusableCodecSession {
    @JvmField val closed = AtomicBoolean(false)
    @JvmField var decodeCount = 0
    private var mime: String? = null
    private var codec: MediaCodec? = null

    /** Creates the codec for [mime]. */
    fun open2(mime: String) {
        codec = MediaCodec.createDecoderByType(mime)
        this.mime = mime
        val active = AudioDecoder.activeCodecCount.incrementAndGet()
        AudioDecoder.peakCodecCount.updateAndGet { maxOf(it, active) }
    }

    /** Replaces the codec when [mime] differs from the one it was made for. */
    fun ensureMime(mime: String) {
        if (mime == this.mime) return
        releaseCodec()
        open2(mime)
    }

    /** Decodes [path] at its own sample rate with the kept codec. */
    @Throws(UnpublishedDecodePathException::class)
    fun decode(path: String): PcmAudio {
        check(!closed.get()) { "Session closed" }
        val codec = checkNotNull(codec) { "Session not open" }
        val extractor = MediaExtractor()
        try {
            val format = AudioDecoder.selectAudioTrack(extractor, path)
            codec.configure(format, null, null, 0)
            codec.start()
            try {
                return AudioDecoder.drain(extractor, codec, format, path).also { decodeCount++ }
            } finally {
                codec.stop()
            }
        } finally {
            extractor.release()
        }
    }

    fun close() {
        if (closed.compareAndSet(false, true)) releaseCodec()
    }

    private fun releaseCodec() {
        val c = codec ?: return
        codec = null
        try { c.release() } catch (_: Throwable) { }
        AudioDecoder.activeCodecCount.decrementAndGet()
    }
}
