/*
 * Streams a compressed audio file into a ring of interleaved 16-bit samples, so an audio thread
 * can read PCM without decoding. start opens the first audio track with MediaExtractor and
 * MediaCodec and sizes the buffers. It then launches a daemon decode thread and blocks until the
 * ring is 30% full or two seconds pass. Each decodeNextChunk call moves one codec output buffer
 * into the ring and captures the track's first two seconds for a loop crossfade, while readSamples
 * drains the ring. stop releases everything.
 */
package app.audio4

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.util.Log
import app.task.TaskRunnable
import java.io.File
import java.io.IOException
import java.nio.ByteOrder
import kotlin.math.cos
import kotlin.math.sin

class StreamingBgMusicPlayer(val bufferSeconds: Int) {

    var extractor: MediaExtractor? = null
    var codec: MediaCodec? = null
    var sampleRate: Int = 0
    var channels: Int = 0
    var decodeThread: Thread? = null

    // ── Ring Buffer (decode thread writes, audio thread reads) ──
    var ring = ShortArray(0)
    /**
     * Counted in samples, not frames; one slot always stays empty, so writePos == readPos means
     * empty rather than full.
     */
    var ringCapacity = 0
    /**
     * Only the reader advances readPos and only the decoder advances writePos; volatile makes each
     * side's update visible to the other.
     */
    @Volatile var readPos = 0
    @Volatile var writePos = 0
    @Volatile var running = false

    // ── Decode state ──
    var decodeChunk = ShortArray(0)
    var inputEof = false
    var outputEof = false

    // Start of the track, kept for the loop crossfade
    var fadeBuffer = ShortArray(0)
    /**
     * Stays 0 until fadeBuffer is full; with 0, applyCrossfade leaves the ring unchanged.
     */
    var crossfadeSamples = 0
    var fadeCapacity = 0
    var crossfading = false
    var crossfadePos = 0
    var prefillTarget = 0
    var highWaterMark = 0

    /** Equal-power blend of the saved track start into the last [crossfadeSamples] samples of the ring. */
    fun applyCrossfade() {
        val fadeLen = crossfadeSamples
        val available = availableSamples()
        // The blend rewrites samples already buffered, so at least fadeLen of them must lie
        // between readPos and writePos.
        if (available < fadeLen) {
            Log.w(TAG, "T3.3: Not enough ring data for crossfade (avail=$available, need=$fadeLen)")
            return
        }
        for (i in 0 until fadeLen) {
            // The tail gain falls from 1 toward 0 while the saved start rises; because cos² + sin²
            // = 1, power stays constant, e.g. both gains are about 0.707 at the midpoint.
            val angle = i.toDouble() / fadeLen * (Math.PI / 2)
            val fadeOut = cos(angle).toFloat()
            val fadeIn = sin(angle).toFloat()
            // Walks back from writePos with wrap: capacity 10, writePos 3, fadeLen 5 gives i=0 →
            // (-2 % 10 + 10) % 10 = 8, then 9, 0, 1, 2.
            val idx = ((writePos - fadeLen + i) % ringCapacity + ringCapacity) % ringCapacity
            val tail = ring[idx].toFloat()
            // The sum is clamped to the 16-bit range before narrowing, so loud overlaps saturate
            // instead of wrapping around.
            ring[idx] = (fadeBuffer[i] * fadeIn + tail * fadeOut).toInt().coerceIn(-32768, 32767).toShort()
        }
    }

    /** Feeds the decoder and moves one output buffer into the ring; returns the frames written. */
    fun decodeNextChunk(): Int {
        // Returns 0 before start or after stop, when the extractor or codec is null.
        val ext = extractor ?: return 0
        val cd = codec ?: return 0

        if (!inputEof) {
            // Timeouts are in microseconds, so each dequeue waits at most 10 ms; a negative index
            // just skips feeding this round.
            val inIndex = cd.dequeueInputBuffer(10000L)
            if (inIndex >= 0) {
                val inBuf = cd.getInputBuffer(inIndex)
                if (inBuf != null) {
                    val size = ext.readSampleData(inBuf, 0)
                    // A negative size means the extractor is exhausted: an empty buffer with the
                    // end-of-stream flag tells the codec, and inputEof stops further feeding.
                    if (size < 0) {
                        cd.queueInputBuffer(inIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                        inputEof = true
                    } else {
                        cd.queueInputBuffer(inIndex, 0, size, ext.sampleTime, 0)
                        ext.advance()
                    }
                }
            }
        }

        val info = MediaCodec.BufferInfo()
        val outIndex = cd.dequeueOutputBuffer(info, 10000L)
        // Negative indices, meaning no output yet or a format or buffer change, yield no samples.
        if (outIndex < 0) return 0

        val frames: Int
        try {
            val outBuf = cd.getOutputBuffer(outIndex)
            if (outBuf != null && info.size > 0) {
                outBuf.position(info.offset)
                outBuf.limit(info.offset + info.size)
                outBuf.order(ByteOrder.LITTLE_ENDIAN)
                val shorts = outBuf.asShortBuffer()
                // Output longer than decodeChunk (channels × 8192 samples) is cut to that length.
                val count = minOf(shorts.remaining(), decodeChunk.size)
                shorts.get(decodeChunk, 0, count)

                // Keep the first samples of the track for the loop crossfade
                if (crossfading) {
                    val pos = crossfadePos
                    val cap = fadeCapacity
                    if (pos < cap) {
                        // Copies only what still fits: at 44.1 kHz stereo fadeCapacity is 176400,
                        // so a 4096-sample buffer at crossfadePos 174000 copies 2400 and ends
                        // capture.
                        val toCopy = minOf(count, cap - pos)
                        System.arraycopy(decodeChunk, 0, fadeBuffer, crossfadePos, toCopy)
                        crossfadePos += toCopy
                        val filled = crossfadePos
                        val target = fadeCapacity
                        if (filled >= target) {
                            crossfading = false
                            crossfadeSamples = target
                        }
                    }
                }

                // Copy into ring buffer (handle wrap), one slot stays free
                val chunk = decodeChunk
                // Free space is capacity − 1 − available; samples beyond it are dropped, not kept
                // for later.
                var written = minOf(count, ringCapacity - 1 - availableSamples())
                if (written <= 0) {
                    written = 0
                } else {
                    val wp = writePos
                    // Splits the copy at the array end: capacity 10, writePos 8 and written 5 put
                    // 2 samples at the end and 3 from index 0.
                    val firstPart = minOf(written, ringCapacity - wp)
                    System.arraycopy(chunk, 0, ring, wp, firstPart)
                    if (firstPart < written) {
                        System.arraycopy(chunk, firstPart, ring, 0, written - firstPart)
                    }
                    // writePos is published only after the copy, so the reader never sees slots
                    // that are not yet filled.
                    writePos = (wp + written) % ringCapacity
                }
                frames = written / channels.coerceAtLeast(1)
                if (written < count) {
                    Log.w(TAG, "Ring full — dropped ${count - written} samples")
                }
            } else {
                frames = 0
            }
        } finally {
            // The output buffer goes back to the codec on every path, including exceptions, so the
            // codec can reuse it.
            cd.releaseOutputBuffer(outIndex, false)
        }

        // outputEof is set only when the flagged buffer is dequeued, which can come after
        // inputEof.
        if ((info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
            outputEof = true
        }
        return frames
    }

    @Throws(IOException::class, InterruptedException::class)
    fun start(filePath: String) {
        val file = File(filePath)
        if (!file.exists()) throw IllegalArgumentException("Background music file not found: $filePath")

        val ext = MediaExtractor()
        var cd: MediaCodec? = null
        try {
            ext.setDataSource(filePath)

            // Picks the first track whose MIME type starts with audio/; a track without a MIME
            // string counts as non-audio.
            val audioTrack = (0 until ext.trackCount).firstOrNull { idx ->
                val fmt = ext.getTrackFormat(idx)
                (fmt.getString(MediaFormat.KEY_MIME) ?: "").startsWith("audio/")
            } ?: throw IllegalArgumentException("No audio track found in $filePath")

            ext.selectTrack(audioTrack)
            val fmt = ext.getTrackFormat(audioTrack)
            sampleRate = fmt.getInteger(MediaFormat.KEY_SAMPLE_RATE)
            channels = fmt.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
            val mime = fmt.getString(MediaFormat.KEY_MIME)
                ?: throw IllegalArgumentException("No MIME type in audio track")
            cd = MediaCodec.createDecoderByType(mime)
            cd.configure(fmt, null, null, 0)
            cd.start()
        } catch (e: Exception) {
            // On any setup failure both native objects are released before rethrowing, and none of
            // the fields are touched.
            try { cd?.release() } catch (_: Exception) {}
            try { ext.release() } catch (_: Exception) {}
            throw e
        }

        extractor = ext
        codec = cd
        inputEof = false
        outputEof = false

        // Allocate ring buffer: bufferSeconds × channels × sampleRate + 1
        ringCapacity = bufferSeconds * sampleRate * channels + 1
        ring = ShortArray(ringCapacity)
        readPos = 0
        writePos = 0

        // Pre-fill: wait for 30% before returning
        prefillTarget = (ringCapacity * 0.3).toInt()
        highWaterMark = (ringCapacity * 0.8).toInt()

        // Decode chunk: enough for one MediaCodec output
        decodeChunk = ShortArray(channels * 8192)

        // Capture of the first two seconds restarts at position 0 on every start.
        val fadeFrames = sampleRate * 2
        fadeCapacity = fadeFrames * channels
        fadeBuffer = ShortArray(fadeCapacity)
        crossfadeSamples = 0
        crossfading = true
        crossfadePos = 0

        running = true
        decodeThread = Thread(TaskRunnable(this, 3), "bgm-decode").apply {
            isDaemon = true
            start()
        }

        // Block until 30% pre-fill or timeout
        val deadline = System.currentTimeMillis() + 2000
        // Polls every 10 ms and also ends if running turns false; on timeout it returns with
        // whatever is buffered.
        while (availableSamples() < prefillTarget && running) {
            if (System.currentTimeMillis() > deadline) {
                Log.w(TAG, "Pre-fill timeout — starting with ${availableSamples()} samples")
                break
            }
            Thread.sleep(10)
        }
    }

    fun stop() {
        // The decode thread is interrupted and joined for up to a second before the codec and
        // extractor are released, so the release normally happens after it stops using them.
        running = false
        decodeThread?.interrupt()
        try { decodeThread?.join(1000) } catch (_: InterruptedException) {}
        decodeThread = null

        try { codec?.stop() } catch (_: Exception) {}
        try { codec?.release() } catch (_: Exception) {}
        try { extractor?.release() } catch (_: Exception) {}
        codec = null
        extractor = null
        // After the reset, availableSamples returns 0 and readSamples copies nothing.
        ring = ShortArray(0)
        ringCapacity = 0
        readPos = 0
        writePos = 0
        decodeChunk = ShortArray(0)
        fadeBuffer = ShortArray(0)
        crossfadeSamples = 0
        fadeCapacity = 0
    }

    fun readSamples(count: Int, out: ShortArray) {
        val available = availableSamples()
        // Copies fewer than count when the ring holds less and nothing when it is empty; the rest
        // of out is left untouched.
        val toRead = minOf(count, available)
        if (toRead <= 0) return

        // Copy from ring buffer (handle wrap)
        val firstPart = minOf(toRead, ringCapacity - readPos)
        System.arraycopy(ring, readPos, out, 0, firstPart)
        if (firstPart < toRead) {
            System.arraycopy(ring, 0, out, firstPart, toRead - firstPart)
        }
        readPos = (readPos + toRead) % ringCapacity
    }

    fun availableSamples(): Int {
        // Each volatile is read once, so the comparison and the arithmetic use the same values;
        // e.g. capacity 10, writePos 2, readPos 8 gives 2 + 10 − 8 = 4.
        val wp = writePos
        val rp = readPos
        return if (wp >= rp) wp - rp else (wp + ringCapacity - rp)
    }

    /** Seeks back to the start of the track and resets the decoder. */
    fun rewind() {
        val ext = extractor ?: return
        val cd = codec ?: return
        val rate = sampleRate
        // Seeks to time 0 at the preceding sync sample, and flush drops queued buffers; the ring
        // and crossfade state stay as they are.
        ext.seekTo(0L / rate.coerceAtLeast(1), MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
        cd.flush()
        inputEof = false
        outputEof = false
    }

    /** Decodes and discards at least [count] samples while running. */
    fun skipSamples(count: Int) {
        var skipped = 0
        // Runs the same feed-and-dequeue step as decodeNextChunk but only counts output samples,
        // so the last buffer can push the total past count.
        while (skipped < count && running) {
            // The fields are re-read each round, so the loop returns once stop clears them.
            val ext = extractor ?: return
            val cd = codec ?: return

            if (!inputEof) {
                val inIndex = cd.dequeueInputBuffer(10000L)
                if (inIndex >= 0) {
                    val inBuf = cd.getInputBuffer(inIndex)
                    if (inBuf != null) {
                        val size = ext.readSampleData(inBuf, 0)
                        if (size < 0) {
                            cd.queueInputBuffer(inIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                            inputEof = true
                        } else {
                            cd.queueInputBuffer(inIndex, 0, size, ext.sampleTime, 0)
                            ext.advance()
                        }
                    }
                }
            }

            val info = MediaCodec.BufferInfo()
            val outIndex = cd.dequeueOutputBuffer(info, 10000L)
            if (outIndex >= 0) {
                val outBuf = cd.getOutputBuffer(outIndex)
                if (outBuf != null && info.size > 0) {
                    outBuf.position(info.offset)
                    outBuf.limit(info.offset + info.size)
                    outBuf.order(ByteOrder.LITTLE_ENDIAN)
                    skipped += outBuf.asShortBuffer().remaining()
                }
                cd.releaseOutputBuffer(outIndex, false)
            }
        }
    }

    private companion object {
        const val TAG = "StreamingBgMusic"
    }
}
