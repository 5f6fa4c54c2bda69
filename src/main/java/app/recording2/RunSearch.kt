/*
 * Private suspend wrapper that searches with the current _searchQuery value.
 */
package app.recording2

import com.dalsatro.app.preferences.MyContentViewModel

private suspend fun MyContentViewModel.runSearch() {
    executeSearch(_searchQuery.value)
}
