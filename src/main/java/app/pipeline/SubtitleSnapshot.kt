/*
 * Holds one subtitle's text, labels, timing and angle as a data class value; EMPTY sets every
 * field to a blank string, false or zero.
 */
package app.pipeline

data class SubtitleSnapshot(
    val text: String,
    val roleLabel: String,
    val isUserRecording: Boolean,
    val startTimeMs: Long,
    val segmentDurationMs: Int,
    val azimuthDeg: Float,
    val voiceLabel: String,
) {
    companion object {
        val EMPTY = SubtitleSnapshot("", "", false, 0L, 0, 0f, "")
    }
}
