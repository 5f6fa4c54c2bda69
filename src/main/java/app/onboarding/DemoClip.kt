package app.onboarding

import android.content.Context
import app.audio4.AudioAnalysis
import app.audio4.AudioDecoder
import java.io.File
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
        val decoded = runCatching { decodeMono(context, source) }.getOrNull() ?: return@withContext null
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
        file.writeBytes(AudioAnalysis.wavBytes(out, rate, 2))
        DemoClip(file)
    }

/** Decodes the recording with the app's AudioDecoder to 16-bit mono samples (channels averaged) and its sample rate. */
private fun decodeMono(context: Context, source: File): Pair<ShortArray, Int> {
    val pcm = AudioDecoder(context).decodeToPcm(source.absolutePath)
    val channels = pcm.channelCount
    val mono = ShortArray(pcm.samples.size / channels) { i ->
        (0 until channels).sumOf { pcm.samples[i * channels + it].toInt() }.div(channels).toShort()
    }
    return mono to pcm.sampleRate
}
