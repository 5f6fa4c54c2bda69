/*
 * Supplies the pieces of the My Content browse screen and one filter sheet that reads a view
 * model. Apart from the sheet's own expansion state, these composables hold no state. Callers own
 * the menu, search and source flags and receive each change through a callback. Both album grids
 * use AlbumArtRows, which splits a list of slug and second-value pairs into rows of three and
 * reports the tapped pair. The filter sheet hands MyContentViewModel and its collected active
 * filters to MyContentSheetContent.
 */
package app.preferences.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.affirmation.ThemeCatalog
import app.i18n.CatalogLoader
import app.journey3.AffirmationWithOverride
import app.journey3.CategoryInfo
import app.journey3.CategoryWithStats
import app.theme.AppColors
import app.ui.collection.CollectionThumbnail
import app.ui.icon.CategoryIcon
import com.dalsatro.app.R
import com.dalsatro.app.preferences.MyContentViewModel

// The browse pieces MyContentScreen composes: top bar, source tabs, search field, rows and
// album-art grids, and the filter sheet. Each reads only what the screen hands it.

/** Screen title with the librarian menu, whose one entry opens the category filter sheet. */
@Composable
fun LibrarianTopBar(
    searchQuery: String,
    isMenuOpen: Boolean,
    onMenuOpenChange: (Boolean) -> Unit,
    onLibrarianClick: () -> Unit,
    onSearchQueryChange: (String) -> Unit,
    modifier: Modifier
) {
    // The title takes the remaining width, which pushes the clear and menu buttons to the end.
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = stringResource(R.string.my_content_section_label),
            style = MaterialTheme.typography.titleLarge,
            fontWeight = FontWeight.Bold,
            color = AppColors.textPrimary,
            modifier = Modifier.weight(1f)
        )
        // A query typed elsewhere can be cleared from here.
        if (searchQuery.isNotEmpty()) {
            // Clearing reports an empty string through the same callback the search field uses.
            IconButton(onClick = { onSearchQueryChange("") }) {
                Icon(Icons.Filled.Close, contentDescription = CatalogLoader.translate("Clear search"), tint = AppColors.textSecondary)
            }
        }
        // The button only asks the caller to open the menu. The menu appears once the caller
        // passes isMenuOpen back as true.
        IconButton(onClick = { onMenuOpenChange(true) }) {
            Icon(Icons.Filled.MoreVert, contentDescription = CatalogLoader.translate("Librarian"), tint = AppColors.textSecondary)
        }
        DropdownMenu(expanded = isMenuOpen, onDismissRequest = { onMenuOpenChange(false) }) {
            // The single entry closes the menu first, then calls onLibrarianClick.
            DropdownMenuItem(
                text = { Text(CatalogLoader.translate("Browse by category")) },
                onClick = {
                    onMenuOpenChange(false)
                    onLibrarianClick()
                }
            )
        }
    }
}

/** Catalog / bonus switch; the selected source is drawn emphasised. */
@Composable
fun SourceTabs(
    isBonusSelected: Boolean,
    onCatalogClick: () -> Unit,
    onBonusClick: () -> Unit,
    modifier: Modifier
) {
    // Both tabs read the one flag, so exactly one of them is drawn selected at a time.
    Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        SourceTab(CatalogLoader.translate("Catalog"), selected = !isBonusSelected, onClick = onCatalogClick)
        SourceTab(CatalogLoader.translate("Bonus"), selected = isBonusSelected, onClick = onBonusClick)
    }
}

/**
 * The modifier order sets the shape: the rounded background and the click area both cover the
 * padding, because padding is applied last.
 */
@Composable
private fun SourceTab(label: String, selected: Boolean, onClick: () -> Unit) {
    Text(
        text = label,
        color = if (selected) AppColors.textPrimary else AppColors.textSecondary,
        fontWeight = if (selected) FontWeight.Bold else FontWeight.Medium,
        fontSize = 14.sp,
        modifier = Modifier
            .background(
                if (selected) AppColors.penCyan.copy(alpha = 0.2f) else AppColors.surface,
                RoundedCornerShape(16.dp)
            )
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 6.dp)
    )
}

/**
 * Search field: a search icon while inactive; once active, a one-line field with a close button
 * that deactivates it. [deviceWidthDp] narrows the placeholder on small screens.
 */
@Composable
fun SearchBar(
    query: String,
    onQueryChange: (String) -> Unit,
    isActive: Boolean,
    onActiveChange: (Boolean) -> Unit,
    deviceWidthDp: Int,
    modifier: Modifier
) {
    // While inactive, only the icon button is shown and the function returns. The query is kept by
    // the caller and reappears when the field opens.
    if (!isActive) {
        IconButton(onClick = { onActiveChange(true) }, modifier = modifier) {
            Icon(Icons.Filled.Search, contentDescription = CatalogLoader.translate("Search"), tint = AppColors.penCyan)
        }
        return
    }
    // Widths under 360 dp get the shorter placeholder: a 320 dp width shows "Search", and 360 dp
    // or more shows "Search albums".
    OutlinedTextField(
        value = query,
        onValueChange = onQueryChange,
        singleLine = true,
        placeholder = {
            Text(CatalogLoader.translate(if (deviceWidthDp < 360) "Search" else "Search albums"), fontSize = 13.sp)
        },
        trailingIcon = {
            IconButton(onClick = { onActiveChange(false) }) {
                // Closing only deactivates the field; it does not clear the query.
                Icon(Icons.Filled.Close, contentDescription = CatalogLoader.translate("Close search"))
            }
        },
        modifier = modifier
    )
}

/** One search hit: the affirmation's text and its album; tapping calls [onClick]. With [onDelete], a delete button follows. */
@Composable
fun AffirmationListItem(affirmation: AffirmationWithOverride, onClick: () -> Unit, onDelete: (() -> Unit)? = null) {
    // Only the text column is clickable, so a tap on the delete button never also fires onClick.
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Column(
            modifier = Modifier
                .weight(1f)
                .clickable(onClick = onClick)
                .padding(horizontal = 16.dp, vertical = 10.dp)
        ) {
            Text(
                text = CatalogLoader.translate(affirmation.affirmation.canonicalText),
                color = AppColors.textPrimary,
                fontSize = 15.sp,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
            // The second line prefers the override's collection label and falls back to the title
            // ThemeCatalog gives the category slug.
            Text(
                text = affirmation.collectionLabel ?: ThemeCatalog.titleForSlug(affirmation.affirmation.uxCategory),
                color = AppColors.textSecondary,
                fontSize = 12.sp
            )
        }
        // Without onDelete, no button is drawn and the text keeps the full row.
        if (onDelete != null) {
            IconButton(onClick = onDelete) {
                Icon(Icons.Filled.Delete, contentDescription = CatalogLoader.translate("Delete"), tint = AppColors.textSecondary)
            }
        }
    }
}

/**
 * Category row: icon, name and "recorded/total". A visible checkbox shows [isEnabled] and reports
 * changes to [onToggle]; a locked row shows a lock and takes no taps.
 */
@Composable
fun CategoryListItem(
    category: CategoryInfo,
    totalAffirmations: Int,
    recordedAffirmations: Int,
    isEnabled: Boolean,
    checkboxVisible: Boolean,
    onToggle: (Boolean) -> Unit,
    isLocked: Boolean = false,
    isExpanded: Boolean = false,
    onDrillDown: () -> Unit = {}
) {
    // The whole row drills down on tap, except when locked, where clickable is disabled.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = !isLocked, onClick = onDrillDown)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        CategoryIcon(categorySlug = category.slug, emoji = category.emoji, size = 28.dp)
        Spacer(Modifier.width(12.dp))
        Column(modifier = Modifier.weight(1f)) {
            // The name is drawn in the primary colour while the row is enabled or expanded, and
            // dimmed otherwise.
            Text(
                text = CatalogLoader.translate(category.displayName),
                color = if (isEnabled || isExpanded) AppColors.textPrimary else AppColors.textSecondary,
                fontWeight = FontWeight.SemiBold,
                fontSize = 15.sp
            )
            // Shows recorded over total as given, so 3 and 10 appear as "3/10"; no ratio is
            // computed.
            Text(
                text = "$recordedAffirmations/$totalAffirmations",
                color = AppColors.textSecondary,
                fontSize = 12.sp
            )
        }
        // The lock takes precedence: a locked row never shows the checkbox, even with
        // checkboxVisible set to true.
        if (isLocked) {
            Icon(Icons.Filled.Lock, contentDescription = CatalogLoader.translate("Locked"), tint = AppColors.textSecondary)
        } else if (checkboxVisible) {
            // The checkbox reports the new checked value to onToggle and handles its own taps
            // apart from the row's drill-down.
            Checkbox(checked = isEnabled, onCheckedChange = onToggle)
        }
    }
}

/** Album covers of one bundle section, three to a row, by category slug. */
@Composable
fun VerticalAlbumCoverGrid(albums: List<String>, onSlugClick: (String) -> Unit) {
    // Each slug is paired with an empty second value, and the click hands back only the slug.
    AlbumArtRows(albums.map { it to "" }) { (slug, _) -> onSlugClick(slug) }
}

/** The source's albums as 3:4 covers, three to a row. */
@Composable
fun CategoryAlbumArtGrid(
    categories: List<CategoryWithStats>,
    onClick: (CategoryWithStats) -> Unit,
    modifier: Modifier
) {
    Column(modifier = modifier) {
        // A tap maps back to a category by slug, and with duplicate slugs the first match wins.
        AlbumArtRows(categories.map { it.category.slug to it.category.emoji }) { (slug, _) ->
            categories.firstOrNull { it.category.slug == slug }?.let(onClick)
        }
    }
}

@Composable
private fun AlbumArtRows(albums: List<Pair<String, String>>, onClick: (Pair<String, String>) -> Unit) {
    // Albums go into rows of three: seven albums become rows of 3, 3 and 1, and the last row is
    // padded by two empty weighted spacers.
    albums.chunked(3).forEach { row ->
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Each cell has weight 1, so the three cells of a row share its width equally after
            // the 8 dp gaps.
            row.forEach { album ->
                Column(modifier = Modifier.weight(1f).clickable { onClick(album) }) {
                    // An aspectRatio of 0.75 is width over height, so each cover is 3 wide by 4
                    // high.
                    CollectionThumbnail(album.first, album.second, Dp.Unspecified, 8.dp, Modifier.fillMaxWidth().aspectRatio(0.75f))
                    Text(
                        text = ThemeCatalog.titleForSlug(album.first),
                        color = AppColors.textPrimary,
                        fontSize = 12.sp,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier.padding(top = 4.dp)
                    )
                }
            }
            // A short last row keeps its covers at a third of the width.
            repeat(3 - row.size) { Spacer(Modifier.weight(1f)) }
        }
    }
}

/** The category filter sheet the librarian opens: the view model's content filters, fully expanded. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CategoryGenreFilterSheet(viewModel: MyContentViewModel, onDismiss: () -> Unit) {
    // skipPartiallyExpanded opens the sheet straight to full height, and dismissing the sheet only
    // calls onDismiss.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = AppColors.surface
    ) {
        // The active filters are collected here and passed on as a State holder rather than as a
        // plain value.
        MyContentSheetContent(viewModel, viewModel.activeFilters.collectAsState())
    }
}
