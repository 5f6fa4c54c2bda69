package app.recording2

import com.dalsatro.app.preferences.MyContentViewModel

/**
 * Dispatches a search to [MyContentViewModel.executeSearch] using the current query.
 *
 * - Source: [MyContentViewModel._searchQuery]
 * - Target: [MyContentViewModel.executeSearch]
 */
class SearchExecutor(private val viewModel: MyContentViewModel) {

    suspend fun run() {
        // The query is read when run is called, so later edits need another run.
        viewModel.executeSearch(viewModel._searchQuery.value)
    }
}
