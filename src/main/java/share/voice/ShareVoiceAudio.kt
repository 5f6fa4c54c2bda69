/*
 * Bundles an audio file with its duration in milliseconds and an array of float amplitudes.
 */
package share.voice

import java.io.File

data class ShareVoiceAudio(
    val audioFile: File,
    val durationMs: Long,
    val amplitudes: FloatArray
)
