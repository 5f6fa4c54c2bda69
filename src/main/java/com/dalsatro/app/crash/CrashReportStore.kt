package com.dalsatro.app.crash

import android.content.Context
import android.util.Log
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Persists crash reports as local .crash files under the app's files/crash_reports/ directory.
 * Each report contains timestamp, thread name, stacktrace, breadcrumb identifiers, and context keys.
 * Reports are automatically rotated: max 50 files or 30 days retention, whichever is reached first.
 */
@Singleton
class CrashReportStore @Inject constructor(
    @ApplicationContext private val context: Context
) {

    companion object {
        private const val TAG = "CrashReportStore"
        private const val FILE_EXTENSION = ".crash"
        private const val DIR_NAME = "crash_reports"
        private const val MAX_REPORTS = 50
        private const val RETENTION_DAYS = 30
    }

    private val crashDir: File by lazy {
        File(context.filesDir, DIR_NAME).also { it.mkdirs() }
    }

    /**
     * Save a crash report to local storage.
     */
    fun saveCrashReport(
        throwable: Throwable,
        breadcrumbs: List<String>,
        contextKeys: Map<String, String>,
        threadName: String,
        uploadEligible: Boolean = true
    ) {
        try {
            // Old reports are pruned before the new file is written. Fifty-five existing files
            // leave the 49 newest, and the new report brings the total to 50.
            pruneOldReports()

            val timestamp = System.currentTimeMillis()
            // Fixed-width, zero-padded fields with Locale.US digits make file names sort in time
            // order. Two reports in the same millisecond get the same name, and the second
            // replaces the first.
            val dateStr = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-SSS", Locale.US)
                .format(Date(timestamp))
            val fileName = "crash_${dateStr}${FILE_EXTENSION}"
            val file = File(crashDir, fileName)

            // The severity label comes from uploadEligible, so "fatal" and an eligible upload
            // always go together.
            val eligibilityLabel = if (uploadEligible) "fatal" else "non_fatal"
            val content = buildContent(throwable, breadcrumbs, contextKeys, threadName, timestamp, dateStr, eligibilityLabel, uploadEligible)
            file.writeText(content)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to save crash report", e)
        }
    }

    /**
     * Read the full content of a crash report.
     * Returns null if the file is missing or cannot be read.
     */
    fun readReport(file: File): String? {
        return try {
            file.readText()
        } catch (e: Exception) {
            Log.e(TAG, "Failed to read crash report: ${file.name}", e)
            null
        }
    }

    /**
     * List all available crash report files, sorted newest first.
     */
    fun getReports(): List<File> {
        val dir = crashDir
        val files = dir.listFiles { file, name -> isCrashFile(file, name) }
        if (files == null) return emptyList()
        // Sorting by name is newest-first only because of the timestamp format used in
        // saveCrashReport.
        return files.sortedByDescending { it.name }
    }

    /**
     * Parse upload_eligible from a crash file, stopping at the first matching line.
     * Default true if not specified.
     */
    fun isUploadEligible(file: File): Boolean {
        // The header line is written before the context entries, so a context key named
        // upload_eligible cannot be read first. A missing line or a read failure both give true.
        return try {
            file.useLines(Charsets.UTF_8) { lines ->
                lines
                    .firstOrNull { it.startsWith("upload_eligible:") }
                    ?.substringAfter("upload_eligible:")
                    ?.trim()
                    ?.equals("true", ignoreCase = true) ?: true
            }
        } catch (e: Exception) {
            Log.w(TAG, "Failed to parse upload_eligible for ${file.name}, defaulting true", e)
            true
        }
    }

    /**
     * Return the number of stored crash reports.
     */
    fun reportCount(): Int = getReports().size

    /**
     * Delete all crash reports from disk.
     */
    fun deleteAll() {
        // This deletes every file in the directory, not only .crash files.
        crashDir.listFiles()?.forEach { it.delete() }
    }

    /**
     * Total size of all crash reports in bytes.
     */
    fun totalSizeBytes(): Long = getReports().sumOf { it.length() }

    private fun buildContent(
        throwable: Throwable,
        breadcrumbs: List<String>,
        contextKeys: Map<String, String>,
        threadName: String,
        timestamp: Long,
        dateStr: String,
        severity: String = "fatal",
        uploadEligible: Boolean = true
    ): String = buildString {
        appendLine("=== DALSATRO CRASH REPORT ===")
        appendLine("timestamp: $timestamp")
        appendLine("date: $dateStr")
        appendLine("thread: $threadName")
        appendLine("severity: $severity")
        appendLine("upload_eligible: $uploadEligible")
        appendLine()
        appendLine("--- CONTEXT ---")
        contextKeys.forEach { (key, value) ->
            appendLine("$key: $value")
        }
        appendLine()
        appendLine("--- EXCEPTION ---")
        appendLine("class: ${throwable.javaClass.name}")
        appendLine("message: ${throwable.message}")
        appendLine()
        appendLine("--- STACKTRACE ---")
        appendLine(throwable.stackTraceToString())
        if (throwable.cause != null) {
            var cause: Throwable? = throwable.cause
            var depth = 0
            // The depth limit stops a cyclic cause chain from looping forever. The report holds at
            // most five causes, numbered 1 to 5.
            while (cause != null && depth < 5) {
                appendLine()
                appendLine("--- CAUSED BY (${ ++depth}) ---")
                appendLine("class: ${cause.javaClass.name}")
                appendLine("message: ${cause.message}")
                appendLine(cause.stackTraceToString())
                cause = cause.cause
            }
        }
        if (breadcrumbs.isNotEmpty()) {
            appendLine()
            appendLine("--- BREADCRUMBS (most recent last) ---")
            breadcrumbs.forEach { appendLine("  • $it") }
        }
        appendLine()
        appendLine("=== END REPORT ===")
    }

    private fun isCrashFile(file: File, name: String): Boolean {
        return name.endsWith(FILE_EXTENSION)
    }

    private fun pruneOldReports() {
        val files = getReports()
        // Keep only MAX_REPORTS newest
        if (files.size >= MAX_REPORTS) {
            files.drop(MAX_REPORTS - 1).forEach { file ->
                file.delete()
            }
        }
        // Remove reports older than RETENTION_DAYS
        val cutoff = System.currentTimeMillis() - (RETENTION_DAYS.toLong() * 24 * 60 * 60 * 1000)
        // Age is taken from the file's lastModified time, not from the date in its name.
        files.filter { it.lastModified() < cutoff }.forEach { file ->
            file.delete()
        }
    }
}
