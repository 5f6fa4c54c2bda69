package app.privacy

import android.util.Log
import app.affirmation.core.CommonUtils
import app.db.adapters.JourneyUtils
import app.telemetry.PrivacyLevel
import com.velroren.sdk.android.data.db.CatalogDatabase
import com.velroren.sdk.android.data.db.UserDatabase
import java.io.File
import kotlinx.coroutines.launch

/**
 * Removes the user's data from the stores this app writes to.
 * Returns a [DeletionResult] summarising what was cleared.
 */
class DataDeletion(private val env: DataDeletionEnv) {
    /**
     * Wipes the local footprint: the app database, the SDK databases, recordings, Instant Play
     * journeys, crash reports, preferences, DataStore, cache, and privacy settings. Each step runs
     * on its own; a failing step is logged and reported in the result's errors.
     */
    suspend fun run(): DeletionResult {
        // Every failing step adds one line here, and isSuccess is true only when this list stays
        // empty.
        val errors = mutableListOf<String>()

        val dbCleared =
            try {
                env.appDatabase.clearAllTables()
                true
            } catch (e: Exception) {
                Log.e(TAG, "Failed to clear AppDatabase", e)
                errors += "Database clear failed: ${e.message}"
                false
            }

        // Delete SDK databases (CatalogDatabase + UserDatabase)
        try {
            // Close both SDK databases before deleting their files, so no open connection keeps
            // them in use.
            CatalogDatabase.INSTANCE?.close()
            CatalogDatabase.INSTANCE = null
            UserDatabase.clearCachedKeys()
            listOf("dalsatro_catalog.db", "dalsatro_user.db").forEach { name ->
                val dbFile = env.context.getDatabasePath(name)
                if (dbFile.exists()) {
                    dbFile.delete()
                    // Also delete WAL and SHM files
                    File(dbFile.path + "-wal").delete()
                    // The -wal and -shm sidecar files hold database content too, so deleting only
                    // the main file would leave it behind.
                    File(dbFile.path + "-shm").delete()
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to delete SDK database", e)
            errors += "SDK database delete failed: ${e.message}"
        }

        // Recordings and alarm sounds
        var recordingsDeleted = 0
        try {
            val wipe = JourneyUtils.wipeFiles(env.recordingDirs)
            recordingsDeleted = wipe.deletedFiles
            // A null from formatSurvivors means every file went, and no error is added.
            wipe.formatSurvivors("recording")?.let(errors::add)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to delete recordings", e)
            errors += "Recording deletion failed: ${e.message}"
        }

        // Instant Play journeys: the registry, then the blend files
        var blendFilesDeleted = 0
        try {
            // The registry is cleared before the blend files are deleted, so a wipe that stops
            // partway leaves no entry naming a removed file.
            env.instantPlayBlendRegistry.clear()
            val wipe = JourneyUtils.wipeFiles(CommonUtils.getBlendDirs(env.context))
            blendFilesDeleted = wipe.deletedFiles
            wipe.formatSurvivors("Instant Play")?.let(errors::add)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to delete Instant Play journeys", e)
            errors += "Instant Play deletion failed: ${e.message}"
        }

        // Crash reports
        var crashReportsDeleted = 0
        try {
            // Read the count before deleteAll, since it would be zero afterwards.
            crashReportsDeleted = env.crashReportStore.reportCount()
            env.crashReportStore.deleteAll()
        } catch (e: Exception) {
            Log.e(TAG, "Failed to delete crash reports", e)
            errors += "Crash report deletion failed: ${e.message}"
        }

        // Clear SharedPreferences
        val preferencesCleared =
            try {
                // The editor clear empties the in-memory copy, which deleting the XML files below
                // would not reach.
                env.instantPlayPreferences.getPrefs().edit().clear().apply()
                // Also delete the shared_prefs directory files
                File(env.context.applicationInfo.dataDir, "shared_prefs").let { prefsDir ->
                    if (prefsDir.exists() && prefsDir.isDirectory) {
                        prefsDir.listFiles()?.forEach { it.delete() }
                    }
                }
                true
            } catch (e: Exception) {
                Log.e(TAG, "Failed to delete SharedPreferences", e)
                errors += "Preferences deletion failed: ${e.message}"
                false
            }

        // Delete DataStore files
        try {
            val datastoreDir = File(env.context.filesDir, "datastore")
            if (datastoreDir.exists()) {
                datastoreDir.deleteRecursively()
            }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to delete DataStore", e)
            errors += "DataStore deletion failed: ${e.message}"
        }

        // Clear cache directories
        var cacheBytes = 0
        try {
            // This counts deleted files, not bytes, and includes the external cache when it
            // exists.
            cacheBytes = env.clearDirectory(env.context.cacheDir)
            env.context.externalCacheDir?.let { cacheBytes += env.clearDirectory(it) }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to clear cache", e)
            errors += "Cache clear failed: ${e.message}"
        }

        // Reset PrivacyManager to defaults
        try {
            val privacyManager = env.privacyManager
            // Clear the stored settings first, then set the live level, so both end at
            // ESSENTIAL_ONLY.
            privacyManager.prefs.edit().clear().apply()
            privacyManager.privacyLevel.value = PrivacyLevel.ESSENTIAL_ONLY
            // The consent change is recorded on the manager's own scope, so run returns without
            // waiting for it.
            privacyManager.scope.launch { privacyManager.recordConsentChange("reset_all") }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to reset privacy manager", e)
            errors += "Privacy reset failed: ${e.message}"
        }

        // DeletionResult is a Java class: (success, databases, recordings, instant-play blend files,
        // preferences, crash reports, cache files, errors).
        return DeletionResult(
            errors.isEmpty(),
            dbCleared,
            recordingsDeleted,
            blendFilesDeleted,
            preferencesCleared,
            crashReportsDeleted,
            cacheBytes,
            ArrayList(errors),
        )
    }

    private companion object {
        const val TAG = "DataDeletionManager"
    }
}
