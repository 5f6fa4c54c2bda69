/*
 * Renders the recordings screen body: a search bar, optional collection chips, then a spinner, an
 * empty state, or a summary line plus the list. User input goes back through the view model's
 * update, clear and toggle functions. List rows come from MyRecordingsListContent, which gets the
 * same state holders. Because invoke reads each State's value, the screen recomposes when those
 * values change.
 */
package app.preferences.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dalsatro.app.preferences.MyRecordingsViewModel
import app.theme.AppColors
import affirmation.RecordingsStorageSummary
import java.util.Locale

/**
 * Holds State objects rather than plain values so reads happen during composition; selectionState
 * is the only mutable holder and is just passed on to the list content.
 */
class MyRecordingsContent(val viewModel: MyRecordingsViewModel, val allRecordings: State<List<*>>, val selectedRecordings: State<*>, val sortOrder: State<*>, val playbackState: State<*>, val searchQuery: State<String>, val collectionChips: State<List<String>>, val selectedCollections: State<Set<String>>, val isLoading: State<Boolean>, val filteredRecordings: State<List<*>>, val storageSize: State<RecordingsStorageSummary?>, val selectionState: MutableState<*>) {
  @Composable
  operator fun invoke(paddingValues: PaddingValues) {
    Column(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
      RecordingSearchBar(searchQuery.value, viewModel::updateSearch, viewModel::clearSearch)
      if (collectionChips.value.isNotEmpty()) {
        RecordingCollectionChips(collectionChips.value, selectedCollections.value, viewModel::toggleCollectionChip, viewModel::clearCollectionChips)
      }
      // The spinner appears only while loading with no filtered results; if filtered results
      // already exist, the later branches run instead.
      if (isLoading.value && filteredRecordings.value.isEmpty()) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
          CircularProgressIndicator(modifier = Modifier.size(32.dp), color = AppColors.primaryAccent)
        }
      } else if (allRecordings.value.isEmpty()) {
        // With no recordings at all, both flags are false, so the empty state is not shown as a
        // search or filter miss.
        RecordingsEmptyState(false, false)
      } else if (filteredRecordings.value.isEmpty()) {
        // Recordings exist but none match; the flags say whether a non-blank query, selected
        // collections, or both caused the empty result.
        RecordingsEmptyState(searchQuery.value.isNotBlank(), selectedCollections.value.isNotEmpty())
      } else {
        val builder = StringBuilder()
        // Counts all recordings, not the filtered ones: 1 gives "1 recording", 3 gives "3
        // recordings".
        builder.append(allRecordings.value.size.toString() + " recording" + (if (allRecordings.value.size != 1) "s" else ""))
        // Storage size is only shown when it is known and positive
        val storage = storageSize.value?.takeIf { it.totalBytes > 0L }
        if (storage != null) {
          builder.append(" \u00b7 ")
          val bytes = storage.totalBytes.toDouble()
          // 1048576 is 1024 squared, so 5,242,880 bytes shows as "5.0 MB", while 512,000 bytes is
          // under 1 MB and shows as "500 KB"; Locale.US keeps the decimal point a dot.
          val megabytes = bytes / 1048576.0
          builder.append(
            if (megabytes >= 1.0) String.format(Locale.US, "%.1f MB", megabytes)
            else String.format(Locale.US, "%.0f KB", bytes / 1024.0)
          )
        }
        Text(
          text = builder.toString(),
          modifier = Modifier.padding(16.dp, 4.dp),
          color = AppColors.secondaryText,
          style = MaterialTheme.typography.labelSmall
        )
        // Keyed on the holders, not their values, so the list content is rebuilt only when a
        // holder or the view model changes; selectionState is not a key.
        val listContent = remember(allRecordings, selectedRecordings, sortOrder, playbackState, viewModel) {
          MyRecordingsListContent(allRecordings, playbackState, viewModel, selectedRecordings, sortOrder, selectionState)
        }
        // listContent serves as the LazyColumn item builder, so it must act as a LazyListScope
        // content lambda.
        LazyColumn(
          modifier = Modifier.fillMaxSize(),
          verticalArrangement = Arrangement.spacedBy(2.dp),
          content = listContent
        )
      }
    }
  }
}
