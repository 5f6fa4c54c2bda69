/*
 * Implements a two-argument function whose behaviour depends on kind: kind 0 decodes an audio file
 * into a caller-supplied ShortArray of PCM samples, and any other kind publishes a playback
 * position to mixConfig.positionState. Decoding first tries the AsyncDecoder held in
 * mixConfig.decoder.scope. If that is absent or throws, a synchronous MediaExtractor/MediaCodec
 * loop runs instead; it feeds compressed samples in, drains 16-bit PCM out through
 * AudioDecoder.toShortBuffer, and stops only at the codec's end-of-stream flag. A created codec is
 * counted in AudioDecoder.activeCodecCount and peakCodecCount, then stopped, released and
 * uncounted in a finally block, while the extractor is released in an outer finally.
 */
package app.audio4

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.util.Log
import java.io.File

/**
 * Arguments arrive untyped and each branch casts them, so arguments of the wrong type fail with
 * ClassCastException.
 */
class DecodeAction(
    val mixConfig: JourneyPlayer,
    val kind: Int
) : Function2<Any?, Any?, Any> {

    companion object {
        private const val TAG = "MwAudioDecoder"
    }

    /**
     * Returns the number of samples written for kind 0, or Unit for any other kind.
     */
    override fun invoke(p1: Any?, p2: Any?): Any {
        when (kind) {
            0 -> {
                val path = p1 as String
                val dest = p2 as ShortArray
                val decoder = mixConfig.decoder
                val file = File(path)
                // A missing file throws IllegalArgumentException even when dest is empty; after
                // that check, an empty dest returns 0 without opening the file.
                require(file.exists()) { "Audio file not found: $path" }
                if (dest.isEmpty()) return 0
                val ad: AsyncDecoder? = decoder.scope.value
                // If an AsyncDecoder is available, its result is returned directly; any exception
                // from it is logged and the synchronous path below runs with the same dest.
                if (ad != null) {
                    try {
                        return ad.decodeToPcm(path, dest)
                    } catch (e: Exception) {
                        Log.w(TAG, "OD-S1.1c: Async decode failed, falling back to sync: ${e.message}")
                    }
                }
                val extractor = MediaExtractor()
                var mc: MediaCodec? = null
                try {
                    extractor.setDataSource(path)
                    var trackIndex: Int? = null
                    // Picks the first track whose MIME type starts with audio/; a track without a
                    // MIME string is treated as an empty string and skipped.
                    for (i in 0 until extractor.trackCount) {
                        val f = extractor.getTrackFormat(i)
                        val m = f.getString(MediaFormat.KEY_MIME) ?: ""
                        if (m.startsWith("audio/")) { trackIndex = i; break }
                    }
                    require(trackIndex != null) { "No audio track found in $path" }
                    extractor.selectTrack(trackIndex)
                    val format = extractor.getTrackFormat(trackIndex)
                    val mime = requireNotNull(format.getString(MediaFormat.KEY_MIME)) {
                        "No MIME type in audio track"
                    }
                    val pipelineSampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE)
                    val channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
                    // Sample rate and channel count are only read, never converted: a 44100 Hz
                    // source is copied as is, and this warning is the only trace of the mismatch.
                    if (pipelineSampleRate != 48000) {
                        Log.w(TAG, "OD-S2.1: decodeInternalInto does not resample non-48000 sources ($pipelineSampleRate Hz at $path); use decodeFile() for Opus segments")
                    }
                    // Duration is 0 when the container reports none; it is only used by the
                    // silence fallbacks below.
                    val durationUs = if (format.containsKey(MediaFormat.KEY_DURATION))
                        format.getLong(MediaFormat.KEY_DURATION) else 0L

                    try {
                        // A codec that cannot be allocated yields silence instead of failing.
                        val codec = try {
                            // mc is set as soon as creation succeeds, so the finally block below
                            // can lower the active count again; peakCodecCount keeps the highest
                            // count seen, e.g. with 3 codecs open it becomes at least 3.
                            MediaCodec.createDecoderByType(mime).also { created ->
                                mc = created
                                // Track active codec count and its peak
                                val codecCount = AudioDecoder.activeCodecCount.incrementAndGet()
                                AudioDecoder.peakCodecCount.updateAndGet { maxOf(it, codecCount) }
                            }
                        } catch (e: Exception) {
                            Log.e(TAG, "decodeInto: codec allocation failed (${AudioDecoder.activeCodecCount.get()} active): ${e.message} \u2014 silence for $path")
                            dest.fill(0.toShort())
                            // Returns whatever AudioDecoder.clampFrameCount derives from the
                            // zeroed dest, the track's rate, channel count and duration; mc is
                            // still null here, so nothing is uncounted.
                            return AudioDecoder.clampFrameCount(
                                dest, pipelineSampleRate, channelCount, durationUs)
                        }

                        try {
                            codec.configure(format, null, null, 0)
                            codec.start()
                        } catch (e: Exception) {
                            // mc is already set here, so after this early return the finally block
                            // still stops, releases and uncounts the codec.
                            Log.e(TAG, "decodeInto: configure/start failed: ${e.message} \u2014 silence for $path")
                            dest.fill(0.toShort())
                            return AudioDecoder.clampFrameCount(
                                dest, pipelineSampleRate, channelCount, durationUs)
                        }

                        // Counts 16-bit samples copied into dest, not bytes, and doubles as the
                        // write offset.
                        var bytesWritten = 0
                        var inputDone = false
                        var outputDone = false
                        var outputTruncated = false
                        while (!outputDone) {
                            // Thread.interrupted clears the flag; re-interrupting restores it, so
                            // code further up still sees the interruption after the PARTIAL
                            // exception passes through the finally blocks.
                            if (Thread.interrupted()) {
                                Thread.currentThread().interrupt()
                                Log.w(TAG, "partialDecode=true path=$path")
                                throw UnpublishedDecodePathException(path, AudioDecodeError.PARTIAL, null)
                            }

                            if (!inputDone) {
                                // Both dequeues wait at most 10 ms (10000 microseconds), so the
                                // interrupt check runs regularly even while the codec is idle.
                                val inIdx = codec.dequeueInputBuffer(10000L)
                                if (inIdx >= 0) {
                                    val inputBuf = codec.getInputBuffer(inIdx) ?: throw RuntimeException("Null input buffer")
                                    val sampleSize = extractor.readSampleData(inputBuf, 0)
                                    // A negative read size means the extractor has no more
                                    // samples; one empty buffer flagged end-of-stream is queued,
                                    // and after that no more input is fed.
                                    if (sampleSize < 0) {
                                        codec.queueInputBuffer(inIdx, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                                        inputDone = true
                                    } else {
                                        codec.queueInputBuffer(inIdx, 0, sampleSize, extractor.sampleTime, 0)
                                        extractor.advance()
                                    }
                                }
                            }

                            val info = MediaCodec.BufferInfo()
                            val outIdx = codec.dequeueOutputBuffer(info, 10000L)
                            // Negative indices, such as a timeout or a format change, simply let
                            // the loop run again.
                            if (outIdx >= 0) {
                                val outputBuf = codec.getOutputBuffer(outIdx) ?: throw RuntimeException("Null output buffer")
                                if (info.size > 0) {
                                    // Once dest is full, further output is still drained and
                                    // released, only marked as truncated, so the loop can still
                                    // reach end of stream.
                                    if (bytesWritten < dest.size) {
                                        val shortBuf = AudioDecoder.toShortBuffer(outputBuf, info)
                                        // Copies as many samples as fit: with 96000 slots, 95000
                                        // already written and a 2048-sample buffer, 1000 are
                                        // copied and the truncation flag is set.
                                        val toCopy = minOf(shortBuf.remaining(), dest.size - bytesWritten)
                                        if (toCopy > 0) {
                                            shortBuf.get(dest, bytesWritten, toCopy)
                                            bytesWritten += toCopy
                                        }
                                        if (bytesWritten >= dest.size && shortBuf.remaining() > 0) {
                                            outputTruncated = true
                                        }
                                    } else {
                                        outputTruncated = true
                                    }
                                }
                                // Every dequeued output buffer is released without rendering
                                // before the end-of-stream flag is tested.
                                codec.releaseOutputBuffer(outIdx, false)
                                if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
                                    outputDone = true
                                }
                            }
                        }

                        if (outputTruncated) {
                            Log.w(TAG, "decodeInto: output truncated to ${dest.size} samples for $path")
                        }
                        // Zero-fills any unused tail, e.g. 60000 decoded samples into a 96000-slot
                        // dest leaves slots 60000 to 95999 silent and returns 60000.
                        if (bytesWritten < dest.size) {
                            dest.fill(0.toShort(), bytesWritten, dest.size)
                        }

                        return minOf(bytesWritten, dest.size)
                    } finally {
                        mc?.let {
                            // A failure in stop is swallowed so that release and the counter
                            // decrement still happen.
                            try {
                                it.stop()
                            } catch (e: Exception) {
                                e.message
                            }
                            it.release()
                            AudioDecoder.activeCodecCount.decrementAndGet()
                        }
                    }
                } finally {
                    extractor.release()
                }
            }
            else -> {
                // Any other kind takes two Longs and stores them with their ratio, e.g. 30000 and
                // 120000 give a fraction of 0.25.
                val required = p1 as Long
                val decoder = p2 as Long
                mixConfig.positionState.value = PlaybackPosition(required, decoder, required.toFloat() / decoder)
                return Unit
            }
        }
    }
}
