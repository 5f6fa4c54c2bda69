/*
 * Builds the filter sheet body: reads from the view model whether the user has their own
 * recordings, passes that and the caller's selected filters to the chip panel, and sends toggle
 * and clear actions back to the view model.
 */
package app.preferences.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.recording2.ContentFilter
import com.dalsatro.app.preferences.MyContentViewModel
import app.ui.collection.ContentFilterChips

/** Bottom sheet content: filter panel followed by a bottom spacer. */
@Composable
fun ColumnScope.MyContentSheetContent(viewModel: MyContentViewModel, selectedFilters: State<Set<ContentFilter>>) {
    // Collection pauses while the lifecycle is below STARTED; the value decides whether the chips
    // offer the mine option.
    val hasOwnRecordings = viewModel.hasOwnRecordedAffirmations.collectAsStateWithLifecycle()

    // ═══ FILTER PANEL ═══
    ContentFilterChips(
        activeFilters  = selectedFilters.value,
        onToggleFilter = viewModel::toggleFilter,
        onClearAll     = viewModel::clearFilters,
        showMine       = hasOwnRecordings.value
    )

    // Trailing space keeps the last chips clear of the sheet's bottom edge.
    Spacer(modifier = Modifier.height(32.dp))
}
