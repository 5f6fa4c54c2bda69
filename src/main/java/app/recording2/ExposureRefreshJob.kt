package app.recording2

import com.dalsatro.app.preferences.MyContentViewModel
import kotlin.coroutines.cancellation.CancellationException

/** Refreshes the exposure aggregates from the ledger store. */
internal class ExposureRefreshJob(
    private val viewModel: MyContentViewModel,
) {
    suspend fun run() {
        try {
            viewModel._exposureAggregates.value = viewModel.statsDataSource.getSessionDuration(viewModel.userId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // The previous aggregates stay when the ledger cannot be read.
        }
    }
}
