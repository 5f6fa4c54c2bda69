package com.dalsatro.app.crash

import android.util.Log
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Global [CoroutineExceptionHandler] for uncaught exceptions in fire-and-forget coroutines.
 *
 * The handler logs to Logcat only — no report is written locally.
 *
 * @see CoroutineExceptionHandler
 */
@Singleton
class AppCoroutineExceptionHandler @Inject constructor()
    : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    /**
     * Cancellations are skipped because they end coroutines normally. On the JVM, the coroutine
     * CancellationException is this same java.util.concurrent type.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Don't log cancellations — they are normal coroutine lifecycle events
        if (exception is CancellationException) return
        // Nothing is rethrown, so the exception ends here and does not crash the process.
        Log.e(TAG, "Uncaught coroutine exception (log-only, no crash report)", exception)
    }

    companion object {
        private const val TAG = "AppCoroutineEH"
    }
}
