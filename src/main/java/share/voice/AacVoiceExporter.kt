/*
 * Turns voice audio into and out of 16-bit PCM. readWav walks a WAV file's chunk list to the data
 * chunk and scales its samples to floats. encodeAac converts floats back to little-endian shorts,
 * feeds them through a MediaCodec AAC encoder and writes the encoded frames into an MPEG-4 file
 * with MediaMuxer. The two methods share no state.
 */
package share.voice

import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.media.MediaMuxer
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Reads 16-bit PCM WAV recordings into normalized samples and encodes 48 kHz stereo interleaved
 * samples into an AAC .m4a file for the share flow.
 */
class AacVoiceExporter {

    /** The samples of [file]'s data chunk, in file order (interleaved when stereo), scaled to −1..1. */
    fun readWav(file: File): FloatArray {
        val bytes = file.readBytes()
        // Skips the 12-byte RIFF header (RIFF id, size and WAVE tag), so the loop starts at the
        // first chunk header.
        var pos = 12
        while (pos + 8 <= bytes.size) {
            val id = String(bytes, pos, 4, Charsets.US_ASCII)
            val size = ByteBuffer.wrap(bytes, pos + 4, 4).order(ByteOrder.LITTLE_ENDIAN).int
            if (id == "data") {
                val start = pos + 8
                // A size that reads as negative (a length of 2^31 or more, read as a signed int)
                // or that runs past the file is cut at the file's end, so a truncated recording
                // still yields the samples it holds.
                val end = if (size < 0 || start + size > bytes.size) bytes.size else start + size
                val pcm = ByteBuffer.wrap(bytes, start, end - start).order(ByteOrder.LITTLE_ENDIAN)
                // Two bytes per sample, and an odd trailing byte is dropped by the division.
                // Dividing by 32767 maps 32767 to 1 and −32768 to about −1.00003.
                return FloatArray((end - start) / 2) { pcm.short / 32767f }
            }
            // Chunks are padded to an even length.
            pos += 8 + size + (size and 1)
        }
        // Reached when no data chunk is found, including a file too short to hold one chunk
        // header.
        return FloatArray(0)
    }

    /** Encodes [samples] (48 kHz stereo interleaved, −1..1) as AAC-LC into the .m4a file [out]. */
    fun encodeAac(samples: FloatArray, out: File) {
        val format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, SAMPLE_RATE, CHANNELS).apply {
            setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC)
            setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE)
        }
        val pcm = ByteBuffer.allocate(samples.size * 2).order(ByteOrder.LITTLE_ENDIAN)
        // Samples are clamped before the conversion to short so they cannot wrap around: 1.0
        // becomes 32767 and −1.0 becomes −32767.
        for (s in samples) pcm.putShort((s.coerceIn(-1f, 1f) * 32767f).toInt().toShort())
        pcm.flip()
        val codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC)
        val muxer = MediaMuxer(out.absolutePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        // Stays −1 until the encoder reports its output format. The finally block uses it to know
        // whether the muxer was started.
        var track = -1
        try {
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
            codec.start()
            val info = MediaCodec.BufferInfo()
            var inputDone = false
            var framesQueued = 0L
            while (true) {
                if (!inputDone) {
                    val inIndex = codec.dequeueInputBuffer(TIMEOUT_US)
                    if (inIndex >= 0) {
                        val input = codec.getInputBuffer(inIndex)!!
                        input.clear()
                        val n = minOf(input.remaining(), pcm.remaining())
                        val chunk = pcm.slice()
                        chunk.limit(n)
                        input.put(chunk)
                        pcm.position(pcm.position() + n)
                        // The timestamp comes from the frames queued before this buffer. A frame
                        // is 4 bytes of stereo, so after 4096 bytes (1024 frames) the next buffer
                        // starts at 1024 × 1,000,000 / 48,000 = 21,333 µs.
                        val timeUs = framesQueued * 1_000_000L / SAMPLE_RATE
                        framesQueued += n / (2 * CHANNELS)
                        // The buffer holding the last bytes carries end-of-stream. With no samples
                        // at all, the first buffer is queued empty with that flag.
                        inputDone = !pcm.hasRemaining()
                        codec.queueInputBuffer(inIndex, 0, n, timeUs, if (inputDone) MediaCodec.BUFFER_FLAG_END_OF_STREAM else 0)
                    }
                }
                val outIndex = codec.dequeueOutputBuffer(info, TIMEOUT_US)
                when {
                    // The muxer can only start once its track is added, and the track needs the
                    // encoder's actual output format, which arrives before the first encoded
                    // sample.
                    outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
                        track = muxer.addTrack(codec.outputFormat)
                        muxer.start()
                    }
                    outIndex >= 0 -> {
                        val output = codec.getOutputBuffer(outIndex)!!
                        // The codec-config buffer travels in the track format, not as a sample.
                        if (info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG == 0 && info.size > 0 && track >= 0) {
                            output.position(info.offset)
                            output.limit(info.offset + info.size)
                            muxer.writeSampleData(track, output, info)
                        }
                        codec.releaseOutputBuffer(outIndex, false)
                        // The loop ends only when the encoder returns its end-of-stream buffer,
                        // after all queued input has come out.
                        if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) break
                    }
                }
            }
        } finally {
            codec.stop()
            codec.release()
            // MediaMuxer.stop throws if start was never called, so it is only stopped when a track
            // was added.
            if (track >= 0) muxer.stop()
            muxer.release()
        }
    }

    private companion object {
        const val SAMPLE_RATE = 48000
        const val CHANNELS = 2
        const val BIT_RATE = 128_000
        const val TIMEOUT_US = 10_000L
    }
}
