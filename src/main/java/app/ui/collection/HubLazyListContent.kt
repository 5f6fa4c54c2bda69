/*
 * Builds the recordings hub list as a function that a lazy list calls with its LazyListScope to
 * emit items in order. Every build starts with an education cue and the summary hero and ends with
 * a bottom spacer. Between them there is either the enable banner, when the hub's content pack is
 * disabled, or the count header followed by exactly one of three placeholders or the recording
 * rows. Rows are drawn by PreferenceItemContent from entries, while the empty checks and the
 * show-all cutoff read recordings, so the two lists are read separately.
 */
package app.ui.collection

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.journey3.AffirmationWithOverride
import app.journey3.CategoryWithStats
import app.recording2.ContentFilter

/**
 * LazyListScope content for the recordings hub list.
 */
internal class HubLazyListContent(
    val hub: CategoryWithStats,
    val onPackBannerClick: ((CategoryWithStats) -> Unit)?,
    val recordings: List<AffirmationWithOverride>,
    val isLoading: Boolean,
    val grouped: Boolean,
    val entries: List<CollectionEntry>,
    val selectedFilters: List<ContentFilter>,
    val title: String,
    val count: Int,
    val totalCount: Int,
    val onFilterSelected: (ContentFilter) -> Unit,
    val onHeroAction: (HeroAction) -> Unit,
    val searchQuery: MutableState<String>,
    val thumbnails: Map<String, String?>,
    val selectedIds: Set<String>,
    val onItemClick: (RecordingItem) -> Unit,
    val sortKey: String,
    val extraInfo: Map<String, String?>,
    val expandedKeys: Set<String>,
    val allowEdit: Boolean,
    val allowDelete: Boolean,
    val headerSlot: @Composable () -> Unit,
    val rowSlot: @Composable () -> Unit,
    val footerSlot: @Composable () -> Unit,
    val onRecordingSelected: (AffirmationWithOverride) -> Unit,
    val onCreateNew: () -> Unit,
    val onDelete: ((String) -> Unit)?,
    val showAll: MutableState<Boolean>,
) : (LazyListScope) -> Unit {
    /**
     * Every item has a string key, and lazy list keys must be unique, so the row keys taken from
     * item ids must not match the fixed keys used here.
     */
    override fun invoke(scope: LazyListScope) {
        scope.item(key = "edu_star_cue") {
            ExperienceEduCue(EducationContext.STAR_SYSTEM)
        }
        scope.item(key = "hero") {
            CollectionSummaryItem(
                isLoading,
                selectedFilters,
                hub,
                grouped,
                title,
                count,
                totalCount,
                onFilterSelected,
                onHeroAction,
            )
        }
        if (hub.isContentPackDisabled) {
            // Copying the property into a local lets Kotlin smart-cast it after the null check; a
            // null callback means no banner is shown.
            val onPackBannerClick = onPackBannerClick
            if (onPackBannerClick != null) {
                scope.item(key = "content_pack_enable_banner") {
                    CollectionItemSurface(hub, onPackBannerClick, title)
                }
            }
        }
        // With the pack disabled, nothing else appears between the hero and the spacer.
        if (!hub.isContentPackDisabled) {
            scope.item(key = "count_header") {
                CollectionHeaderRow(
                    recordings,
                    selectedFilters,
                    grouped,
                    onFilterSelected,
                    searchQuery
                )
            }
            when {
                // A search query produced no matches
                recordings.isEmpty() && searchQuery.value.isNotBlank() -> scope.item(key = "empty_search") {
                    EmptySearchPlaceholder(searchQuery)
                }
                // A blank query that is still loading shows the loading placeholder rather than
                // claiming the hub is empty.
                recordings.isEmpty() && searchQuery.value.isBlank() && isLoading ->
                    scope.item(key = "loading") { LoadingPlaceholder() }

                // An empty, unsearched list is reported as empty only once loading has finished.
                recordings.isEmpty() && searchQuery.value.isBlank() && !isLoading ->
                    scope.item(key = "empty") { EmptyPlaceholder() }

                else -> {
                    // In grouped mode, label the first entry of each run of entries sharing a group label
                    val axisLabels: Map<String, String> = if (!grouped) {
                        emptyMap()
                    } else {
                        buildMap {
                            var previous: String? = null
                            for (entry in entries) {
                                // A blank label becomes null and resets previous, so with labels
                                // A, A, blank, A, B the first, fourth and fifth entries get
                                // labels.
                                val label = entry.item.groupLabel.takeIf { !it.isBlank() }
                                if (label != null && label != previous) {
                                    put(entry.item.id, label)
                                }
                                previous = label
                            }
                        }
                    }
                    // Grouping content type by entry class lets compositions be reused only
                    // between entries of the same class.
                    scope.items(
                        count = entries.size,
                        key = { entries[it].item.id },
                        contentType = { entries[it]::class },
                        itemContent = PreferenceItemContent(entries, thumbnails, selectedIds, axisLabels, grouped, onItemClick, sortKey, extraInfo, expandedKeys, allowEdit, hub, allowDelete, headerSlot, rowSlot, footerSlot, onRecordingSelected, onCreateNew, onDelete),
                    )
                    // The show-all item appears only when the list is ungrouped, showAll is still
                    // false and there are more than 20 recordings: 21 shows it, 20 does not.
                    if (!grouped && !showAll.value && recordings.size > 20) {
                        scope.item(key = "show_all") { CollectionSizeHeaderItem(recordings, showAll) }
                    }
                }
            }
        }
        scope.item(key = "bottom_spacer") { BottomSpacer() }
    }
}
