/*
 * Draws the affirmations list screen with Compose. State comes down as one
 * AffirmationsListUiState, and user choices go back up as AffirmationsListAction values through a
 * single onAction callback. The floating button and the empty-state button both send NewRecording.
 * When there are items, a lazy column shows a sort and filter bar, then one swipeable row per
 * item, then a bottom spacer. The only state held here is whether each of the two dropdown menus
 * is open; everything else is read from the state that is passed in.
 */
package app.affirmation.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.affirmations.state.AffirmationsListUiState

import app.theme.AppColors
import app.theme.AppDimens
import app.theme.AppShapes

import app.i18n.CatalogLoader

/**
 * Entry point for the screen. It holds no list data itself, so the caller must send back a new
 * state after each action. The modifier is applied only to the Scaffold.
 */
@Composable
fun AffirmationsListScreen(
    state: AffirmationsListUiState,
    onAction: (AffirmationsListAction) -> Unit,
    modifier: Modifier = Modifier
) {
    Scaffold(
        modifier = modifier,
        containerColor = AppColors.Background,
        floatingActionButton = {
            FloatingActionButton(
                onClick = { onAction(AffirmationsListAction.NewRecording) },
                containerColor = MaterialTheme.colorScheme.primary,
                contentColor = MaterialTheme.colorScheme.onPrimary,
                shape = RoundedCornerShape(16.dp)
            ) {
                // The content description is passed through the catalog like the visible text, so
                // screen readers get the translated label.
                Icon(
                    Icons.Default.Add,
                    contentDescription = CatalogLoader.translate("Record new affirmation")
                )
            }
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) {
            // The Scaffold's padding values go on the enclosing Column, so the list stays clear of
            // the areas the Scaffold reserves.
            AffirmationsList(
                uiState = state,
                onAction = onAction
            )
        }
    }
}

@Composable
private fun AffirmationsList(
    uiState: AffirmationsListUiState,
    onAction: (AffirmationsListAction) -> Unit
) {
    // When the state is empty, only the empty content is drawn, and the sort and filter bar is
    // left out with it.
    if (uiState.isEmpty) {
        EmptyContent(
            onAction = onAction
        )
    } else {
        LazyColumn {
            item {
                SortFilterBar(
                    state = uiState,
                    onAction = onAction
                )
            }
            // Rows are keyed by id.value, so each row's composable state follows its item when a
            // new sort or filter reorders the list. Lazy lists do not accept duplicate keys, so
            // ids must be unique. Each callback captures the row's id, and forwards the row's
            // grayscale flag or seek delta along with it.
            items(
                items = uiState.items,
                key = { it.id.value }
            ) { item ->
                SwipeableAffirmationItem(
                    item = item,
                    falseColor = android.graphics.Color.valueOf(uiState.falseColor),
                    trueColor = android.graphics.Color.valueOf(uiState.trueColor),
                    isGrayscale = uiState.isGrayscale,
                    progress = uiState.selectedId?.let { selectedId ->
                        if (selectedId == item.id) {
                            // Progress goes only to the selected row. For example, if selectedId
                            // matches row B and progress is 0.4, B gets 0.4 while A and C get 0f.
                            // If selectedId is null, every row gets 0f.
                            uiState.progress
                        } else {
                            0f
                        }
                    } ?: 0f,
                    onDelete = { onAction(AffirmationsListAction.Delete(item.id)) },
                    onEdit = { isGrayscale -> onAction(AffirmationsListAction.Edit(item.id, isGrayscale)) },
                    onPlay = { isGrayscale -> onAction(AffirmationsListAction.Play(item.id, isGrayscale)) },
                    onGoodToBad = { isGrayscale -> onAction(AffirmationsListAction.GoodToBad(item.id, isGrayscale)) },
                    onBadToGood = { isGrayscale -> onAction(AffirmationsListAction.BadToGood(item.id, isGrayscale)) },
                    onSeek = { delta -> onAction(AffirmationsListAction.Seek(item.id, delta)) },
                    onActivateRow = { isGrayscale -> onAction(AffirmationsListAction.ActivateRow(item.id, isGrayscale)) }
                )
            }
            // This trailing item adds space below the last row so it doesn't end flush with the
            // bottom edge.
            item {
                Spacer(modifier = androidx.compose.ui.Modifier.height(AppDimens.contentPaddingSmall))
            }
        }
    }
}

@Composable
private fun EmptyContent(onAction: (AffirmationsListAction) -> Unit) {
    // The column fills the screen and centers its content both horizontally and vertically, padded
    // by the icon-size dimension.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(AppDimens.iconSize),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // The emoji is drawn as display-sized text rather than loaded as an image.
        Text(
            text = "🎙️",
            style = MaterialTheme.typography.displayMedium
        )
        Spacer(modifier = Modifier.height(AppDimens.paddingMedium))
        Text(
            text = CatalogLoader.translate("No Affirmations Yet"),
            style = MaterialTheme.typography.headlineSmall,
            color = AppColors.TextPrimary
        )
        Spacer(modifier = Modifier.height(AppDimens.spacingS))
        Text(
            text = CatalogLoader.translate("Tap the + button to record your first affirmation"),
            style = MaterialTheme.typography.bodyMedium,
            color = AppColors.TextSecondary
        )
        Spacer(modifier = Modifier.height(AppDimens.spacingXl))
        // This button sends the same NewRecording action as the floating button, giving the empty
        // screen a second, more visible way to start.
        Button(
            onClick = { onAction(AffirmationsListAction.NewRecording) },
            colors = ButtonDefaults.buttonColors(
                containerColor = AppColors.Primary,
                contentColor = AppColors.OnPrimary
            ),
            shape = AppShapes.Medium
        ) {
            Text(CatalogLoader.translate("Start Recording"))
        }
    }
}

@Composable
private fun SortFilterBar(state: AffirmationsListUiState, onAction: (AffirmationsListAction) -> Unit) {
    // Open flags for the two menus are remembered inside this list item. If the bar scrolls out of
    // the lazy column and is disposed, both reset to closed.
    var expandSort by remember { mutableStateOf(false) }
    var expandFilter by remember { mutableStateOf(false) }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = AppDimens.contentPadding, vertical = AppDimens.spacingS),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The sort label is shown exactly as the state supplies it and is not passed through the
        // catalog here.
        Text(
            text = state.sortLabel,
            style = MaterialTheme.typography.bodySmall,
            color = AppColors.TextSecondary
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingS)
        ) {
            Box {
                TextButton(onClick = { expandSort = true }) {
                    Text(CatalogLoader.translate("Sort"))
                }
                DropdownMenu(expanded = expandSort, onDismissRequest = { expandSort = false }) {
                    // Each menu label comes from the enum entry name with underscores turned into
                    // spaces, and that string is the catalog lookup key. Choosing an entry sends
                    // SetSort and then closes the menu. The menu order follows the enum's
                    // declaration order.
                    AffirmationsList.SortOption.entries.forEach { opt ->
                        val label = CatalogLoader.translate(opt.name.replace("_", " "))
                        DropdownMenuItem(
                            text = { Text(label) },
                            onClick = {
                                onAction(AffirmationsListAction.SetSort(opt))
                                expandSort = false
                            }
                        )
                    }
                }
            }
            Box {
                TextButton(onClick = { expandFilter = true }) {
                    Text(CatalogLoader.translate("Filter"))
                }
                DropdownMenu(expanded = expandFilter, onDismissRequest = { expandFilter = false }) {
                    // This works like the sort menu, but sends SetFilter. The label has the same
                    // underscore-to-space form, so catalog keys must match it.
                    AffirmationsList.FilterOption.entries.forEach { opt ->
                        val label = CatalogLoader.translate(opt.name.replace("_", " "))
                        DropdownMenuItem(
                            text = { Text(label) },
                            onClick = {
                                onAction(AffirmationsListAction.SetFilter(opt))
                                expandFilter = false
                            }
                        )
                    }
                }
            }
            // Search only sends ToggleSearch. Whether a search field appears depends on how the
            // caller updates the state.
            IconButton(onClick = { onAction(AffirmationsListAction.ToggleSearch) }) {
                Text(CatalogLoader.translate("🔍"))
            }
        }
    }
}
