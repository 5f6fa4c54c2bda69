/*
 * Renders one lazy-list item by picking between two observed item lists and passing the pick, with
 * the category label map, to the collections grid. Reading each State value during composition
 * makes the item recompose when the flag, the chosen list or the labels change.
 */
package app.preferences.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.remember
import com.dalsatro.app.preferences.MyContentViewModel

/** Collections grid item of the My Content list; shows the filtered items while [filterEnabled] is set. */
class FilteredListItemLambda(val onSelect: (String) -> Unit, val viewModel: MyContentViewModel, val filterEnabled: androidx.compose.runtime.State<Boolean>, val filteredItems: androidx.compose.runtime.State<List<*>>, val allItems: androidx.compose.runtime.State<List<*>>, val labels: androidx.compose.runtime.State<Map<*, *>>) {
    @androidx.compose.runtime.Composable
    operator fun invoke(scope: LazyItemScope) {
        // Only the chosen list's State is read, so while the flag is false, changes to
        // filteredItems alone cause no recomposition.
        val itemsList = if (filterEnabled.value) filteredItems.value else allItems.value
        val categoryLabels = labels.value
        // The same flag value also feeds locked and isFavorite, so those two always agree with
        // which list is shown.
        app.ui.collection.CollectionsGrid.collectionsGridContent(
            items = itemsList,
            categoryLocalizations = categoryLabels,
            onPackClick = remember(onSelect) { app.ui.wizard.ValueChangeLambda(onSelect, 21) },
            locked = filterEnabled.value,
            onPacksContent = remember(viewModel) { app.recording2.ContentActionHandler(viewModel, 9) },
            isFavorite = filterEnabled.value
        )
    }
}
