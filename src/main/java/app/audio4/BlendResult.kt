/*
 * Holds one finished mixed audio file with its duration, count, byte size, codec label and partial
 * flag.
 */
package app.audio4

import java.io.File

data class BlendResult(
    val file: File,
    val durationMs: Long,
    val nuggetCount: Int,
    val fileSizeBytes: Long,
    val codec: String = "pcm_s16le_wav_mixed",
    val partial: Boolean
)
