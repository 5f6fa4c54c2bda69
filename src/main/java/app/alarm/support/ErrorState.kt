package app.alarm.support

/**
 * The error a screen shows (AlarmViewModel, AffirmViewModel): its message and severity, the
 * actions offered with it (a retry), whether it may be dismissed, and the source details.
 */
data class ErrorState(
    val message: String,
    val severity: ErrorSeverity,
    val actions: List<() -> Unit>,
    val dismissible: Boolean,
    val details: String? = null,
)
