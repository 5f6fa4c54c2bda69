package retry

import app.alarm.support.ErrorSeverity
import app.alarm.support.ErrorView

/**
 * Runs [block]; when it throws, the view shows the message [failureMessage] makes of the
 * exception as an error whose retry action is [retry] (RetrySaveAlarms: save the alarms again).
 */
suspend fun ErrorView.executeWithRetry(
    block: suspend () -> Unit,
    failureMessage: (Throwable) -> Any?,
    retry: () -> Unit,
) {
    try {
        block()
    } catch (e: kotlinx.coroutines.CancellationException) {
        throw e
    } catch (e: Exception) {
        showError(failureMessage(e).toString(), ErrorSeverity.ERROR, retry, null)
    }
}
