/*
 * Pairs one entry id with its exposure status, heard duration and heard percentage.
 */
package app.journey3

data class ExposureStatusUpdate(
    val entryId: String,
    val status: ExposureStatus,
    val heardDurationMs: Int,
    val heardPercent: Float
)
