package app.onboarding

import android.content.Context
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.PI
import kotlin.math.sin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** One clip the voice demo plays for a stage: the recording itself, or a processed copy of it. */
class DemoClip(val filePath: File)

/**
 * The user's recording as this stage presents it: ORIGINAL is the recording itself; the other
 * stages decode it and write a stereo WAV with an echo, a voice circling left and right, or both.
 * Null when the recording can't be decoded, so the demo skips the stage.
 */
suspend fun VoiceDemoStage.generateSyntheticClip(context: Context, source: File): DemoClip? =
    withContext(Dispatchers.IO) {
        if (this@generateSyntheticClip == VoiceDemoStage.ORIGINAL) return@withContext DemoClip(source)
        val decoded = runCatching { decodeMono(source) }.getOrNull() ?: return@withContext null
        val (pcm, rate) = decoded
        val echo = this@generateSyntheticClip != VoiceDemoStage.SPATIAL_3D
        val spatial = this@generateSyntheticClip != VoiceDemoStage.ECHO
        val delay = rate / 4
        val out = ShortArray(pcm.size * 2)
        for (i in pcm.indices) {
            var v = pcm[i].toFloat()
            if (echo && i >= delay) v += 0.45f * pcm[i - delay] + (if (i >= 2 * delay) 0.2f * pcm[i - 2 * delay] else 0f)
            val pan = if (spatial) ((sin(2 * PI * 0.25 * i / rate) + 1) / 2).toFloat() else 0.5f
            out[2 * i] = (v * (1 - pan) * 1.4f).coerceIn(-32768f, 32767f).toInt().toShort()
            out[2 * i + 1] = (v * pan * 1.4f).coerceIn(-32768f, 32767f).toInt().toShort()
        }
        val file = File(context.cacheDir, "voice_demo_${name.lowercase()}.wav")
        writeWav(file, out, rate)
        DemoClip(file)
    }

/** Decodes the first audio track to 16-bit mono samples (channels averaged) and its sample rate. */
private fun decodeMono(source: File): Pair<ShortArray, Int> {
    val extractor = MediaExtractor()
    extractor.setDataSource(source.absolutePath)
    val track = (0 until extractor.trackCount).first {
        extractor.getTrackFormat(it).getString(MediaFormat.KEY_MIME)?.startsWith("audio/") == true
    }
    val format = extractor.getTrackFormat(track)
    extractor.selectTrack(track)
    val codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME)!!)
    codec.configure(format, null, null, 0)
    codec.start()
    val bytes = ByteArrayOutputStream()
    var channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
    val rate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE)
    val info = MediaCodec.BufferInfo()
    var inputDone = false
    try {
        while (true) {
            if (!inputDone) {
                val index = codec.dequeueInputBuffer(10_000)
                if (index >= 0) {
                    val size = extractor.readSampleData(codec.getInputBuffer(index)!!, 0)
                    if (size < 0) {
                        codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                        inputDone = true
                    } else {
                        codec.queueInputBuffer(index, 0, size, extractor.sampleTime, 0)
                        extractor.advance()
                    }
                }
            }
            val index = codec.dequeueOutputBuffer(info, 10_000)
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                channels = codec.outputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
            } else if (index >= 0) {
                val chunk = ByteArray(info.size)
                codec.getOutputBuffer(index)!!.get(chunk)
                bytes.write(chunk)
                codec.releaseOutputBuffer(index, false)
                if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) break
            }
        }
    } finally {
        codec.stop()
        codec.release()
        extractor.release()
    }
    val shorts = ByteBuffer.wrap(bytes.toByteArray()).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
    val mono = ShortArray(shorts.remaining() / channels) { i ->
        (0 until channels).sumOf { shorts.get(i * channels + it).toInt() }.div(channels).toShort()
    }
    return mono to rate
}

/** Writes 16-bit stereo PCM as a WAV file. */
private fun writeWav(file: File, samples: ShortArray, rate: Int) {
    val data = samples.size * 2
    val buffer = ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN)
    buffer.put("RIFF".toByteArray()).putInt(36 + data).put("WAVE".toByteArray())
    buffer.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(2).putInt(rate)
        .putInt(rate * 4).putShort(4).putShort(16)
    buffer.put("data".toByteArray()).putInt(data)
    samples.forEach { buffer.putShort(it) }
    file.writeBytes(buffer.array())
}
