/*
 * Runs one refresh of the planetary hours repository for a WorkManager worker, getting the
 * repository through a Hilt entry point on the worker's application context and turning the
 * outcome into a worker result.
 */
package app.work

import androidx.work.ListenableWorker
import com.dalsatro.app.work.CircadianRefreshWorker
import com.dalsatro.app.work.PlanetaryHoursEntryPoint
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.CoroutineScope

class RefreshCoroutine(private val worker: CircadianRefreshWorker) {
    suspend operator fun invoke(scope: CoroutineScope): ListenableWorker.Result {
        val repository = EntryPointAccessors.fromApplication(worker.applicationContext, PlanetaryHoursEntryPoint::class.java).planetaryHoursRepository()
        return try {
            repository.refresh()
            ListenableWorker.Result.success()
        } catch (e: Throwable) {
            // Every Throwable, cancellation included, maps to failure and never to retry.
            ListenableWorker.Result.failure()
        }
    }
}
