package app.db.queries2

/**
 * State of a download_queue row, stored by constant name.
 */
enum class DownloadStatus {
    QUEUED,
    DOWNLOADING,
    PAUSED,
    DECRYPTING,
    COMPLETED,
    FAILED,
    CANCELLED,
}
