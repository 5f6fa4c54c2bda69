package app.social.sharing

/** Where the share export stands: not started, running, done (file ready) or failed. */
enum class ExportState {
    IDLE,
    EXPORTING,
    READY,
    ERROR,
}
