/*
 * Gathers the app's storage dependencies and measures disk usage. audit hands this object to
 * StorageScan for one snapshot, while the helpers size directories, favorites' blend and temp
 * files, and the nugget cache.
 */
package app.flow

import android.content.Context
import affirmation.UserRepository
import affirmations.PackComponents
import app.audiocache.NuggetCache
import app.journey4.SavedJourneyManager
import app.affirmation.core.CommonUtils
import app.retention.support.FileStorageHelper
import com.velroren.sdk.android.data.db.UserDatabase
import com.dalsatro.app.data.db.journey.FavoriteJourneyDao
import com.dalsatro.app.data.db.journey.FavoriteJourneyEntity
import java.io.File
import okio.Path.Companion.toOkioPath

class StorageAuditor(
    internal val context: Context,
    internal val userDatabase: UserDatabase,
    internal val userRepository: UserRepository,
    internal val journeyDao: FavoriteJourneyDao,
    internal val savedJourneyManager: SavedJourneyManager,
    internal val downloadManager: PackComponents,
    internal val guard: PlaybackStatusFormatter
) {
    /** One read-only scan of the app's storage (StorageScan). */
    suspend fun audit(): StorageSnapshot = StorageScan(this).run()

    /**
     * Recursively sums the lengths of every regular file below the directory. A null argument or a
     * non-directory gives 0, so passing a plain file also yields 0.
     */
    fun directorySize(file: File?): Long =
        if (file != null && file.isDirectory)
            file.walkTopDown()
                .filter { it.isFile }
                .map { it.length() }
                .sum() else 0L

    /**
     * For each favorite, adds the resolved blend file's length (0 when it can't be resolved) to
     * the length of its temp file named fav_<id>, which counts only if it is a regular file.
     */
    fun favoriteStorageSize(favorites: List<FavoriteJourneyEntity>): Long =
        favorites.sumOf { fav ->
            val blendFile = CommonUtils.resolveBlendFile(context, fav.blendFilePath)
            val blendSize = blendFile?.length() ?: 0L
            val tempBytes = FileStorageHelper.tempFile(context, "fav_${fav.id}")
                .let { if (it.isFile) it.length() else 0L }
            blendSize + tempBytes
        }

    /**
     * Prunes the cache first, so the size read afterwards reflects the cache after pruning.
     */
    suspend fun scanNuggetCache(): Any? {
        val dir = File(context.cacheDir, "nugget_cache").toOkioPath()
        val quote = NuggetCache(dir)
        quote.prune()
        return quote.getTotalSize()
    }
}
