/*
 * Runs a search using the query text that the view model's search state currently holds.
 */
package app.recording2

import com.dalsatro.app.preferences.MyContentViewModel

internal class RunSearchQuery(private val viewModel: MyContentViewModel) {
    suspend operator fun invoke() {
        val textInputEditTextQueryId = viewModel._searchQuery.value
        viewModel.executeSearch(textInputEditTextQueryId)
    }
}
