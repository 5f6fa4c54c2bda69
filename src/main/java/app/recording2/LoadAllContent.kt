/*
 * Runs the exposure refresh and four content loaders concurrently inside one coroutineScope, and
 * returns once all of them finish.
 */
package app.recording2

import com.dalsatro.app.preferences.MyContentViewModel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

internal suspend fun MyContentViewModel.loadAllContent() {
    coroutineScope {
        // start all loads in parallel, then wait for each in order
        val exposureJob = launch { ExposureRefreshJob(this@loadAllContent).run() }
        val underExposedJob = launch { loadUnderExposedIds() }
        val weightsJob = launch { loadAffirmationWeights() }
        val affirmationsJob = launch { loadUserAffirmationsQuietly() }
        val recordingsJob = launch { loadRecordings() }
        // coroutineScope would await its children anyway; the four loaders catch their own
        // non-cancellation errors, so one failing does not cancel the others.
        exposureJob.join()
        underExposedJob.join()
        weightsJob.join()
        affirmationsJob.join()
        recordingsJob.join()
    }
}
