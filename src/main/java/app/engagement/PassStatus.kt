package app.engagement

/**
 * Outcome of an engagement pass; RetentionCheckWorker maps SUCCESS and ERROR to its work result.
 * RetentionComputeDaemon reports a finished pass as [DONE] and a pass skipped in quiet hours as
 * [RETRY] (the worker's next periodic run is the retry).
 */
enum class PassStatus {
    SUCCESS,
    ERROR;

    companion object {
        val DONE get() = SUCCESS
        val RETRY get() = ERROR
    }
}
