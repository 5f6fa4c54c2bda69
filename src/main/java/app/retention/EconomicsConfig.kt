package app.retention

/** Free-session economics limits (SessionFinalizer). */
object EconomicsConfig {
    /** A free session previews its first cycle only: reaching cycle index 1 consumes the preview (AllowanceChecker's claimed free cycle). */
    const val PREVIEW_CYCLE_LIMIT = 1
}
