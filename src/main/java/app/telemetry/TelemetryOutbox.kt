package app.telemetry

import android.content.Context
import java.io.File

/**
 * Local outbox for telemetry events, stored one line per entry.
 */
class TelemetryOutbox(context: Context) {
    @JvmField val file = File(context.filesDir, "telemetry_outbox.jsonl")
    @JvmField val lock = Any()

    fun readEntries(): List<String> {
        return if (file.exists()) {
            // Blank lines are skipped, so the count given to removeFirstEntries refers to
            // non-blank entries only.
            file.readLines().filter { it.isNotBlank() }
        } else {
            emptyList()
        }
    }

    /**
     * Removes the first [count] entries from the outbox and rewrites the file.
     */
    fun removeFirstEntries(count: Int) {
        synchronized(lock) {
            try {
                val all = readEntries()
                // A count at or above the entry total deletes the file. A negative count makes
                // drop throw, which the catch swallows, leaving the file unchanged.
                val remaining = all.drop(count)
                if (remaining.isEmpty()) {
                    file.delete()
                } else {
                    writeEntries(remaining)
                }
            } catch (_: Exception) {
                // Failures are ignored.
            }
        }
    }

    fun writeEntries(entries: List<String>) {
        // Ends the file with a newline so a later line does not join the last entry.
        val content = entries.joinToString("\n") + if (entries.isEmpty()) "" else "\n"
        file.writeText(content)
    }
}
