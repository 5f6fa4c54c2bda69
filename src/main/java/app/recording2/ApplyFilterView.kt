/*
 * Private suspend wrapper that hands the filter set to executeFilterView.
 */
package app.recording2

import com.dalsatro.app.preferences.MyContentViewModel

private suspend fun MyContentViewModel.applyFilterView(f: Set<ContentFilter>) {
    executeFilterView(f)
}
