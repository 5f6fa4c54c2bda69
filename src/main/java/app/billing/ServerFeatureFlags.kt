/*
 * Pulls feature flags from the server manifest and stores them in private SharedPreferences and an
 * in-memory map. A mutex runs syncs one after another.
 */
package app.billing

import android.content.Context
import android.util.Log
import app.billing2.ApiClient
import app.billing2.SuccessResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class ServerFeatureFlags(
    private val context: Context,
    private val apiClient: ApiClient
) {
    private val prefs by lazy {
        context.getSharedPreferences("server_feature_flags", Context.MODE_PRIVATE)
    }
    /**
     * Keeps overlapping syncs from interleaving their preference writes.
     */
    private val mutex = Mutex()

    /**
     * Volatile, so a replaced map is seen at once by other threads.
     */
    @Volatile
    private var flags: Map<String, Boolean> = emptyMap()

    suspend fun syncFeatureFlags() {
        mutex.withLock {
            try {
                val result = apiClient.fetchManifest()
                if (result is SuccessResult) {
                    val manifest = result.data
                    // A failed fetch, missing manifest or empty flag set leaves stored and
                    // in-memory flags unchanged.
                    if (manifest != null && manifest.featureFlags.isNotEmpty()) {
                        prefs.edit().apply {
                            // For example, beta=true is stored as flag_beta; keys a newer manifest
                            // omits stay in prefs but leave the map.
                            manifest.featureFlags.forEach { (key, value) ->
                                putBoolean("flag_$key", value)
                            }
                        }.apply()
                        flags = manifest.featureFlags.toMap()
                    }
                }
            } catch (e: CancellationException) {
                // Rethrown so cancellation propagates; any other error is only logged.
                throw e
            } catch (e: Exception) {
                Log.w("ServerFeatureFlags", "Failed to sync feature flags: ${e.message}")
            }
        }
    }
}
