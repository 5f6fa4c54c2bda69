/*
 * Blends a list of nuggets into one stereo, 16-bit, 48 kHz WAV file at the owner's output path.
 * run first checks free disk space and takes a partial wake lock. It then writes an optional
 * prefix and each mixed nugget as raw PCM to a ".pcm.tmp" file, crossfading neighbours whose
 * indices are consecutive. Nuggets are mixed four at a time on owner.mixDispatcher but written in
 * list order. The PCM is then copied behind a 44-byte header into a ".tmp" file, which replaces
 * the output file. Once the try block starts, the finally block removes temp files, releases the
 * lock and clears the owner's pending collections, whatever the outcome.
 */
package app.audio4

import android.os.PowerManager
import android.util.Log
import app.core.AppUtils
import java.io.File
import java.io.FileInputStream
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class BlendWavCoroutine(
    private val nuggets: List<Pair<Int, *>>,
    private val owner: AudioProcessor,
    private val audioData: ByteArray?,
    private val tailSamples: Long,
    private val progressCallback: ((Int, Int) -> Unit)?
) {
    suspend fun run(scope: CoroutineScope): BlendResult? {
        AppUtils.checkSuspendState()
        // About 500 KB per nugget plus 10 MB of headroom
        val factor = nuggets.size * 500000L + 10485760L

        val parent = owner.outputFile.parentFile
        // A null parent skips the check by treating space as unlimited. For example, 20 nuggets
        // need 20 × 500000 + 10485760 = 20485760 bytes, logged as 20005KB required.
        val available = parent?.usableSpace ?: Long.MAX_VALUE
        if (available < factor) {
            val aKb = available / 1024
            val rKb = factor / 1024
            Log.e("MwNuggetBlendWriter", "Insufficient disk space: ${aKb}KB available, ${rKb}KB required for ${nuggets.size} nuggets")
            return null
        }

        val svc = owner.context.getSystemService("power")
        val wl = (svc as? PowerManager)?.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "dalsatro:blend")
        wl?.let {
            // Without reference counting, a single release frees the lock. The 300000 ms timeout
            // lets it lapse after five minutes even if release is never reached.
            it.setReferenceCounted(false)
            it.acquire(300000L)
        }

        // Both temp files sit in the output's own directory, so the final renameTo stays within
        // one directory.
        val pcmResult = File(owner.outputFile.parentFile, owner.outputFile.name + ".tmp")
        val pcmTemp = File(owner.outputFile.parentFile, owner.outputFile.name + ".pcm.tmp")

        var attenedNuggets = 0
        var totalSamples: Long = 0L

        try {
            RandomAccessFile(pcmTemp, "rw").use { pcmStream ->
                if (audioData != null && audioData.isNotEmpty()) {
                    val prefix = owner.preparePrefix(audioData)
                    pcmStream.write(prefix)
                    // Counts 16-bit samples across both channels, not frames; durationMs halves
                    // this later.
                    totalSamples += prefix.size / 2
                }

                // Tail of the previous nugget, held back so it can be crossfaded into the next one
                var pending: ByteArray? = null
                var pendingIndex: Int? = null

                // Mix up to four nuggets in parallel, then write them in order
                for (chunk in nuggets.chunked(4)) {
                    // Checked only between chunks, so a close takes effect after the current chunk
                    // finishes. Returning here still closes the stream and runs the finally
                    // cleanup.
                    if (owner.closed.get()) {
                        Log.w("MwNuggetBlendWriter", "Blend cancelled during mixing \u2014 aborting")
                        return null
                    }

                    // Awaiting in chunk order keeps the output in list order however the mixes
                    // finish. A mix that throws rethrows from await and is caught below as a
                    // failed blend.
                    val attenedData = chunk
                        .map { node -> scope.async(owner.mixDispatcher) { owner.mixNugget(node) } }
                        .map { it.await() }

                    for ((i, attenedCopy) in attenedData.withIndex()) {
                        val index = chunk[i].first
                        // A failed nugget flushes the held tail without a crossfade. Clearing
                        // pendingIndex stops the next nugget from being faded across the gap.
                        if (attenedCopy == null) {
                            Log.w("MwNuggetBlendWriter", "Nugget $index: mix failed \u2014 skipped")
                            pending?.let {
                                pcmStream.write(it)
                                totalSamples += it.size / 2
                            }
                            pending = null
                            pendingIndex = null
                            continue
                        }

                        // Crossfade only between consecutive nuggets
                        val carry = if (pending != null && pendingIndex != null && index == pendingIndex + 1) {
                            val crossfade = owner.crossfade(pcmStream, pending, attenedCopy)
                            totalSamples += crossfade.samplesWritten
                            crossfade.carrySamples
                        } else {
                            pending?.let {
                                pcmStream.write(it)
                                totalSamples += it.size / 2
                            }
                            0
                        }

                        val segment = owner.writeSegment(pcmStream, attenedCopy, carry)
                        totalSamples += segment.samplesWritten
                        pending = segment.tail
                        pendingIndex = index
                        // Only successful mixes advance the count, so with skipped nuggets the
                        // progress callback never reports the full total.
                        val mixed = ++attenedNuggets
                        progressCallback?.invoke(mixed, nuggets.size)
                    }
                }

                // The last held tail must reach the file before the fade-out, which works on the
                // totalSamples already written.
                pending?.let {
                    pcmStream.write(it)
                    totalSamples += it.size / 2
                }

                if (tailSamples > 0L && totalSamples > 0L) {
                    owner.fadeOutTail(pcmStream, totalSamples, tailSamples)
                }
            }

            // Checked after the stream closes. A written prefix alone still yields no result.
            if (attenedNuggets == 0) {
                Log.w("MwNuggetBlendWriter", "All nugget reads failed \u2014 no blend produced")
                return null
            }

            val pcmLen = pcmTemp.length()
            // Stereo 16-bit frames at 48 kHz
            val durationMs = totalSamples / 2 * 1000 / 48000

            RandomAccessFile(pcmResult, "rw").use { wavStream ->
                val wavLen = 36L + pcmLen
                // 44-byte WAV header: PCM, 2 channels, 48 kHz, 16-bit
                val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
                header.put("RIFF".toByteArray(Charsets.UTF_8))
                header.putInt(wavLen.toInt())
                header.put("WAVE".toByteArray(Charsets.UTF_8))
                header.put("fmt ".toByteArray(Charsets.UTF_8))
                header.putInt(16)
                header.putShort(1.toShort())
                header.putShort(2.toShort())
                header.putInt(48000)
                // Byte rate is 48000 frames × 4 bytes. Block align 4 is 2 channels × 2 bytes.
                header.putInt(192000)
                header.putShort(4.toShort())
                header.putShort(16.toShort())
                header.put("data".toByteArray(Charsets.UTF_8))
                header.putInt(pcmLen.toInt())
                wavStream.write(header.array())

                FileInputStream(pcmTemp).use { inputStream ->
                    val buffer = ByteArray(262144)
                    // Copies in 256 KiB blocks until read returns -1 at end of file.
                    while (true) {
                        val read = inputStream.read(buffer)
                        if (read != -1) {
                            wavStream.write(buffer, 0, read)
                        } else {
                            break
                        }
                    }
                }
            }

            // Any existing output is removed first so the rename does not collide with it.
            if (owner.outputFile.exists()) {
                owner.outputFile.delete()
            }
            if (!pcmResult.renameTo(owner.outputFile)) {
                Log.e("MwNuggetBlendWriter", "Failed to rename ${pcmResult.name} \u2192 ${owner.outputFile.name}")
                // If rename fails, the file is copied with overwrite and then the temp file is
                // dropped.
                pcmResult.copyTo(owner.outputFile, true)
                pcmResult.delete()
            }

            var isPartial = attenedNuggets < nuggets.size
            if (isPartial) {
                Log.w("MwNuggetBlendWriter", "Blend is PARTIAL: $attenedNuggets/${nuggets.size} nuggets included (${nuggets.size - attenedNuggets} failed to mix)")
            }

            return BlendResult(
                file = owner.outputFile,
                durationMs = durationMs,
                nuggetCount = attenedNuggets,
                fileSizeBytes = owner.outputFile.length(),
                partial = isPartial
            )
        } catch (e: CancellationException) {
            // This must stay ahead of the Exception catch, because CancellationException is an
            // Exception and would otherwise be turned into a null return instead of being
            // rethrown.
            Log.w("MwNuggetBlendWriter", "Blend cancelled")
            pcmResult.delete()
            throw e
        } catch (e: Exception) {
            Log.e("MwNuggetBlendWriter", "Blend encoding failed", e)
            pcmResult.delete()
            return null
        } finally {
            pcmTemp.delete()
            // After a successful rename pcmResult no longer exists, so this only removes leftovers
            // from failed paths.
            if (pcmResult.exists()) {
                pcmResult.delete()
            }
            if (wl != null) {
                try {
                    // The timeout may already have released the lock, hence the isHeld check.
                    if (wl.isHeld) {
                        wl.release()
                    }
                } catch (e: Exception) {
                    // Releasing the wake lock is best effort
                }
            }
            // Each collection is cleared under its own monitor on every outcome, including
            // cancellation.
            synchronized(owner.pendingSet) { owner.pendingSet.clear() }
            synchronized(owner.pendingList) { owner.pendingList.clear() }
        }
    }
}
