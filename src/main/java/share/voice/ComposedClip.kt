package share.voice

import java.io.File

/** The resulting artifact the share flow consumes. */
data class ComposedClip(
    val outputFile: File,
    val durationMs: Long,
    /** Position (ms) where the user recording ends in the composed clip. */
    val swapAtMs: Long,
    /**
     * Downsampled amplitude envelope for the client-side audio visualizer.
     * Values are normalized to 0..1.
     */
    val amplitudes: FloatArray,
)
