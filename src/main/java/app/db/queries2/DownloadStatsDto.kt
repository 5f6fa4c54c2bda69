/*
 * Carries download counts per status plus byte totals. Every field may be null.
 */
package app.db.queries2

data class DownloadStatsDto(
    val total: Int?,
    val queued: Int?,
    val downloading: Int?,
    val completed: Int?,
    val failed: Int?,
    val paused: Int?,
    val cancelled: Int?,
    val totalBytes: Long?,
    val downloadedBytes: Long?
)
