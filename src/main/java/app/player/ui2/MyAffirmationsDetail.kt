/*
 * Shows the user's affirmations as playable cards under a search field and a sort menu, with a
 * back button in the top bar. MyAffirmationsDetailScreen collects the view model's affirmation
 * list, sort order, current item and position as Compose state, so each new emission recomposes
 * the screen. The typed query lives only in this composable and narrows the list by title before
 * it reaches the lazy list. The sort choice travels down to SortDropdown as an enum name and comes
 * back through setAffirmationSortOrder. Card buttons call the view model's playback methods
 * directly.
 */
package app.player.ui2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.content3.AffirmationSortOrder
import app.content3.Reminder
import app.i18n.CatalogLoader
import com.dalsatro.app.player.PlayerViewModel

/**
 * The player hub's affirmation page (MyAffirmationsDetailFragment): the user's affirmations from
 * [PlayerViewModel.myAffirmations], narrowed by a title search and ordered by the view model's sort
 * order, each playable in place.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MyAffirmationsDetailScreen(
    viewModel: PlayerViewModel,
    onBackPress: () -> Unit,
    onNavigateToRecording: (Reminder) -> Any?
) {
    val affirmations by viewModel.myAffirmations.collectAsState()
    val sortOrder by viewModel.affirmationSortOrder.collectAsState()
    val currentlyPlaying by viewModel.currentlyPlaying.collectAsState()
    val currentPosition by viewModel.currentPosition.collectAsState()
    // Kept with remember, so the query survives recomposition but is lost when the screen leaves
    // composition. It starts empty, which shows every affirmation.
    var searchQuery by remember { mutableStateOf("") }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(CatalogLoader.translate("My Affirmations")) },
                navigationIcon = {
                    IconButton(onClick = onBackPress) { MyAffirmationsBackIcon.INSTANCE.invoke(currentComposer, 0) }
                }
            )
        }
    ) { padding ->
        Column(modifier = Modifier.padding(padding).fillMaxSize()) {
            // The sort order goes down as its enum name and comes back through valueOf.
            // SortDropdown only offers AffirmationSortOrder.entries names, so each name it reports
            // matches a constant.
            SearchAndFilterBar(
                searchQuery,
                { searchQuery = it },
                sortOrder.name,
                { viewModel.setAffirmationSortOrder(AffirmationSortOrder.valueOf(it)) }
            )
            // This is a case-insensitive substring match on the trimmed query: an empty or
            // all-space query matches every title, and "  calm " keeps a title such as "Calm
            // Morning". The match is recomputed on each recomposition.
            val shown = affirmations.filter { it.title.contains(searchQuery.trim(), ignoreCase = true) }
            LazyColumn(modifier = Modifier.fillMaxSize(), contentPadding = PaddingValues(vertical = 8.dp)) {
                // Items are keyed by id so each card keeps its state across reorders. Ids must be
                // distinct, since Compose lazy lists reject duplicate keys.
                items(shown, key = { it.id }) { affirmation ->
                    val isCurrentlyPlaying = currentlyPlaying == affirmation
                    // Only the card equal to the current item gets the live position. The others
                    // get 0, which makes them show just their length.
                    AffirmationCardPremium(
                        affirmation = affirmation,
                        isCurrentlyPlaying = isCurrentlyPlaying,
                        currentPositionMs = if (isCurrentlyPlaying) currentPosition else 0L,
                        onPlay = { viewModel.playContent(affirmation) },
                        onPause = { viewModel.togglePlayPause() },
                        onResume = { viewModel.resumePlayback() },
                        onStop = { viewModel.stopPlayback() }
                    )
                }
            }
        }
    }
}

/** The search field beside the sort choice. */
@Composable
fun SearchAndFilterBar(
    searchQuery: String,
    onSearchQueryChange: (String) -> Unit,
    sortOption: String,
    onSortChange: (String) -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(modifier = Modifier.weight(1f)) { SearchField(searchQuery, onSearchQueryChange) }
        Box(modifier = Modifier.padding(start = 8.dp)) { SortDropdown(sortOption, onSortChange) }
    }
}

/** One-line search over the titles; the clear button shows while there is text. */
@Composable
fun SearchField(query: String, onQueryChange: (String) -> Unit) {
    // The field is fully controlled by the caller: it shows query and reports each edit through
    // onQueryChange. The clear button exists only while query has text, and it sends an empty
    // string.
    OutlinedTextField(
        value = query,
        onValueChange = onQueryChange,
        modifier = Modifier.fillMaxWidth(),
        singleLine = true,
        placeholder = { Text(CatalogLoader.translate("Search")) },
        leadingIcon = { MyAffirmationsSearchIcon.INSTANCE.invoke(currentComposer, 0) },
        trailingIcon = if (query.isNotEmpty()) {
            { IconButton(onClick = { onQueryChange("") }) { MyAffirmationsClearIcon.INSTANCE.invoke(currentComposer, 0) } }
        } else null
    )
}

/** A button naming [selected] that opens the sort orders ([AffirmationSortOrder] names). */
@Composable
fun SortDropdown(selected: String, onSelected: (String) -> Unit) {
    // The menu's open flag is local: the button sets it, and dismissing the menu or choosing an
    // item clears it.
    var expanded by remember { mutableStateOf(false) }
    Box {
        OutlinedButton(onClick = { expanded = true }) {
            // The label is the selected enum name passed through the translation catalog, the same
            // lookup the menu items use.
            SortDropdownButtonContent(CatalogLoader.translate(selected))(this)
        }
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            // There is one item per sort order constant, in declaration order. A choice closes the
            // menu before reporting the name.
            AffirmationSortOrder.entries.forEach { option ->
                DropdownMenuItem(
                    text = { Text(CatalogLoader.translate(option.name)) },
                    onClick = {
                        expanded = false
                        onSelected(option.name)
                    }
                )
            }
        }
    }
}
