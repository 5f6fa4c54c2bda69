/*
 * Finds artwork for a cache key in three tiers: a database-recorded file under the external
 * artwork/category directory, used only if it exists on disk; otherwise a catalog asset path;
 * otherwise a placeholder gradient.
 */
package affirmations

import android.content.Context
import com.velroren.sdk.android.data.db.UxCategoryDao
import java.io.File

class ArtworkPathProvider(
    private val context: Context,
    private val categoryDao: UxCategoryDao
) {
    suspend fun resolveArtworkPath(cacheKey: String): AudioTrackRepository {
        val dbPath = categoryDao.findArtworkPath(cacheKey)
        if (dbPath != null) {
            val src = File(context.getExternalFilesDir("artwork/category"), dbPath)
            if (src.exists()) return ExternalFileSource(src)
        }
        val assetPath = ArtworkCatalog.artworkPathFor(cacheKey)
        if (assetPath != null) return AssetSource(assetPath)
        // The same key always gives the same hash, so each key keeps its own placeholder.
        return PlaceholderGradient(cacheKey.hashCode())
    }
}
