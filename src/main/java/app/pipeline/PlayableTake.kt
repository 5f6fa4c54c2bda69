/*
 * Holds one recorded take of an affirmation from one perspective, with its file path and an
 * optional duration.
 */
package app.pipeline

import app.journey3.Perspective

data class PlayableTake(
    val affirmationId: String,
    val perspective: Perspective,
    val filePath: String,
    val createdAt: Long,
    val durationMs: Int?,
    val recordingId: String,
)
