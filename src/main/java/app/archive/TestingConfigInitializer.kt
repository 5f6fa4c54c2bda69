package app.archive

import android.content.Context
import android.content.pm.PackageManager
import app.history.soundHistoryStore
import app.ui2.toPlaybackStats
import kotlinx.coroutines.flow.first

/**
 * Keeps the context it is given, so its lifetime follows that context.
 */
class TestingConfigInitializer {

    val context: Context

    /**
     * The marker argument only selects this overload and is never stored.
     */
    constructor(context: Context, marker: Char) {
        this.context = context
    }

    constructor(context: Context) : this(context, 0)

    constructor(context: Context, variant: Int) {
        // Variant 5 keeps the application context instead of the given one
        this.context = if (variant == 5) context.applicationContext else context
    }

    companion object {
        /**
         * Reads the local testing directory path from the AndroidManifest meta-data.
         */
        @JvmStatic
        fun readLocalTestingDir(context: Context): String? {
            // Returns null when the package lookup fails, when there is no meta-data bundle, or
            // when the key is missing.
            val applicationInfo = try {
                context.packageManager.getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA
                )
            } catch (_: PackageManager.NameNotFoundException) {
                return null
            }
            return applicationInfo.metaData?.getString("local_testing_dir")
        }
    }

    /** The id of the sound played last by the sound history store, or null before any playback. */
    suspend fun loadSettings(): String? {
        // Suspends until the store emits its first value, then stops collecting.
        return context.soundHistoryStore.data.first().toPlaybackStats().values
            .filter { it.lastUsedTimestamp != null }.maxByOrNull { it.lastUsedTimestamp!! }?.id
    }
}
