package app.journey.ui

import com.dalsatro.app.journey.ui.android.DynamicPlayerViewModel

/**
 * Refreshes the listening allowance used for the playback cutoff.
 */
internal class ListeningAllowanceRefresher(private val viewModel: DynamicPlayerViewModel) {
    suspend operator fun invoke() {
        // Suspends until the refresh returns; its exceptions reach the caller.
        viewModel.refreshListeningAllowanceForCutoff()
    }
}
