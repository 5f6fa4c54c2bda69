package app.flow

import android.app.Application
import app.audiocache.NuggetCache
import app.profile.data.UtilityHelper
import com.dalsatro.app.storage.StorageManagementViewModel
import java.io.File

class OpenNuggetCacheJob(private val viewModel: StorageManagementViewModel) {

    /**
     * Runs on the caller's dispatcher. Prune happens before computeAge, so the result reflects the
     * pruned cache.
     */
    suspend fun execute(): Long {
        val dir = UtilityHelper.openFileSource(File(viewModel.getApplication<Application>().cacheDir, "nugget_cache"))
        val cache = NuggetCache(dir)
        cache.prune()
        return cache.computeAge()
    }
}
