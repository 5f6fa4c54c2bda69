package app.audio4

/**
 * How loud a user recording came out, by its measured loudness. [targetLufs] is the loudness a take
 * of that class is normalised to (-16 LUFS, the target RecordingProcessor reports).
 */
enum class RecordingQuality(val targetLufs: Float) {
    GENTLE(-16f),
    STANDARD(-16f),
    CONFIDENT(-16f)
}
