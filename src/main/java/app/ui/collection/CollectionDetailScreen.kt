/*
 * Renders the detail screen for one category: a top bar with back and search, then a lazy list
 * holding a hint line, a hero card, an optional content-pack banner, a count header, and either a
 * status row or the affirmation rows, which are capped at 20 until expanded. Affirmations are
 * filtered by the search text and sorted before display. A parallel list of row keys mirrors the
 * LazyColumn's item keys, so a saved anchor id can be mapped back to a row index. The scroll
 * position is restored once after loading, then written back through onSaveScrollPosition while
 * scrolling, on back navigation and on disposal, but only after that restore has finished and
 * while the search is blank. CollectionHeroCard and TierBreakdownChip draw the summary card with
 * free and premium counts and the category controls.
 */
package app.ui.collection

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.affirmation.ThemeCatalog
import app.billing.AccessTier
import app.journey3.AffirmationWithOverride
import app.journey3.CategoryWithStats
import app.theme.AppColors
import app.ui.branding.TierDot
import app.recording2.ListAnchor
import androidx.compose.material3.Switch
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Pushed screen for a single category. One Scaffold holds:
 *   - Sticky header with back arrow, category title and search
 *   - LazyColumn with the hero card scrolling above the affirmations list
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CollectionDetailScreen(
    category: CategoryWithStats,
    affirmations: List<AffirmationWithOverride>,
    isLoaded: Boolean,
    tierMap: Map<String, AccessTier>,
    accessibleIds: Set<String>,
    currentTier: AccessTier,
    highlightedId: String?,
    affirmationWeights: Map<String, Float>,
    completePairIds: Set<String>,
    onBack: () -> Unit,
    onToggleCategory: (CategoryWithStats) -> Unit,
    onToggleAffirmation: (String, Boolean) -> Unit,
    onRecordTap: (String, String) -> Unit,
    onTextTap: (AffirmationWithOverride) -> Unit,
    onTogglePrioritise: (String) -> Unit,
    onLockedTap: () -> Unit,
    onSwitchChange: ((CategoryWithStats) -> Unit)?,
    readOnly: Boolean,
    onEnableContentPack: ((CategoryWithStats) -> Unit)?,
    lockedVisible: Boolean,
    onItemClick: ((String, Int) -> Unit)?,
    switchEnabled: Boolean,
    onDelete: ((String) -> Unit)?,
    savedScrollPosition: ListAnchor?,
    onSaveScrollPosition: (Int, Int, String?) -> Unit,
    scrollToTopRequest: Boolean,
    onScrolledChange: (Boolean) -> Unit,
) {
    // The slug gives both the display title and categoryId; categoryId keys most remember calls
    // below, so opening another category resets search, the list state and the restore flag.
    val title = ThemeCatalog.titleForSlug(category.category.slug)
    val categoryId = category.category.slug
    // For these two slugs, rows are passed as read-only and record taps do nothing.
    val isEmbedded = categoryId == "embedded_suggestions" ||
        categoryId == "embedded_intensifiers"

    // Search text, search bar visibility and "show all" reset when another category opens
    val searchText = remember(categoryId) { mutableStateOf("") }
    val searchVisible = remember(categoryId) { mutableStateOf(false) }
    // Besides the "show all" button, the LaunchedEffect below also sets this when the saved anchor
    // lies past the cap.
    var showAll by remember(categoryId) { mutableStateOf(false) }

    // Free/premium totals for the hero card
    val freeCount = remember(affirmations, tierMap) {
        // An id missing from tierMap counts as FREE, and any tier ordered below PREMIUM counts as
        // free; for tiers FREE, PREMIUM and missing this gives 2.
        affirmations.count {
            (tierMap[it.affirmation.id] ?: AccessTier.FREE) < AccessTier.PREMIUM
        }
    }
    // This is the exact complement of freeCount, so the two always sum to affirmations.size; the
    // example above gives 1.
    val premiumCount = remember(affirmations, tierMap) {
        affirmations.count {
            (tierMap[it.affirmation.id] ?: AccessTier.FREE) >= AccessTier.PREMIUM
        }
    }

    // Filter by search text (case-insensitive substring), then sort for display
    val query = searchText.value
    // With the switch on, rows are sorted by text only; otherwise accessible rows come first
    // (false sorts before true), then lower tiers, then text. Example: locked FREE "A", open
    // PREMIUM "B", open FREE "C" sorts to C, B, A.
    val visibleAffirmations = remember(affirmations, accessibleIds, tierMap, query, switchEnabled) {
        val filtered = if (searchText.value.isBlank()) affirmations
        else affirmations.filter { aff ->
            aff.affirmation.canonicalText.contains(searchText.value, ignoreCase = true)
        }

        when {
            // sortedBy is stable, so rows with identical text keep their incoming order.
            switchEnabled -> filtered.sortedBy { it.affirmation.canonicalText }
            else -> filtered.sortedWith(
                compareBy<AffirmationWithOverride> { it.affirmation.id !in accessibleIds }
                    .thenBy { tierMap[it.affirmation.id] ?: AccessTier.FREE }
                    .thenBy { it.affirmation.canonicalText }
            )
        }
    }
    // These are ids in display order over the whole filtered list, not just the capped part; the
    // effects below use them to tell whether the anchor exists at all.
    val visibleIds = remember(visibleAffirmations) { visibleAffirmations.map { it.affirmation.id } }

    // Expand the capped list when the saved anchor lies beyond the first 20 rows
    LaunchedEffect(categoryId, isLoaded, savedScrollPosition, visibleIds) {
        // Without an anchor id there is nothing to reveal, so the cap stays.
        val anchorKey = savedScrollPosition?.itemId ?: return@LaunchedEffect
        // Index 20 or more lies past take(20). Example: an anchor at index 25 sets showAll, which
        // changes displayed and rowKeys and so re-runs the restore effect.
        if (!switchEnabled && isLoaded && visibleIds.indexOf(anchorKey) >= 20) {
            showAll = true
        }
    }

    // Without the switch, only the first 20 affirmations are rendered until "show all" is tapped
    val displayed = if (!switchEnabled && !showAll && visibleAffirmations.size > 20) {
        // The cap applies only when the switch is off; the "show_all" row below offers the rest.
        visibleAffirmations.take(20)
    } else {
        visibleAffirmations
    }

    // Row keys in LazyColumn order; used to find the saved anchor row when restoring
    val rowKeys: List<String> = remember(
        categoryId,
        category.isContentPackDisabled,
        onEnableContentPack,
        query,
        isLoaded,
        displayed,
        showAll,
        visibleAffirmations.size,
    ) {
        // This condition matches the banner item emitted in the list, so both keep the same row
        // set.
        val showEnableBanner = category.isContentPackDisabled && onEnableContentPack != null
        val currentQuery = searchText.value
        val displayedIds = displayed.map { it.affirmation.id }
        val hasMore = !switchEnabled && !showAll && visibleAffirmations.size > 20 && displayed.isNotEmpty()
        // The order must match the item() calls below exactly, or anchor indices point at the
        // wrong row. Example: pack enabled with ids [a, b] gives [edu_star_cue, hero,
        // count_header, a, b, bottom_spacer], so a is row 3. The banner and count_header never
        // appear together.
        val keys = mutableListOf("edu_star_cue", "hero")
        if (showEnableBanner) keys.add("content_pack_enable_banner")
        if (!category.isContentPackDisabled) {
            keys.add("count_header")
            // The precedence here (search miss, then loading, then empty) is the same as in the
            // when block that builds the list.
            if (displayedIds.isEmpty() && currentQuery.isNotBlank()) {
                keys.add("empty_search")
            } else if (displayedIds.isEmpty() && !isLoaded) {
                keys.add("loading")
            } else if (displayedIds.isEmpty()) {
                keys.add("empty")
            } else {
                keys.addAll(displayedIds)
                // hasMore uses the same test as the "show_all" item, so that key is present
                // exactly when that row is.
                if (hasMore) keys.add("show_all")
            }
        }
        keys.add("bottom_spacer")
        keys
    }

    // The state is keyed on the category, so a newly opened category starts from its own restored
    // position instead of the previous list's offset.
    val listState = remember(categoryId) { LazyListState() }
    // Saving is gated on this flag, so the initial top-of-list position cannot overwrite the
    // stored one before restore has run.
    val restored = remember(categoryId) { mutableStateOf(false) }
    // The collector started further down runs for the lifetime of listState; reading through this
    // ref lets it call the newest lambda without restarting.
    val onScrolledChangeRef = rememberUpdatedState(onScrolledChange)

    // Plain holders so the dispose callback sees the latest values
    val restoredFlag = remember(categoryId) { booleanArrayOf(false) }
    // Reassigned on every recomposition, so the onDispose lambda, created once per category, reads
    // the current restore state rather than the value captured when it was made.
    restoredFlag[0] = restored.value
    val latestSearch = remember(categoryId) { arrayOf("") }
    // The same holds for the search text used by the dispose and scroll savers.
    latestSearch[0] = searchText.value

    // Restore the saved scroll position once the rows are in place
    LaunchedEffect(categoryId, isLoaded, showAll, rowKeys) {
        // Restore happens at most once per category and waits for loading, since the rows do not
        // exist before that.
        if (restored.value || !isLoaded) return@LaunchedEffect
        val position = savedScrollPosition
        if (position == null) {
            // With no saved position there is nothing to restore, so saving is enabled at once.
            restored.value = true
            return@LaunchedEffect
        }
        // Resolving the anchor through rowKeys accounts for the header rows; the result is -1 when
        // the id is null or absent from the current rows.
        val anchorIndex = position.itemId?.let { rowKeys.indexOf(it) } ?: -1
        // Anchor hidden behind the cap: wait for the list to expand
        if (anchorIndex < 0 && !switchEnabled && !showAll && visibleIds.contains(position.itemId)) {
            return@LaunchedEffect
        }
        // When the anchor is gone, the raw saved index is used instead. coerceIn clamps it to the
        // last row, so a saved index of 40 with 10 rows scrolls to row 9.
        val index = if (anchorIndex >= 0) anchorIndex else position.index
        listState.scrollToItem(index.coerceIn(0, rowKeys.lastIndex.coerceAtLeast(0)), position.offsetPx)
        // This is set only after scrollToItem returns, so nothing is saved mid-restore.
        restored.value = true
    }

    // After restoring, keep the saved position current while the user scrolls
    val isRestored = restored.value
    // Keyed on isRestored, so collection starts only once restore flips the flag to true.
    LaunchedEffect(categoryId, isRestored) {
        if (!restored.value) return@LaunchedEffect
        // snapshotFlow emits whenever the pair of first visible index and offset changes.
        snapshotFlow { listState.firstVisibleItemIndex to listState.firstVisibleItemScrollOffset }
            .collect { (index, offset) ->
                if (listState.layoutInfo.totalItemsCount <= 0) return@collect
                // The anchor is the key of the first visible item: an affirmation id or one of the
                // fixed keys such as "hero".
                val anchorKey = listState.layoutInfo.visibleItemsInfo.firstOrNull()?.key?.toString()
                // Saving is skipped while a search is active, because indices in the filtered list
                // would not match the unfiltered one.
                if (restoredFlag[0] && latestSearch[0].isBlank()) {
                    onSaveScrollPosition(index, offset, anchorKey)
                }
            }
    }

    // Save the final position when the screen leaves composition
    DisposableEffect(categoryId) {
        // This runs when the screen leaves composition or when categoryId changes, under the same
        // restore and search conditions as the scroll saver.
        onDispose {
            if (listState.layoutInfo.totalItemsCount > 0 && restoredFlag[0] && latestSearch[0].isBlank()) {
                onSaveScrollPosition(
                    listState.firstVisibleItemIndex,
                    listState.firstVisibleItemScrollOffset,
                    listState.layoutInfo.visibleItemsInfo.firstOrNull()?.key?.toString(),
                )
            }
        }
    }

    // It is always enabled, so system back takes the same save-then-leave path as the toolbar
    // arrow.
    BackHandler(true) {
        saveScrollAndGoBack(onBack, onSaveScrollPosition, listState, restored, searchText)
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    if (searchVisible.value) {
                        // Each keystroke changes searchText, which changes query and so refilters
                        // and re-sorts the list.
                        TextField(
                            value = searchText.value,
                            onValueChange = { searchText.value = it },
                            singleLine = true,
                            placeholder = { Text("Search") },
                        )
                    } else {
                        Text(text = title)
                    }
                },
                navigationIcon = {
                    IconButton(
                        onClick = {
                            saveScrollAndGoBack(onBack, onSaveScrollPosition, listState, restored, searchText)
                        },
                    ) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                },
                actions = {
                    IconButton(
                        onClick = {
                            searchVisible.value = !searchVisible.value
                            if (!searchVisible.value) searchText.value = ""
                        },
                    ) {
                        Icon(Icons.Default.Search, contentDescription = null)
                    }
                },
            )
        },
        containerColor = AppColors.Background,
    ) { contentPadding ->
        LaunchedEffect(scrollToTopRequest) {
            // This scrolls only when the value is true; since the effect is keyed on the value,
            // another request needs it to go false and back to true.
            if (scrollToTopRequest) listState.animateScrollToItem(0)
        }
        LaunchedEffect(listState) {
            // distinctUntilChanged reports only the moments when the list crosses between showing
            // its first row at the top and being scrolled past it.
            snapshotFlow { listState.firstVisibleItemIndex > 0 }
                .distinctUntilChanged()
                .collect { onScrolledChangeRef.value(it) }
        }

        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            contentPadding = contentPadding,
        ) {
            // Every key here must also appear, in the same order, in rowKeys above.
            item(key = "edu_star_cue") {
                Text(
                    text = "Tap the star to prioritise an affirmation.",
                    color = AppColors.ChipText,
                    fontSize = 12.sp,
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                )
            }

            item(key = "hero") {
                CollectionHeroCard(
                    category = category,
                    title = title,
                    freeCount = freeCount,
                    premiumCount = premiumCount,
                    affirmations = affirmations,
                    isLoaded = isLoaded,
                    onToggleCategory = onToggleCategory,
                    onSwitchChange = onSwitchChange,
                    switchEnabled = switchEnabled,
                )
            }

            // A disabled pack shows no count or rows at all; the banner appears only when an
            // enable callback is supplied.
            if (category.isContentPackDisabled) {
                if (onEnableContentPack != null) {
                    item(key = "content_pack_enable_banner") {
                        TextButton(
                            onClick = { onEnableContentPack(category) },
                            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                        ) {
                            Text(text = "Enable this content pack")
                        }
                    }
                }
            } else {
                item(key = "count_header") {
                    Text(
                        text = "${displayed.size} / ${visibleAffirmations.size}",
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium,
                        color = AppColors.ChipText,
                        modifier = Modifier.fillMaxWidth().padding(vertical = 10.dp, horizontal = 16.dp),
                    )
                }

                when {
                    displayed.isEmpty() && searchText.value.isNotBlank() -> item(key = "empty_search") {
                        Text(
                            text = "No matches",
                            color = AppColors.ChipText,
                            modifier = Modifier.fillMaxWidth().padding(16.dp),
                        )
                    }

                    displayed.isEmpty() && !isLoaded -> item(key = "loading") {
                        Row(
                            modifier = Modifier.fillMaxWidth().padding(16.dp),
                            horizontalArrangement = Arrangement.Center,
                        ) {
                            CircularProgressIndicator()
                        }
                    }

                    displayed.isEmpty() -> item(key = "empty") {
                        Text(
                            text = "Nothing here yet",
                            color = AppColors.ChipText,
                            modifier = Modifier.fillMaxWidth().padding(16.dp),
                        )
                    }

                    else -> {
                        // The index handed to onItemClick is the position within displayed, not
                        // the LazyColumn row index.
                        itemsIndexed(items = displayed, key = { _, awo -> awo.affirmation.id }) { index, awo ->
                            val id = awo.affirmation.id
                            // Locked rows send toggle, tap and record taps to onLockedTap. For
                            // unlocked rows, a tap goes to onItemClick when it is given and
                            // otherwise to onTextTap, and record taps are dropped for the embedded
                            // categories. Delete is offered only when onDelete is non-null.
                            val locked = id !in accessibleIds
                            // Recording is turned off for the two embedded categories.
                            // The row is AffirmationRow: the highlighted row is the expanded one
                            // and its info button toggles prioritising.
                            AffirmationRow(
                                item = awo,
                                tier = tierMap[id] ?: AccessTier.FREE,
                                isUnlocked = !locked,
                                isPairComplete = id in completePairIds,
                                isExpanded = id == highlightedId,
                                isRecording = false,
                                showNoRecordingHint = false,
                                showEditButton = false,
                                onEditTap = {},
                                isJourneyMode = false,
                                isCompact = false,
                                isReadOnly = isEmbedded,
                                showToggle = true,
                                taskHasRecordings = false,
                                textGreyed = false,
                                onToggle = { checked ->
                                    if (locked) onLockedTap() else onToggleAffirmation(id, checked)
                                },
                                onRowTap = { if (locked) onLockedTap() else onItemClick?.invoke(id, index) ?: onTextTap(awo) },
                                onRecordTap = {
                                    if (locked) onLockedTap() else if (!isEmbedded) onRecordTap(id, awo.affirmation.canonicalText)
                                },
                                onLockedTap = onLockedTap,
                                onInfoTap = { onTogglePrioritise(id) },
                                onDeleteRecording = onDelete?.let { delete -> { delete(id) } },
                                modifier = Modifier.padding(horizontal = 16.dp),
                            )
                        }

                        // This is the same cap test as hasMore in rowKeys.
                        if (!switchEnabled && !showAll && visibleAffirmations.size > 20) {
                            item(key = "show_all") {
                                TextButton(
                                    onClick = { showAll = true },
                                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                                ) {
                                    // The count here is the full filtered size, not the total for
                                    // the category.
                                    Text(text = "Show all ${visibleAffirmations.size}")
                                }
                            }
                        }
                    }
                }
            }

            // It is always the last key and leaves room below the final row.
            item(key = "bottom_spacer") {
                Spacer(modifier = Modifier.height(32.dp))
            }
        }
    }
}

// Saves the current scroll position (when restoring is done and no search is active), then leaves.
internal fun saveScrollAndGoBack(
    onBack: () -> Unit,
    onSaveScrollPosition: (Int, Int, String?) -> Unit,
    listState: LazyListState,
    restored: MutableState<Boolean>,
    searchText: MutableState<String>,
) {
    // Nothing is saved before the list has laid out items, or when there is no visible item to use
    // as an anchor.
    if (listState.layoutInfo.totalItemsCount > 0) {
        val anchorKey = listState.layoutInfo.visibleItemsInfo.firstOrNull()?.key?.toString()
        val index = listState.firstVisibleItemIndex
        val offset = listState.firstVisibleItemScrollOffset
        // These are the same gates as the scroll saver, so a search or an unfinished restore never
        // overwrites the stored position.
        if (anchorKey != null && restored.value && searchText.value.isBlank()) {
            onSaveScrollPosition(index, offset, anchorKey)
        }
    }
    // onBack runs whether or not a position was saved.
    onBack()
}

@Composable
internal fun CollectionHeroCard(
    category: CategoryWithStats,
    title: String,
    freeCount: Int,
    premiumCount: Int,
    affirmations: List<AffirmationWithOverride>,
    isLoaded: Boolean,
    onToggleCategory: (CategoryWithStats) -> Unit,
    onSwitchChange: ((CategoryWithStats) -> Unit)?,
    switchEnabled: Boolean,
) {
    // The same haptic feedback accompanies both the collection toggle and the switch.
    val haptic = LocalHapticFeedback.current

    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        shape = RoundedCornerShape(20.dp),
        color = AppColors.Card,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text(
                text = title,
                color = AppColors.ChipText,
                fontSize = 20.sp,
                fontWeight = FontWeight.ExtraBold,
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                TierBreakdownChip(
                    count = freeCount,
                    label = "Free Recommended",
                    tier = AccessTier.FREE,
                )
                // The free chip is always drawn, even for a count of 0, while the premium chip
                // appears only when there is at least one premium row.
                if (premiumCount > 0) {
                    TierBreakdownChip(
                        count = premiumCount,
                        label = "Premium",
                        tier = AccessTier.PREMIUM,
                    )
                }
            }

            // The toggle is hidden until loading has finished and there is at least one
            // affirmation to act on.
            if (isLoaded && affirmations.isNotEmpty()) {
                TextButton(
                    onClick = {
                        haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                        onToggleCategory(category)
                    },
                ) {
                    Text(text = "Toggle collection")
                }
            }

            // The switch shows switchEnabled and passes the category rather than the new value, so
            // it flips only when the caller changes switchEnabled.
            if (onSwitchChange != null) {
                Switch(
                    checked = switchEnabled,
                    onCheckedChange = {
                        haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                        onSwitchChange(category)
                    },
                )
            }
        }
    }
}

@Composable
internal fun TierBreakdownChip(
    count: Int,
    label: String,
    tier: AccessTier,
) {
    Row(
        modifier = Modifier
            .background(
                AppColors.ChipBackground,
                RoundedCornerShape(12.dp),
            )
            .padding(horizontal = 10.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // This draws the tier's marker at 8dp before the label.
        TierDot(tier, 8.dp, Modifier)
        Spacer(Modifier.width(4.dp))
        // The visible text comes from a string resource formatted with the count and the label as
        // its arguments.
        Text(
            text = stringResource(2131951858, count, label),
            color = AppColors.ChipText,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}
