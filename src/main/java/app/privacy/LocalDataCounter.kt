package app.privacy

import android.util.Log
import app.affirmation.sync.UserRepositoryImpl

/**
 * Reads what's on the device before it's wiped — the stored recordings and the blends — for the
 * erase warning. A failed read gives null.
 */
class LocalDataCounter(
    private val deps: DataDeletionEnv,
) {
    suspend fun count(): LocalDataInventory? =
        try {
            // If the repository is another implementation, this cast throws and the whole count
            // becomes null.
            val repository = deps.userRepository as UserRepositoryImpl
            val usage = repository.getStorageUsage("local")
            val alarmSounds = repository.getAlarmRecordings("local").size
            // A failing blend query counts as 0 instead of discarding the other figures.
            val blends = runCatching { deps.appDatabase.favoriteJourneyDao().countReadyBlends() }.getOrDefault(0)
            LocalDataInventory(usage.count, alarmSounds, blends, usage.totalBytes)
        } catch (e: Exception) {
            Log.w(TAG, "Couldn't count local data for the erase warning", e)
            null
        }

    private companion object {
        const val TAG = "DataDeletionManager"
    }
}
