package app.diagnostics

/** The top frames of [error]'s stack trace ("Class.method(File.kt:12)"), for a diagnostic event. */
fun stackFrames(error: Throwable, limit: Int = 8): List<String> = error.stackTrace.take(limit).map { it.toString() }
