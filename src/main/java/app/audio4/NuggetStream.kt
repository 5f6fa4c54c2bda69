/*
 * Streams a sequence of nuggets taken from a PhaseSource as interleaved stereo 16-bit PCM at 48
 * kHz, each nugget holding a conscious and a subliminal track mixed with separate gains.
 * awaitFirstNugget decodes the first entry and, if available, a second one; after that fillBuffer
 * is called repeatedly, mixing up to 4800 frames per call, crossfading into the pending nugget
 * over the current one's last 2.7 s and advancing when it runs out. Four preallocated buffers form
 * two conscious/subliminal pairs that alternate through bufferToggle, so the next nugget decodes
 * on one background thread while the other pair plays. loading and pendingNugget carry the handoff
 * between that thread and fillBuffer.
 */
package app.audio4

import android.util.Log
import app.availability.MetricCounters
import app.pipeline.NuggetStreamEntry
import app.pipeline.PhaseSource
import app.pipeline.PlanAssembler
import java.io.File
import java.io.FileInputStream
import java.io.RandomAccessFile
import java.nio.ByteOrder
import java.nio.channels.FileChannel
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.cos
import kotlin.math.sin
import kotlinx.coroutines.delay

class NuggetStream(
    private val pipeline: PhaseSource,
    private val encodedDecoder: DecodeAction,
    private val bufferPolicy: JourneyScreenSupplier,
) {

    /**
     * Milliseconds played, derived from frames at 48 kHz; 96,000 frames gives 2000 ms.
     */
    val position: Long get() = framesWritten * 1000 / 48_000

    /**
     * 2700 ms at 48 frames per ms is 129,600 frames of crossfade.
     */
    private val crossfadeSamples: Int = (2700L * 48_000 / 1000).toInt()
    private val decodeExecutor = Executors.newSingleThreadExecutor(
        NuggetThreadFactory(0)
    )
    /**
     * Each buffer holds 27 s of stereo: 1,296,000 frames, or 2,592,000 shorts; longer PCM is
     * truncated by loadNugget and shorter PCM zero-padded.
     */
    private val bufferA = ShortArray((27_000L * 48_000 / 1000).toInt() * 2)
    private val bufferB = ShortArray((27_000L * 48_000 / 1000).toInt() * 2)
    private val bufferC = ShortArray((27_000L * 48_000 / 1000).toInt() * 2)
    private val bufferD = ShortArray((27_000L * 48_000 / 1000).toInt() * 2)
    /**
     * True while the current nugget lives in A/C, so the next decode targets B/D; false reverses
     * this.
     */
    private var bufferToggle = true
    private var currentNugget: CaptureSamples? = null
    private var nuggetOffset = 0
    /**
     * Frames of the pending nugget already blended into the current nugget's tail, used as the
     * start offset once it becomes current.
     */
    private var crossfadeMixed = 0
    @JvmField internal val pendingNugget = AtomicReference<CaptureSamples?>(null)
    @JvmField @Volatile internal var loading = false
    private var outgoingGain = 1f
    private var incomingGain = 1f
    var framesWritten: Long = 0; private set
    /**
     * Records every nugget played, repeats included, whereas seenNuggets skips hashes already
     * present on advance.
     */
    internal val playedHashes = mutableListOf<String>()

    /**
     * Returns the backing list itself, so callers see it grow as nuggets advance.
     */
    val loadedPhases: List<NuggetStreamEntry> get() = seenNuggets
    private val seenNuggets = mutableListOf<NuggetStreamEntry>()

    val isComplete: Boolean get() = complete

    val isSourceFailed: Boolean get() = sourceFailed

    val isLoading: Boolean get() = loading

    fun getPendingNugget(): CaptureSamples? = pendingNugget.get()

    fun getIncomingGain(): Float = incomingGain

    fun getOutgoingGain(): Float = outgoingGain

    var nuggetIndex: Int = 0
        private set

    @Volatile private var complete = false

    @Volatile private var sourceFailed = false

    @JvmName("decodeNugget")
    internal fun decodeNugget(
        ref: NuggetStreamEntry,
        consBuf: ShortArray,
        subBuf: ShortArray,
    ): CaptureSamples {
        // loadNugget returns shorts, so halving gives stereo frames; the frame count comes from
        // the conscious track alone.
        val consFrames = loadNugget(ref.consciousPath, consBuf) / 2
        loadNugget(ref.subliminalPath, subBuf)
        return CaptureSamples(ref, consBuf, subBuf, consFrames)
    }

    /**
     * Polls the pipeline every 25 ms until an entry is ready; returns false on timeout or if take
     * yields null.
     */
    suspend fun awaitFirstNugget(timeoutMs: Long): Boolean {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (!pipeline.hasReady()) {
            if (System.currentTimeMillis() > deadline) {
                Log.w("MwNuggetStream", "⏱ Timed out waiting for first nugget")
                return false
            }
            delay(25)
        }
        val firstRef = pipeline.take() ?: run {
            Log.w("MwNuggetStream", "First nugget was null despite hasReady()")
            return false
        }
        bufferToggle = true
        // The first nugget goes into A/C with the toggle true, matching the B/D pair used for the
        // second nugget below.
        currentNugget = decodeNugget(firstRef, bufferA, bufferC)
        nuggetOffset = 0
        seenNuggets.add(firstRef)
        playedHashes.add(firstRef.nuggetHash)

        // The second nugget is decoded synchronously here rather than on the executor, so it is
        // ready before playback begins.
        if (getPendingNugget() == null) {
            val nextRef = pipeline.take()
            if (nextRef != null) {
                val nb = if (bufferToggle) bufferB else bufferA
                val ns = if (bufferToggle) bufferD else bufferC
                pendingNugget.set(decodeNugget(nextRef, nb, ns))
            }
        }
        return true
    }

    /**
     * Writes up to 4800 frames (9600 shorts) into output and returns the frame count; it returns
     * fewer when the queue starves or ends, and 0 before the first nugget exists.
     */
    internal fun fillBuffer(output: ShortArray): Int {
        var nugget = currentNugget ?: return 0
        var filled = 0
        var outIdx = 0

        while (filled < 4800) {
            val remaining = 4800 - filled
            val nuggetRemaining = nugget.frameCount - nuggetOffset
            if (nuggetRemaining <= 0) {
                val nextNugget = getPendingNugget()
                if (nextNugget == null) {
                    // A decode is already in flight, so this call just stops short and the next
                    // call picks up the result.
                    if (loading) {
                        Log.w("MwNuggetStream", PlanAssembler.logLedgerEvent(
                            "PLAY",
                            "queue_starvation",
                            mapOf("nugget" to nuggetIndex, "pipelineComplete" to false, "source" to "preload_in_flight"),
                        ))
                    } else {
                        // Starts a background decode for the next entry; this call still returns
                        // short because the result is not ready yet.
                        val newRef = pipeline.take()
                        if (newRef != null) {
                            startDecode(newRef)
                            Log.w("MwNuggetStream", PlanAssembler.logLedgerEvent(
                                "PLAY",
                                "nugget_advance",
                                mapOf("nugget" to nuggetIndex, "hash" to newRef.nuggetHash, "cacheHit" to newRef.cacheHit, "source" to "starvation_handoff"),
                            ))
                        } else if (pipeline.isComplete) {
                        } else if (pipeline.isPaused) {
                            // A paused pipeline with nothing ready marks the source failed,
                            // logging only the first time.
                            if (!sourceFailed) {
                                sourceFailed = true
                                Log.w("MwNuggetStream", PlanAssembler.logLedgerEvent(
                                    "PLAY",
                                    "source_failed",
                                    mapOf("nugget" to nuggetIndex),
                                ))
                            }
                        } else {
                            Log.w("MwNuggetStream", PlanAssembler.logLedgerEvent(
                                "PLAY",
                                "queue_starvation",
                                mapOf("nugget" to nuggetIndex, "pipelineComplete" to false),
                            ))
                        }
                    }
                    // Completion is set only once the current nugget is exhausted, nothing is
                    // pending and the pipeline reports complete.
                    if (pipeline.isComplete) complete = true
                    break
                }
                currentNugget = nextNugget
                // The first crossfadeMixed frames of the new nugget were already mixed into the
                // old nugget's tail, so playback resumes after them.
                nuggetOffset = crossfadeMixed
                // Reset so the next crossfade counts from the new pending nugget's first frame.
                crossfadeMixed = 0
                pendingNugget.set(null)
                // After this flip the next decode targets the pair the old nugget just released;
                // for example true to false means current is B/D and A/C is reused.
                bufferToggle = !bufferToggle
                nuggetIndex++
                val nextHash = nextNugget.source.nuggetHash
                if (seenNuggets.none { it.nuggetHash == nextHash }) seenNuggets.add(nextNugget.source)
                playedHashes.add(nextHash)
                PlanAssembler.logLedgerEvent(
                    "PLAY",
                    "nugget_advance",
                    mapOf("nugget" to nuggetIndex, "hash" to nextHash, "cacheHit" to nextNugget.source.cacheHit, "source" to "preloaded"),
                )
                // Queues the following nugget at once so it has the whole current nugget's
                // duration to decode.
                if (getPendingNugget() == null && !loading) {
                    val ef = pipeline.take()
                    if (ef != null) startDecode(ef)
                }
                nugget = currentNugget ?: break
                continue
            }

            val toWrite = minOf(remaining, nuggetRemaining)
            // Frame at which blending begins; a 1,296,000-frame nugget fades from 1,166,400. A
            // nugget shorter than the crossfade gets a negative start, so blending covers all of
            // it with fp starting above 0 (48,000 frames starts at about 0.63).
            val fadeStart = nugget.frameCount - crossfadeSamples
            for (i in 0 until toWrite) {
                val pos = nuggetOffset + i
                val cs = pos * 2
                // Reads past the end of either array yield silence instead of an exception.
                val consL = (if (cs < nugget.consciousSamples.size) nugget.consciousSamples[cs] else 0.toShort()).toFloat()
                val consR = (if (cs + 1 < nugget.consciousSamples.size) nugget.consciousSamples[cs + 1] else 0.toShort()).toFloat()
                val subL = (if (cs < nugget.subliminalSamples.size) nugget.subliminalSamples[cs] else 0.toShort()).toFloat()
                val subR = (if (cs + 1 < nugget.subliminalSamples.size) nugget.subliminalSamples[cs + 1] else 0.toShort()).toFloat()
                var mixL = (consL * outgoingGain + subL * incomingGain).toInt()
                var mixR = (consR * outgoingGain + subR * incomingGain).toInt()

                // Crossfade blending
                val nextNugget = getPendingNugget()
                // Blending only happens while a pending nugget exists; if one arrives mid-fade,
                // mixing starts at that position with fp already above 0 but from the new nugget's
                // first frame.
                if (pos >= fadeStart && nextNugget != null) {
                    val fp = (pos - fadeStart).toFloat() / crossfadeSamples
                    // Equal-power curves: cos² + sin² = 1, so at fp 0.5 both gains are about 0.707
                    // and perceived loudness holds steady.
                    val fOut = cos(fp * Math.PI.toFloat() / 2)
                    val fIn = sin(fp * Math.PI.toFloat() / 2)
                    val cs2 = crossfadeMixed * 2
                    crossfadeMixed++
                    val nConsL = (if (cs2 < nextNugget.consciousSamples.size) nextNugget.consciousSamples[cs2] else 0.toShort()).toFloat()
                    val nConsR = (if (cs2 + 1 < nextNugget.consciousSamples.size) nextNugget.consciousSamples[cs2 + 1] else 0.toShort()).toFloat()
                    val nSubL = (if (cs2 < nextNugget.subliminalSamples.size) nextNugget.subliminalSamples[cs2] else 0.toShort()).toFloat()
                    val nSubR = (if (cs2 + 1 < nextNugget.subliminalSamples.size) nextNugget.subliminalSamples[cs2 + 1] else 0.toShort()).toFloat()
                    mixL = (mixL * fOut + (nConsL * outgoingGain + nSubL * incomingGain).toInt() * fIn).toInt()
                    mixR = (mixR * fOut + (nConsR * outgoingGain + nSubR * incomingGain).toInt() * fIn).toInt()
                }

                // tanh soft-clips instead of wrapping on overflow; a mix of 32768 maps to about
                // 24,955, and even quiet samples are slightly reduced.
                output[outIdx + i * 2] = (kotlin.math.tanh(mixL / 32768f) * 32767f).toInt().toShort()
                output[outIdx + i * 2 + 1] = (kotlin.math.tanh(mixR / 32768f) * 32767f).toInt().toShort()
            }
            nuggetOffset += toWrite
            filled += toWrite
            outIdx += toWrite * 2
            // Feeds position, so only frames actually written advance the clock.
            framesWritten += toWrite
        }

        // Proactive prefetch: if we're running low on buffer, start decoding the next nugget
        val bufferedAhead = (currentNugget?.frameCount ?: 0) - nuggetOffset
        // Prefetch horizon is 12 s or 6 s of frames plus the crossfade; with false that is 288,000
        // + 129,600 = 417,600 frames.
        val prefetchTarget = 48_000 * (if (bufferPolicy.invoke() as Boolean) 12 else 6) + crossfadeSamples
        if (bufferedAhead < prefetchTarget && getPendingNugget() == null && !loading) {
            if (getPendingNugget() == null && !loading) {
                val ref = pipeline.take()
                if (ref != null) {
                    startDecode(ref)
                }
            }
        }

        return filled
    }

    /**
     * Ignored while a decode is running; otherwise picks the buffer pair not holding the current
     * nugget, per bufferToggle.
     */
    private fun startDecode(ref: NuggetStreamEntry) {
        if (loading) return
        loading = true
        val consBuf = if (bufferToggle) bufferB else bufferA
        val subBuf = if (bufferToggle) bufferD else bufferC

        // On failure the entry is dropped and pendingNugget stays null, so a later fillBuffer
        // takes a fresh entry; loading clears in finally only after the result is published, so
        // fillBuffer never sees loading false with a result still to arrive.
        decodeExecutor.execute {
            try {
                val nugget = decodeNugget(ref, consBuf, subBuf)
                pendingNugget.set(nugget)
            } catch (t: Exception) {
                Log.e("MwNuggetStream", "Failed to pre-decode nugget: ${t.message}")
            } finally {
                loading = false
            }
        }
    }

    /**
     * Returns the number of shorts written to buffer; a missing file bumps the missing-segment
     * metric, zeroes the buffer and returns 0.
     */
    private fun loadNugget(path: String, buffer: ShortArray): Int {
        val file = File(path)
        if (!file.exists()) {
            Log.e("MwNuggetStream", "Nugget file not found: $path")
            MetricCounters.segmentMissingCount.incrementAndGet()
            buffer.fill(0)
            return 0
        }
        // Files shorter than 4 bytes skip the signature check and are read as raw PCM.
        if (file.length() >= 4) {
            val magic = ByteArray(4)
            FileInputStream(file).use { fis -> fis.read(magic) }
            // The Ogg page magic "OggS" selects the encoded decoder. Any exception there leaves
            // a zeroed buffer and returns 0.
            if (magic[0] == 'O'.code.toByte() && magic[1] == 'g'.code.toByte() &&
                magic[2] == 'g'.code.toByte() && magic[3] == 'S'.code.toByte()) {
                try {
                    return encodedDecoder(path, buffer) as Int
                } catch (e: Exception) {
                    Log.w("MwNuggetStream", "Encoded decode failed for $path: ${e.message}")
                    buffer.fill(0)
                    return 0
                }
            }
        }

        val pcmFile = File(path)
        if (!pcmFile.exists()) {
            Log.e("MwNuggetStream", "PCM file not found: $path")
            MetricCounters.segmentMissingCount.incrementAndGet()
            buffer.fill(0)
            return 0
        }
        RandomAccessFile(pcmFile, "r").use { raf ->
            val ch = raf.channel
            // The whole file is mapped and read as little-endian shorts with no header parsing; a
            // 1,000,000-byte file yields 500,000 shorts, 250,000 frames, and an odd trailing byte
            // is ignored.
            val mapped = ch.map(FileChannel.MapMode.READ_ONLY, 0, ch.size())
            mapped.order(ByteOrder.LITTLE_ENDIAN)
            val buf = mapped.asShortBuffer()
            val toRead = minOf(buf.remaining(), buffer.size)
            buf.get(buffer, 0, toRead)
            // Zero-fills the tail so leftovers from the previous nugget in this reused buffer are
            // never played.
            if (toRead < buffer.size) buffer.fill(0, fromIndex = toRead)
            return toRead
        }
    }

}
