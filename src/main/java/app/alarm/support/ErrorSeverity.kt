package app.alarm.support

/** How serious an error shown through [ErrorView] is. */
enum class ErrorSeverity {
    INFO,
    WARNING,
    ERROR,
}
