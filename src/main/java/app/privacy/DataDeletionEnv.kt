package app.privacy

import affirmation.UserRepository
import android.content.Context
import app.quickplay.HomeJourneyPreferences
import app.quickplay.InstantPlayStore
import app.telemetry.PrivacyManager
import com.dalsatro.app.crash.CrashReportStore
import com.dalsatro.app.data.db.AppDatabase
import java.io.File

/**
 * The stores and helpers that a local data deletion works on.
 */
class DataDeletionEnv(
    val context: Context,
    val appDatabase: AppDatabase,
    val privacyManager: PrivacyManager,
    val crashReportStore: CrashReportStore,
    val userRepository: UserRepository,
    val instantPlayBlendRegistry: InstantPlayStore,
    val instantPlayPreferences: HomeJourneyPreferences,
) {

    /**
     * Directories that hold recordings and alarm sounds. The internal recordings
     * directory is created if it is missing.
     */
    val recordingDirs: List<File>
        get() =
            listOf(
                File(context.filesDir, "recordings").apply { if (!exists()) mkdirs() },
                context.getExternalFilesDir("recordings"),
                File(context.filesDir, "alarm_sounds"),
            ).filterNotNull()

    /**
     * Deletes all files and subdirectories within [dir].
     * Returns the count of files deleted.
     */
    fun clearDirectory(dir: File): Int {
        // A missing path or a plain file gives 0, so callers can pass directories that may not
        // exist.
        if (!dir.exists() || !dir.isDirectory) return 0
        var deleted = 0
        // listFiles returns null on an I/O error, in which case nothing is deleted and 0 is
        // returned.
        dir.listFiles()?.forEach { child ->
            if (child.isDirectory) {
                // Empty the subdirectory first, since File.delete fails on a non-empty directory.
                // Only files add to the count, not directories.
                deleted += clearDirectory(child)
                child.delete()
            } else {
                if (child.delete()) deleted++
            }
        }
        return deleted
    }
}
