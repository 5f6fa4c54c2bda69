/*
 * Turns little-endian 16-bit PCM byte arrays into one continuous output file. writeChunk writes a
 * chunk to a RandomAccessFile and holds back its trailing overlap. crossfadeChunk blends
 * consecutive chunks with cosine and sine gains whose squares sum to one, and fadeOutTail fades
 * the file's last samples in place. mixSoftClip combines two streams through tanh using the
 * mutable driveGain and mixGain. reset is a one-shot teardown, guarded by isClosed, that empties
 * the task collections and deletes the output files.
 */
package app.audio4

import android.content.Context
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.tanh

/**
 * Handles mixing and crossfading of audio chunks into a single PCM file.
 * Uses equal-power crossfading to maintain constant perceived loudness.
 */
class AudioProcessor(
    internal val context: Context,
    internal val outputFile: File,
    scope: CoroutineScope,
    sessionSampleRate: Int,
    sessionChannelCount: Int,
) {
    /**
     * Two views of the IO pool: one runs at most one task at a time, the other at most four
     * concurrently.
     */
    private val dispatcherSerial = Dispatchers.IO.limitedParallelism(1)
    private val dispatcherParallel = Dispatchers.IO.limitedParallelism(4)

    /**
     * reset clears this and activeTasks while synchronized on each collection itself.
     */
    private val pendingTasks = ArrayList<Deferred<Unit>>()
    private val activeTasks = LinkedHashSet<Deferred<Unit>>()
    
    private val refCount = AtomicInteger(0)
    /**
     * Set once by reset; a later reset sees true and returns without touching any file.
     */
    private val isClosed = AtomicBoolean(false)
    private val isReady = AtomicBoolean(false)

    /**
     * driveGain weights the base stream and mixGain the added stream before tanh in mixSoftClip;
     * each is read once per call.
     */
    var driveGain = 0.55f
    var mixGain = 0.7f

    /**
     * Scales every sample to a tenth, truncating toward zero: 1000 becomes 100 and -32768 becomes
     * -3276. The output keeps the input's length, so an odd trailing byte stays zero.
     */
    fun attenuate(input: ByteArray): ByteArray {
        val source = ByteBuffer.wrap(input).order(ByteOrder.LITTLE_ENDIAN)
        val out = ByteArray(input.size)
        val target = ByteBuffer.wrap(out).order(ByteOrder.LITTLE_ENDIAN)
        val sampleCount = input.size / 2
        for (i in 0 until sampleCount) {
            val s = source.short
            val da = s * 0.1f 
            target.putShort(da.toInt().coerceIn(-32768, 32767).toShort())
        }
        return out
    }

    // Scans every RMS_WINDOW_SIZE-th sample for the peak amplitude; the result is not used.
    private fun findPeak(data: ByteArray) {
        if (data.size < 2) return
        val bb = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN)
        val sampleCount = data.size / 2
        var peak = 0
        var i = 0
        while (i < sampleCount) {
            val s = abs(bb.short.toInt())
            if (s > peak) peak = s

            // Reads one sample, then jumps to the start of the next window, clamped so the
            // position never passes the last sample; with 100 samples only indices 0 and 64 are
            // read.
            val skip = minOf(RMS_WINDOW_SIZE - 1, sampleCount - i - 1)
            if (skip > 0) {
                bb.position(bb.position() + skip * 2)
            }
            i += skip + 1
        }
    }

    /**
     * Samples are scaled to about -1..1, weighted, passed through tanh and scaled back, so the
     * result cannot exceed full scale. With the default gains and both inputs at full scale,
     * tanh(0.55 + 0.7) ≈ 0.848 gives about 27,800. The output is as long as the longer input,
     * whose extra tail is shaped by its own gain alone.
     */
    private fun mixSoftClip(basePcm: ByteArray, newPcm: ByteArray?): ByteArray {
        val dg = driveGain
        val mg = mixGain

        val baseBuf = ByteBuffer.wrap(basePcm).order(ByteOrder.LITTLE_ENDIAN)
        val baseSamples = basePcm.size / 2

        if (newPcm == null || newPcm.isEmpty()) {
            val out = ByteArray(basePcm.size)
            val outBuf = ByteBuffer.wrap(out).order(ByteOrder.LITTLE_ENDIAN)
            for (i in 0 until baseSamples) {
                val a = baseBuf.short / 32767.0f
                outBuf.putShort((tanh(a * dg) * 32767).toInt().coerceIn(-32768, 32767).toShort())
            }
            return out
        }

        val newBuf = ByteBuffer.wrap(newPcm).order(ByteOrder.LITTLE_ENDIAN)
        val newSamples = newPcm.size / 2
        val commonSamples = minOf(baseSamples, newSamples)
        val out = ByteArray(maxOf(baseSamples, newSamples) * 2)
        val outBuf = ByteBuffer.wrap(out).order(ByteOrder.LITTLE_ENDIAN)

        for (i in 0 until commonSamples) {
            val a = baseBuf.short / 32767.0f
            val b = newBuf.short / 32767.0f
            outBuf.putShort((tanh((a * dg + b * mg)) * 32767).toInt().coerceIn(-32768, 32767).toShort())
        }

        if (baseSamples > commonSamples) {
            for (i in commonSamples until baseSamples) {
                val a = baseBuf.short / 32767.0f
                outBuf.putShort((tanh(a * dg) * 32767).toInt().coerceIn(-32768, 32767).toShort())
            }
        } else if (newSamples > commonSamples) {
            for (i in commonSamples until newSamples) {
                val b = newBuf.short / 32767.0f
                outBuf.putShort((tanh(b * mg) * 32767).toInt().coerceIn(-32768, 32767).toShort())
            }
        }

        return out
    }

    /**
     * crossfadeMs acts as a sample offset, clamped to the chunk, and that many leading samples are
     * skipped. Samples up to end are written, and the rest come back as overlap bytes. For
     * 1,000,000 samples at offset 0, the overlap is 259,200, so 740,800 samples are written and
     * the last 259,200 kept. If exactly the overlap length remains after the offset, nothing is
     * written and all of it is kept. If less remains, everything is written and overlap is null.
     */
    fun writeChunk(raf: RandomAccessFile, pcm: ByteArray, crossfadeMs: Int): HierarchicalBitSet {
        val chunkSamples = pcm.size / 2
        val safeXfadeMs = crossfadeMs.coerceIn(0, chunkSamples)
        val crossfadeSamples = computeOverlap(chunkSamples)
        val remaining = chunkSamples - safeXfadeMs
        val fadeOut = if (crossfadeSamples > 0 && remaining > crossfadeSamples) {
            chunkSamples - crossfadeSamples
        } else if (crossfadeSamples > 0 && remaining == crossfadeSamples) {
            safeXfadeMs.coerceIn(safeXfadeMs, chunkSamples)
        } else {
            chunkSamples
        }
        val end = fadeOut.coerceIn(safeXfadeMs, chunkSamples)
        var flushMs = 0L
        if (end > safeXfadeMs) {
            val count = end - safeXfadeMs
            raf.write(pcm, safeXfadeMs * 2, count * 2)
            flushMs = count.toLong()
        }
        val overlap = if (end < chunkSamples) pcm.copyOfRange(end * 2, chunkSamples * 2) else null
        return HierarchicalBitSet(flushMs, overlap)
    }

    /**
     * Writes prev in full, blending its last overlap samples with next's first overlap samples.
     * overlap is the smallest of three values: prev's length, half of next's length rounded to
     * even, and 259,200. It is then rounded down to even. For 1000 samples each, overlap is 500
     * and head is 500, and the call returns (1000, 500). next's first 500 samples are now in the
     * file.
     */
    private fun crossfadeChunk(raf: RandomAccessFile, prev: ByteArray, next: ByteArray): TimedCount {
        val newSampleCount = prev.size / 2
        val nextSampleCount = next.size / 2
        val possibleOverlap = computeOverlap(nextSampleCount)
        val maxFlush = (SAMPLE_RATE * CROSSFADE_MS / 1000L).toInt() * CHANNEL_COUNT
        val flushSamples = minOf(newSampleCount, minOf(possibleOverlap, maxFlush)) / 2
        val overlap = flushSamples * 2

        // Nothing to blend: prev is written unchanged and the reported overlap is zero.
        if (overlap <= 0 || newSampleCount <= 0) {
            raf.write(prev)
            return TimedCount(newSampleCount, 0)
        }

        val fadeSamples = overlap / 2
        val head = newSampleCount - overlap
        if (head > 0) {
            raf.write(prev, 0, head * 2)
        }

        val tail = ByteArray(overlap * 2)
        val prevBuf = ByteBuffer.wrap(prev).order(ByteOrder.LITTLE_ENDIAN).apply { position(head * 2) }
        val nextBuf = ByteBuffer.wrap(next).order(ByteOrder.LITTLE_ENDIAN)
        val tailBuf = ByteBuffer.wrap(tail).order(ByteOrder.LITTLE_ENDIAN)

        // idx halves i so both samples of a frame share one gain. The angle runs from 0 toward
        // π/2, and cos² + sin² = 1 keeps power level. At idx 125 of 250, both gains are about
        // 0.707.
        for (i in 0 until overlap) {
            val idx = i / 2
            val frac = idx.toFloat() / fadeSamples
            val ang = (frac * Math.PI.toFloat() / 2).toDouble()
            val s1 = prevBuf.short * cos(ang).toFloat()
            val s2 = nextBuf.short * sin(ang).toFloat()
            tailBuf.putShort((s1 + s2).toInt().coerceIn(-32768, 32767).toShort())
        }
        
        raf.write(tail)
        findPeak(tail)
        return TimedCount(head + overlap, overlap)
    }

    /**
     * Rewrites the file's last samples in place with a cosine gain falling from 1 toward 0,
     * stepping per sample rather than per frame. durationMs 500 gives 48,000 samples (96,000
     * bytes), capped by availableSamples. It returns early if the file is shorter than that span,
     * and it leaves the file pointer at the end.
     */
    internal fun fadeOutTail(raf: RandomAccessFile, availableSamples: Long, durationMs: Long) {
        val count = minOf(SAMPLE_RATE * CHANNEL_COUNT * durationMs / 1000, availableSamples)
        if (count <= 0) return

        val byteCount = count * 2
        val offset = raf.length() - byteCount
        if (offset < 0) return

        raf.seek(offset)
        val data = ByteArray(byteCount.toInt())
        raf.readFully(data)
        val bufIn = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN)
        // Both buffers wrap the same array and advance together, so each sample is overwritten
        // only after it has been read.
        val bufOut = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN)
        bufIn.rewind(); bufOut.rewind()
        for (i in 0 until count.toInt()) {
            val factor = cos((i.toFloat() / count) * (Math.PI.toFloat() / 2)).toFloat()
            val s = (bufIn.short * factor).toInt().coerceIn(-32768, 32767).toShort()
            bufOut.putShort(s)
        }
        raf.seek(offset)
        raf.write(data)
    }

    /**
     * Only the first call acts. The output file and its .tmp and .pcm.tmp siblings in the same
     * directory are deleted without checking the result.
     */
    fun reset() {
        if (!isClosed.compareAndSet(false, true)) return

        synchronized(pendingTasks) { pendingTasks.clear() }
        synchronized(activeTasks) { activeTasks.clear() }
        if (outputFile.exists()) {
            outputFile.delete()
            outputFile.name
        }
        val tmpFile = File(outputFile.parentFile, "${outputFile.name}.tmp")
        if (tmpFile.exists()) {
            tmpFile.delete()
            tmpFile.name
        }

        val pcmTmpFile = File(outputFile.parentFile, "${outputFile.name}.pcm.tmp")
        if (pcmTmpFile.exists()) {
            pcmTmpFile.delete()
            pcmTmpFile.name
        }
    }

    /**
     * Returns half the sample count rounded down to even, capped at 259,200 (48,000 × 2.7 s × 2
     * channels). 1001 samples give 500, and zero or negative counts give 0.
     */
    private fun computeOverlap(samples: Int): Int {
        val crossfadeSamples = (SAMPLE_RATE * CROSSFADE_MS / 1000L).toInt() * CHANNEL_COUNT
        if (crossfadeSamples <= 0 || samples <= 0) return 0
        return minOf(crossfadeSamples, if (samples > 0) samples / 2 / 2 * 2 else 0)
    }

    companion object {
        private const val SAMPLE_RATE = 48000
        private const val CHANNEL_COUNT = 2
        private const val CROSSFADE_MS = 2700L
        private const val RMS_WINDOW_SIZE = 64
    }
}
