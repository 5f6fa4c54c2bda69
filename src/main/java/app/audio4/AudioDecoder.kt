package app.audio4

import android.content.Context
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import app.audio.spatial.SincResampler
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.ShortBuffer
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Decodes audio files (and raw resources) to interleaved 16-bit PCM at 48 kHz with MediaExtractor and
 * MediaCodec. With [enableTracking] a decode reuses the calling thread's [ReusableCodecSession]
 * (AudioFileDecodeJob); otherwise each file gets its own codec (decodeToPcm).
 */
class AudioDecoder(
    val context: Context,
    val prewarmOnly: Boolean = false,
    val disableAndroidDecoders: Boolean = false,
) {
    /** Reusable codec sessions are on unless the caller turned the kept-open Android decoders off. */
    @JvmField val enableTracking: Boolean = !disableAndroidDecoders
    @JvmField val currentSession = ThreadLocal<ReusableCodecSession?>()
    @JvmField val openSessions = CopyOnWriteArrayList<ReusableCodecSession>()
    @JvmField val resampleCount = AtomicInteger()

    /** The callback-driven decoder that decodes into a caller's buffer; made on first use. */
    internal val scope: Lazy<AsyncDecoder?> = lazy { AsyncDecoder() }

    /** Closes this thread's reusable session; the next decode opens a fresh one. */
    fun closeCurrentSession() {
        val session = currentSession.get() ?: return
        currentSession.set(null)
        openSessions.remove(session)
        session.close()
    }

    /** Closes the reusable sessions of every thread that decoded through this decoder. */
    fun closeTrackedSessions() {
        for (session in openSessions) session.close()
        openSessions.clear()
    }

    /** Per-file decode: a codec is made for the file and released afterwards. */
    fun decodeToPcm(path: String): PcmAudio = decodeToPcm(this, path)

    /** Decodes on the IO dispatcher through the reusable session when enabled. */
    @Suppress("UNCHECKED_CAST")
    suspend fun decode(path: String): PcmAudio =
        withContext(Dispatchers.IO, AudioFileDecodeJob(path, this, null) as suspend CoroutineScope.() -> PcmAudio)

    /** Per-file decode on the IO dispatcher. */
    @Suppress("UNCHECKED_CAST")
    suspend fun decodeAsync(path: String): PcmAudio =
        withContext(Dispatchers.IO, AudioFileCheck(path, this, null) as suspend CoroutineScope.() -> PcmAudio)

    /** Decodes the raw resource [resId] on the IO dispatcher. */
    suspend fun decodeAsyncByIndex(resId: Int): PcmAudio =
        withContext(Dispatchers.IO) { RawResourceDecoder(this@AudioDecoder, resId).decode() }

    companion object {
        @JvmField val prewarmCounter = AtomicInteger()
        @JvmField val initialized = AtomicBoolean(false)
        @JvmField val decodeCount = AtomicInteger()
        @JvmField val activeCodecCount = AtomicInteger()
        @JvmField val peakCodecCount = AtomicInteger()

        /** MIME type of the first audio track of [path], or null when it has none or can't be read. */
        @JvmStatic
        fun findAudioMime(decoder: AudioDecoder, path: String): String? {
            val extractor = MediaExtractor()
            return try {
                extractor.setDataSource(path)
                (0 until extractor.trackCount)
                    .mapNotNull { extractor.getTrackFormat(it).getString(MediaFormat.KEY_MIME) }
                    .firstOrNull { it.startsWith("audio/") }
            } catch (e: Exception) {
                null
            } finally {
                extractor.release()
            }
        }

        /** Decodes [path] with a codec of its own, resampled to 48 kHz. */
        @JvmStatic
        fun decodeToPcm(decoder: AudioDecoder, path: String): PcmAudio {
            require(File(path).exists()) { "Audio file not found: $path" }
            val extractor = MediaExtractor()
            var codec: MediaCodec? = null
            try {
                val format = selectAudioTrack(extractor, path)
                val mime = requireNotNull(format.getString(MediaFormat.KEY_MIME)) { "No MIME type in audio track" }
                codec = MediaCodec.createDecoderByType(mime)
                val active = activeCodecCount.incrementAndGet()
                peakCodecCount.updateAndGet { maxOf(it, active) }
                codec.configure(format, null, null, 0)
                codec.start()
                val raw = drain(extractor, codec, format, path)
                if (raw.sampleRate == 48000) return raw
                decoder.resampleCount.incrementAndGet()
                val samples = resampleChannels(raw.samples, raw.channelCount, raw.sampleRate)
                return PcmAudio(samples, 48000, raw.channelCount, samples.size * 1000L / (48000 * raw.channelCount))
            } finally {
                if (codec != null) {
                    try { codec.stop() } catch (_: Throwable) { }
                    try { codec.release() } catch (_: Throwable) { }
                    activeCodecCount.decrementAndGet()
                }
                extractor.release()
            }
        }

        /** The samples that [durationUs] of a [sampleRate] Hz, [channelCount]-channel source fills in [dest], at most its size. */
        @JvmStatic
        fun clampFrameCount(dest: ShortArray, sampleRate: Int, channelCount: Int, durationUs: Long): Int =
            minOf(dest.size.toLong(), durationUs * sampleRate / 1_000_000L * channelCount).toInt()

        /** The 16-bit samples of a codec output buffer: the [info] range of [buffer], in native order. */
        @JvmStatic
        fun toShortBuffer(buffer: ByteBuffer, info: MediaCodec.BufferInfo): ShortBuffer {
            buffer.position(info.offset)
            buffer.limit(info.offset + info.size)
            return buffer.order(ByteOrder.nativeOrder()).asShortBuffer()
        }

        /** Resamples each channel of interleaved [samples] from [sampleRate] to 48 kHz. */
        @JvmStatic
        fun resampleChannels(samples: ShortArray, channelCount: Int, sampleRate: Int): ShortArray {
            val frames = samples.size / channelCount
            val resampled = (0 until channelCount).map { c ->
                SincResampler().resample(sampleRate, ShortArray(frames) { samples[it * channelCount + c] }).samples
            }
            val outFrames = resampled.minOf { it.size }
            return ShortArray(outFrames * channelCount) { resampled[it % channelCount][it / channelCount] }
        }

        /** Selects the first audio track of [path] on [extractor] and returns its format. */
        internal fun selectAudioTrack(extractor: MediaExtractor, path: String): MediaFormat {
            extractor.setDataSource(path)
            val index = (0 until extractor.trackCount).firstOrNull {
                (extractor.getTrackFormat(it).getString(MediaFormat.KEY_MIME) ?: "").startsWith("audio/")
            } ?: throw IllegalArgumentException("No audio track found in $path")
            extractor.selectTrack(index)
            return extractor.getTrackFormat(index)
        }

        /**
         * Feeds the selected track through the started [codec] to end of stream. An interrupted
         * thread stops the decode (the flag is set again) with a PARTIAL [UnpublishedDecodePathException].
         */
        @Throws(UnpublishedDecodePathException::class)
        internal fun drain(extractor: MediaExtractor, codec: MediaCodec, format: MediaFormat, path: String): PcmAudio {
            var sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE)
            var channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
            var out = ShortArray(1 shl 16)
            var count = 0
            val info = MediaCodec.BufferInfo()
            var inputDone = false
            while (true) {
                if (Thread.interrupted()) {
                    Thread.currentThread().interrupt()
                    throw UnpublishedDecodePathException(path, AudioDecodeError.PARTIAL, null)
                }
                if (!inputDone) {
                    val i = codec.dequeueInputBuffer(10_000)
                    if (i >= 0) {
                        val n = extractor.readSampleData(codec.getInputBuffer(i)!!, 0)
                        if (n < 0) {
                            codec.queueInputBuffer(i, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                            inputDone = true
                        } else {
                            codec.queueInputBuffer(i, 0, n, extractor.sampleTime, 0)
                            extractor.advance()
                        }
                    }
                }
                val o = codec.dequeueOutputBuffer(info, 10_000)
                if (o == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    sampleRate = codec.outputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE)
                    channels = codec.outputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
                } else if (o >= 0) {
                    val buf = codec.getOutputBuffer(o)!!
                    buf.position(info.offset)
                    buf.limit(info.offset + info.size)
                    val shorts = buf.order(ByteOrder.nativeOrder()).asShortBuffer()
                    val n = shorts.remaining()
                    if (count + n > out.size) out = out.copyOf(maxOf(out.size * 2, count + n))
                    shorts.get(out, count, n)
                    count += n
                    codec.releaseOutputBuffer(o, false)
                    if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) break
                }
            }
            val samples = out.copyOf(count)
            return PcmAudio(samples, sampleRate, channels, samples.size * 1000L / (sampleRate.toLong() * channels))
        }
    }
}
