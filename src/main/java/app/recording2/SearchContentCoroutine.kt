/*
 * A blank or whitespace-only query clears the results without searching. Any other query goes
 * unchanged to the view model's search.
 */
package app.recording2

import com.dalsatro.app.preferences.MyContentViewModel

internal class SearchContentCoroutine(
    private val viewModel: MyContentViewModel,
) : suspend (String) -> Unit {

    override suspend fun invoke(query: String) {
        if (query.isBlank()) {
            viewModel._searchResults.value = emptyList()
            return
        }
        viewModel.executeSearch(query)
    }
}
