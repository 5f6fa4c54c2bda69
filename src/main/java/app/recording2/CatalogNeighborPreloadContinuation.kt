package app.recording2

import android.util.Log
import app.affirmation.sync.RoomAffirmationRepository
import com.dalsatro.app.preferences.MyContentViewModel

/**
 * Preloads a neighbouring catalog category's affirmation states into the
 * in-memory cache. Failures are only logged.
 */
suspend fun MyContentViewModel.preloadCatalogNeighbor(neighborSlug: String, neighborKey: String) {
        try {
            // The cast throws if the repository is another type; that is caught and logged below.
            val neighborStates = (contentRepository as RoomAffirmationRepository)
                .getCategoryStates(userId, neighborSlug)
            // The cache is written only on success, so a failure keeps the earlier entry.
            categoryAffirmationCache[neighborKey] = neighborStates
        } catch (ce: kotlinx.coroutines.CancellationException) {
            throw ce
        } catch (e: Exception) {
            Log.w("MyContentVM", "catalog neighbor preload failed slug=$neighborSlug", e)
        }
    }
