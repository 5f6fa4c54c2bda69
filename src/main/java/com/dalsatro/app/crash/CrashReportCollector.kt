package com.dalsatro.app.crash

import android.os.Build
import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Inject
import javax.inject.Singleton
import app.telemetry.AnalyticsTracker
import app.telemetry.PrivacyManager

@Singleton
class CrashReportCollector @Inject constructor(
    private val crashReportStore: CrashReportStore,
    private val privacyManager: PrivacyManager,
    private val analyticsCollector: AnalyticsTracker
) {

    companion object {
        private const val TAG = "CrashReportCollector"
        private const val MAX_BREADCRUMBS = 50
    }

    /**
     * Reports copy this list with toList(), so other threads can keep adding breadcrumbs while a
     * report is built.
     */
    private val breadcrumbs = CopyOnWriteArrayList<String>()
    private val contextKeys = mutableMapOf<String, String>()
    private var installed = false
    private var previousHandler: Thread.UncaughtExceptionHandler? = null

    /**
     * Install a global uncaught exception handler. Call once per process start.
     */
    fun install() {
        // Without this guard, a second call would store our own handler as previousHandler, and
        // handleCrash would then chain into itself.
        if (installed) return
        // The existing handler is captured before it is replaced so that a crash still reaches it,
        // which normally ends the process.
        previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            handleCrash(thread, throwable)
        }
        installed = true

        // These keys are added once at install time and appear in every report after that.
        setContext("api_level", Build.VERSION.SDK_INT.toString())
        setContext("consent", privacyManager.getConsentLevel().name)
    }

    /**
     * Record a breadcrumb describing recent app activity.
     * Format: "{timestamp} {message}" — keeps only the most recent entries.
     * @param breadcrumb Human-readable action description.
     */
    fun addBreadcrumb(breadcrumb: String) {
        val entry = "${System.currentTimeMillis()} $breadcrumb"
        breadcrumbs.add(entry)
        // Keep only last N breadcrumbs
        while (breadcrumbs.size > MAX_BREADCRUMBS) {
            // Holds the list at MAX_BREADCRUMBS. Adding the 51st entry drops the oldest one.
            breadcrumbs.removeAt(0)
        }
    }

    /**
     * Return the number of currently-stored breadcrumbs.
     */
    fun breadcrumbCount(): Int = breadcrumbs.size

    /**
     * Set a key-value context entry for the crash report.
     * Example: setContext("playback_state", "buffering").
     */
    fun setContext(key: String, value: String) {
        synchronized(contextKeys) {
            contextKeys[key] = value
        }
    }

    /**
     * Remove a single context key.
     */
    fun removeContext(key: String) {
        synchronized(contextKeys) {
            contextKeys.remove(key)
        }
    }

    /**
     * Record a non-fatal exception. Call this for caught exceptions that should
     * still be reported for diagnostics (e.g., network failures, parse errors).
     */
    fun recordNonFatal(throwable: Throwable, thread: Thread = Thread.currentThread()) {
        try {
            Log.w(TAG, "Non-fatal exception on thread '${thread.name}'", throwable)
            // The map is copied under its lock so the report never reads a map that is being
            // changed. "fatal" goes into the copy only, and it replaces any stored key with that
            // name.
            val ctx = synchronized(contextKeys) { contextKeys.toMap() }
                .plus("fatal" to "false")
            // Non-fatal reports are always saved with uploadEligible = false.
            crashReportStore.saveCrashReport(throwable, breadcrumbs.toList(), ctx, thread.name, uploadEligible = false)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to record non-fatal report", e)
        }
    }

    /**
     * Internal handler for uncaught exceptions.
     * Persists the report, then delegates to the previous handler.
     */
    fun handleCrash(thread: Thread, throwable: Throwable) {
        try {
            Log.e(TAG, "Uncaught exception on thread '${thread.name}'", throwable)
            val ctx = synchronized(contextKeys) { contextKeys.toMap() }
                .plus("fatal" to "true")
            crashReportStore.saveCrashReport(throwable, breadcrumbs.toList(), ctx, thread.name, uploadEligible = true)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to process crash report", e)
        } finally {
            // Always chain to the previous handler
            previousHandler?.uncaughtException(thread, throwable)
        }
    }
}
