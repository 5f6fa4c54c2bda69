/*
 * Opens the nugget cache under the app's cache directory, prunes it and returns computeAge as a
 * Long, which ClearAllCacheJob toasts as freed bytes.
 */
package app.flow

import android.app.Application
import app.audiocache.NuggetCache
import com.dalsatro.app.storage.StorageManagementViewModel
import java.io.File
import okio.Path.Companion.toOkioPath

class OpenNuggetCacheJob(private val viewModel: StorageManagementViewModel) {

    suspend fun execute(): Long {
        val dir = File(viewModel.getApplication<Application>().cacheDir, "nugget_cache").toOkioPath()
        val cache = NuggetCache(dir)
        cache.prune()
        return cache.computeAge()
    }
}
