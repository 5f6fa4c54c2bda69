/*
 * Builds the recording screen's affirmation list and writes it into the view model's UI state. It
 * loads the local profile, its affirmations and its recordings, then narrows the affirmations
 * first by a priming-ID set cached on the view model and then by the IDs unlocked for the current
 * tier. Each remaining affirmation becomes an AffirmationListItem carrying its category and
 * recording count. The items are sorted using the category order of the enabled, unlocked bundles.
 * Any exception, including a failed repository cast, sets an ERROR flow state with a message
 * instead of the list.
 */
package app.recording.ui

import app.affirmation.sync.RoomAffirmationRepository
import app.affirmation.sync.UserRepositoryImpl
import app.billing.SubscriptionTier
import app.i18n.CatalogLoader
import app.journey3.Affirmation
import app.onboarding.SwitchFunction1
import app.progress.MapLookupFunction
import app.support.fetchSerializable
import com.dalsatro.app.recording.ui.SinewaveRecordingViewModel
import kotlinx.coroutines.CoroutineScope

class LoadAffirmationsCoroutine(
    val viewModel: SinewaveRecordingViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {

        try {
            val profile = (this.viewModel.userRepository as UserRepositoryImpl).loadProfile("local")
            val affirmations = this.viewModel.contentRepository.fetchSerializable(profile) as List<Affirmation>
            val allRecordings = (this.viewModel.userRepository as UserRepositoryImpl).getUserRecordings("local", false)
            var primingIds = this.viewModel.pmAffirmationIdsCache
            // The set is computed only while the cache is null; once stored, later runs reuse it
            // unchanged.
            if (primingIds == null) {
                val all = (this.viewModel.contentRepository as RoomAffirmationRepository).getSelectableAffirmations("local")
                val fromSegments = (this.viewModel.contentRepository as RoomAffirmationRepository).getAffirmationIdsWithPmSegments()
                val metadataOnly = fromSegments.toSet()
                // Affirmations flagged for PM that are not in the PM-segment set
                val available = all.filter { item ->
                    item.hasPm && !metadataOnly.contains(item.affirmationId) && (item.pmVersion ?: 2) >= 2
                }
                val mapped = available.map { item -> item.affirmationId }
                primingIds = mapped.toSet()
                this.viewModel.pmAffirmationIdsCache = primingIds
            }
            // An empty priming set means no filtering rather than an empty list; the unlocked-ID
            // filter below follows the same rule.
            var sorted = if (primingIds.isNotEmpty()) affirmations.filter { item -> primingIds.contains(item.id) } else affirmations
            var allBundles: SubscriptionTier
            try {
                // A failure here is absorbed as the FREE tier and never reaches the outer error
                // handler.
                allBundles = this.viewModel.premiumManager.currentTier()
            } catch (e: Exception) {
                allBundles = SubscriptionTier.FREE
            }
            val unlockedTier = allBundles
            if (this.viewModel.bundleRepository.getBundles().isEmpty()) {
                this.viewModel.bundleRepository.loadBundles()
            }
            val unlockedBundles = this.viewModel.bundleRepository.getUnlockedAffirmationIds(unlockedTier, this.viewModel.bundlePreferences)
            val categoriesRaw = if (unlockedBundles.isNotEmpty()) sorted.filter { item -> unlockedBundles.contains(item.id) } else sorted
            // Maps each affirmation ID to its number of recordings; IDs with no recordings are
            // absent and read as 0 below.
            val counts = allRecordings.groupBy { k -> k.affirmationId }
                .mapValues { v -> v.value.size }
            val summaries = (this.viewModel.contentRepository as RoomAffirmationRepository).getCategorySummaries("local")
            val meta = summaries.associateBy { s -> s.slug }
            val grouped = categoriesRaw.map { affirmation ->
                val summary = meta[affirmation.categorySlug]
                val count = counts[affirmation.id] ?: 0
                AffirmationListItem(
                    affirmation.id,
                    CatalogLoader.localize(affirmation.text),
                    affirmation.categorySlug,
                    summary?.emoji ?: "\ud83c\udfaf",
                    CatalogLoader.localize(summary?.name ?: affirmation.categorySlug),
                    count > 0,
                    count
                )
            }
            val allCategories = this.viewModel.bundleRepository.getBundles()
            val unlockedSlugs = allCategories
                .filter { bundle -> this.viewModel.bundlePreferences.isEnabled(bundle) && bundle.isUnlockedFor(unlockedTier) }
                .flatMap { bundle -> bundle.categorySlugs }
                .distinct()
            // Because of distinct, each slug keeps its first position. For example, bundles with
            // slugs [calm, sleep] and [sleep, focus] give calm=0, sleep=1, focus=2.
            val orderedSlugs = unlockedSlugs.withIndex().associate { it.value to it.index }
            val selectionPred = compareBy<AffirmationListItem>(
                MapLookupFunction(orderedSlugs, 3),
                SwitchFunction1(24),
                SwitchFunction1(25)
            )
            val items = grouped.sortedWith(selectionPred)
            val firstSlug = items.firstOrNull()?.categorySlug
            // Only the first sorted item's category starts expanded; an empty list leaves none
            // expanded.
            val graph = if (firstSlug != null) setOf(firstSlug) else emptySet()
            this.viewModel._uiState.value = this.viewModel._uiState.value.copy(affirmationList = items, expandedCategories = graph)
        } catch (e: Exception) {
            this.viewModel._uiState.value = this.viewModel._uiState.value.copy(
                flowState = RecordingFlowState.ERROR,
                errorMessage = "Failed to load affirmations: ${e.message}"
            )
        }
    }
}
