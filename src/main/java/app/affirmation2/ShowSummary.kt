/*
 * Recording-screen state carrying completed and skipped counts, completed ids and an optional
 * category slug.
 */
package app.affirmation2

data class ShowSummary(
    val completedCount: Int,
    val skippedCount: Int,
    val completedIds: ArrayList<String>,
    val categorySlug: String?,
    val preBlitzRecordedCount: Int,
) : RecordingScreenState
