/*
 * Shows the body of a content screen as either a pulsing placeholder list or the real list filled
 * by LazyContentBuilder. MyContentScreenBody is built with State holders, a view model, a click
 * callback and a bonus flag. Its composable invoke reads the loading, readiness, refreshing and
 * entries states to pick a branch. In the real-list branch it forwards every holder unchanged to
 * LazyContentBuilder and uses the same holders as the keys that decide when that builder is
 * recreated.
 */
package app.preferences.ui

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.dalsatro.app.preferences.MyContentViewModel

import app.journey3.CategoryWithStats
import skeleton.ShimmerListContent

class MyContentScreenBody(
    private val listState: LazyListState,
    private val sortOrder: State<Any?>,
    private val isRefreshing: State<Boolean>,
    private val tiers: State<Any?>,
    private val ownedIds: State<Any?>,
    private val viewModel: MyContentViewModel,
    private val pricesState: State<Any?>,
    private val discountsState: State<Any?>,
    private val tagsState: State<Any?>,
    private val selectionState: State<Any?>,
    private val expandedState: State<Any?>,
    private val progressState: State<Any?>,
    private val searchState: State<Any?>,
    private val favoritesState: State<Any?>,
    private val showBonus: Boolean,
    private val downloadsState: State<Any?>,
    private val errorState: State<Any?>,
    private val loadingState: State<Any?>,
    private val onItemClick: Function1<Any?, Unit>,
    private val levelsState: State<Any?>,
    private val lockedState: State<Any?>,
    private val entriesState: State<List<CategoryWithStats>>,
    private val activeState: State<Any?>,
    private val pendingState: State<Any?>,
    private val isLoadingState: State<Boolean>,
    private val isReadyState: State<Boolean>
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // Because && binds tighter than ||, the placeholder shows when the list is loading with no
        // entries and no refresh, or whenever isReadyState is false even if entries exist. A
        // refresh over an empty list shows the real list.
        if (isLoadingState.value && entriesState.value.isEmpty() && !isRefreshing.value || !isReadyState.value) {
            // Skeleton list while the content is loading
            val alpha = rememberInfiniteTransition("shimmer").animateFloat(
                initialValue = 0.3f,
                targetValue = 0.7f,
                animationSpec = infiniteRepeatable(
                    animation = tween(800),
                    repeatMode = RepeatMode.Reverse
                ),
                label = "shimmer_alpha"
            )
            // No listState is passed here, so the placeholder leaves the real list's scroll
            // position alone. The alpha holder stays the same across frames, so the builder is
            // made once while alpha swings from 0.3 to 0.7 and back every 800 ms.
            LazyColumn(
                modifier = Modifier.fillMaxSize().padding(paddingValues),
                content = remember(alpha) { ShimmerListContent(alpha, 1) }
            )
        } else {
            val entries = entriesState.value
            // True only for a non-empty list in which every entry has items and none of them are
            // completed. Counts of (0 of 3, 0 of 5) give true, while (1 of 3, 0 of 5), an entry
            // with 0 items, or no entries at all give false.
            val isEmpty = entries.isNotEmpty() && entries.all { it.completedCount == 0 && it.itemCount > 0 }
            // The keys are the holders, not their values, so a value change inside a holder leaves
            // the keys equal. The content lambda is recreated only when isEmpty, showBonus, the
            // view model, the callback or a holder instance changes.
            LazyColumn(
                modifier = Modifier.fillMaxSize().padding(paddingValues),
                state = listState,
                content = remember(
                    isEmpty,
                    sortOrder,
                    isRefreshing,
                    tiers,
                    ownedIds,
                    viewModel,
                    pricesState,
                    discountsState,
                    tagsState,
                    selectionState,
                    expandedState,
                    progressState,
                    searchState,
                    favoritesState,
                    showBonus,
                    downloadsState,
                    errorState,
                    loadingState,
                    onItemClick,
                    levelsState,
                    lockedState,
                    entriesState,
                    activeState,
                    pendingState
                ) {
                    // Arguments are positional and follow the builder's parameter order, which
                    // puts showBonus after tagsState, unlike the key list above.
                    LazyContentBuilder(
                        isEmpty,
                        sortOrder,
                        isRefreshing,
                        tiers,
                        ownedIds,
                        viewModel,
                        pricesState,
                        discountsState,
                        tagsState,
                        showBonus,
                        selectionState,
                        expandedState,
                        progressState,
                        searchState,
                        favoritesState,
                        downloadsState,
                        errorState,
                        loadingState,
                        onItemClick,
                        levelsState,
                        lockedState,
                        entriesState,
                        activeState,
                        pendingState
                    )
                }
            )
        }
    }
}
