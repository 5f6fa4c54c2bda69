/*
 * Records room noise from the microphone as 48 kHz mono 16-bit samples, builds the processor's
 * noise profile from what was read, then returns those samples. The job runs as a suspend function
 * taking a scope. It first checks the permission and that the processor is not already recording.
 * The recorder is always stopped and released before the profile is built.
 */
package app.audio4

import android.Manifest
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineScope

/**
 * Records [durationMs] of room noise (48 kHz mono 16-bit, the format of the takes), builds the
 * processor's noise profile from it and returns the samples read.
 */
internal class AudioCaptureJob(
    private val processor: RecordingProcessor,
    private val durationMs: Int,
) : suspend (CoroutineScope) -> ShortArray {

    override suspend fun invoke(scope: CoroutineScope): ShortArray {
        if (ContextCompat.checkSelfPermission(processor.context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            throw SecurityException("RECORD_AUDIO permission not granted")
        }
        if (processor.isRecording) throw IllegalStateException("Already recording")
        val minBufferSize = AudioRecord.getMinBufferSize(48000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
        // A zero or negative result is the platform's error code, not a size.
        if (minBufferSize <= 0) throw IllegalStateException("AudioRecord.getMinBufferSize failed")
        // The buffer is four times the minimum, or 96000 bytes if that is larger, which is one
        // second of 48 kHz 16-bit mono.
        val record = AudioRecord(MediaRecorder.AudioSource.VOICE_RECOGNITION, 48000, AudioFormat.CHANNEL_IN_MONO,
            AudioFormat.ENCODING_PCM_16BIT, maxOf(minBufferSize * 4, 96000))
        if (record.state != AudioRecord.STATE_INITIALIZED) {
            record.release()
            throw IllegalStateException("AudioRecord failed to initialize")
        }
        // Long math avoids overflow: 2000 ms gives 96000 samples, and a negative duration gives an
        // empty array, so nothing is read.
        val samples = ShortArray((48000L * durationMs.coerceAtLeast(0) / 1000L).toInt())
        var filled = 0
        try {
            record.startRecording()
            while (filled < samples.size) {
                // minBufferSize counts bytes, so half of it is that buffer in 16-bit samples.
                val read = record.read(samples, filled, minOf(minBufferSize / 2, samples.size - filled))
                // A zero or error result ends the capture early, and only the samples filled so
                // far are kept.
                if (read <= 0) break
                filled += read
            }
        } finally {
            try { record.stop() } catch (ignored: Exception) { }
            record.release()
        }
        val captured = samples.copyOf(filled)
        processor.buildNoiseProfile(captured)
        return captured
    }
}
