package com.dalsatro.app.preferences

import affirmation.ContentRepository
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.availability.MetricCounters
import app.billing.SubscriptionTier
import app.content.BundleRepository
import app.journey3.AffirmationWithOverride
import app.journey3.HarmonyPairSummary
import app.recording2.LruListCache
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

// This file holds part of the MyContentViewModel class: the one-shot loaders that fetch
// affirmation lists for categories, free affirmations, harmony pair details, intensifiers
// and strong content, and publish their results to state flows. Members declared in other
// parts and used here:
// fun applyContentFilters(affirmations: List<AffirmationWithOverride>): List<AffirmationWithOverride>
// fun applyPackDisabledOverride(slug: String, affirmations: List<AffirmationWithOverride>): List<AffirmationWithOverride>
// fun cacheKey(slug: String): String
// fun excludeStrongIfEnabled(affirmations: List<AffirmationWithOverride>): List<AffirmationWithOverride>
// fun filterPlatformAffirmations(affirmations: List<AffirmationWithOverride>): List<AffirmationWithOverride>
// fun mergeVisibleAffirmationWeights(affirmations: List<AffirmationWithOverride>)
@HiltViewModel
class MyContentViewModel @Inject constructor(
    private val contentRepository: ContentRepository,
    private val bundleRepository: BundleRepository,
    private val preferencesRepository: SettingsRepository,
    private val platformFilter: PlatformAvailabilityFilter,
    private val billingConnector: BillingConnector,
    private val affirmationAccess: AffirmationAccessRepository,
    private val categoryAffirmationMerger: CategoryAffirmationDetailMerger,
    private val bonusDetailLinter: BonusDetailStateLinter,
    private val translationLoader: BonusSubjectTranslationLoader,
    private val harmonyOptimizer: HarmonyCardBatchOptimizer,
    private val communitySubmitter: CommunityContentSubmitter,
) : ViewModel() {

    /**
     * Every repository call in this class uses this fixed user id.
     */
    private val userId = "local_user"  // single-user app

    private val _affirmationsState = MutableStateFlow<List<AffirmationWithOverride>>(emptyList())

    /** Tracks which category section is currently expanded — only one at a time. */
    private val _expandedCategory = MutableStateFlow<String?>(null)
    private val _harmonyPairSummaries = MutableStateFlow<List<HarmonyPairSummary>>(emptyList())

    private val _error = MutableStateFlow<String?>(null)

    /** Loaded affirmation lists keyed by [cacheKey]. */
    private val categoryAffirmationCache = LruListCache()

    /** Bonus browse session identity used to scope the active bonus subject load. */
    private var bonusBrowseGeneration: Int = 0
    /** Single active category detail observation; cancelled before a new one starts to avoid stale writes. */
    private var categoryObservationJob: Job? = null

    suspend fun loadAffirmationsForCategoryOneShot(slug: String) {
        try {
            val affirmations = contentRepository.getAffirmationsForCategory(userId, slug)
            // The cache is filled before the expanded check, so a result that arrives after the
            // user switched away is still kept for later.
            categoryAffirmationCache.put(cacheKey(slug), affirmations)
            // The user may have collapsed or switched category while loading.
            if (_expandedCategory.value != slug) return
            // Platform availability is filtered first, then strong content is excluded, then the
            // pack-disabled override is applied for this slug.
            val visible = applyPackDisabledOverride(
                slug,
                excludeStrongIfEnabled(filterPlatformAffirmations(affirmations)),
            )
            // Weights are merged from every visible item, including those that applyContentFilters
            // hides in the next step.
            mergeVisibleAffirmationWeights(visible)
            _affirmationsState.value = applyContentFilters(visible)
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation is not caught by the generic handler below and
            // the caller's scope still sees it.
            throw e
        } catch (e: Exception) {
            Log.e("MyContentVM", "One-shot fallback failed for slug=$slug", e)
            // On failure the affirmation list keeps its previous value and only the error message
            // is set.
            _error.value = "Failed to load affirmations: ${e.message}"
        }
    }

    fun loadAll() {
        viewModelScope.launch {
            loadContent(
                loadingStateFlow = _isLoading,
                errorStateFlow = _error,
                localBundlesStateFlow = _localBundles,
                remoteBundlesStateFlow = _remoteBundles,
                bundleRepository = bundleRepository,
                preferencesRepository = preferencesRepository,
                isFreeAffirmationsCollectionLoader = { isFreeAffirmationsCollectionLoader() },
                loadFreeAffirmationsOneShot = { loadFreeAffirmationsOneShot() },
                refreshOverrides = { refreshOverrides() },
                observeBundles = { observeBundles() },
            )
        }
    }

    fun loadBonusSubjectDetail(slug: String) {
        // Only one detail load runs at a time, so a slower earlier load cannot overwrite the newer
        // one.
        categoryObservationJob?.cancel()
        // Captured before launch, so loadBonusDetail gets the generation at request time, not a
        // value changed later.
        val generation = bonusBrowseGeneration
        categoryObservationJob = viewModelScope.launch {
            loadBonusDetail(
                subjectId = slug,
                generation = generation,
                loadCategory = ::loadAffirmationsForCategory,
                setBonusSubjectId = { _bonusSubjectId.value = it },
                setSelectedBonusSubject = { _selectedBonusSubjectFlow.value = it },
                setAffirmationsState = { _affirmationsState.value = it },
                setLoading = { _isLoading.value = it },
                setError = { _error.value = it },
            )
        }
    }

    suspend fun loadFreeAffirmationsOneShot() {
        try {
            val affirmations = loadFreeAffirmationsWithDuplicates()
            categoryAffirmationCache.put(cacheKey("free_affirmations_50"), affirmations)
            // Only the content filters apply here; platform, strong and pack-disabled filtering
            // are not run on the free collection.
            mergeVisibleAffirmationWeights(affirmations)
            _affirmationsState.value = applyContentFilters(affirmations)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("MyContentVM", "Failed to load free affirmations collection", e)
            // On failure the list is cleared and no error message is set.
            _affirmationsState.value = emptyList()
        }
    }

    /**
     * Loads the affirmations of all free bundles in bundle order, keeping an affirmation once
     * for every bundle that lists it. Ids that could not be loaded are counted and skipped.
     */
    suspend fun loadFreeAffirmationsWithDuplicates(): List<AffirmationWithOverride> {
        val ids = bundleRepository.getAllBundles()
            .filter { it.tier == SubscriptionTier.FREE }
            .flatMap { it.affirmationIds }
        // An empty free list returns early without calling the repository.
        if (ids.isEmpty()) return emptyList()
        val loaded = contentRepository.getAffirmationsByIds(userId, ids.distinct())
        val byId = loaded.associateBy { it.affirmation.id }
        // Each missing id is counted once even if several free bundles list it. For bundles [a, b]
        // and [b, c] with c missing, this counts 1 and returns [a, b, b].
        val missing = ids.distinct().count { !byId.containsKey(it) }
        if (missing > 0) {
            MetricCounters.missingAffirmations.addAndGet(missing.toLong())
        }
        return ids.mapNotNull { byId[it] }
    }

    suspend fun loadHarmonyPairDetails(affirmationId: String) {
        try {
            val pairs = contentRepository.getHarmonyPairs(affirmationId, userId)
            _harmonyPairSummaries.value = pairs.map {
                HarmonyPairSummary(it.id, it.score, it.text, it.partnerText, it.category)
            }
        } catch (e: Exception) {
            _harmonyPairSummaries.value = emptyList()
        }
    }

    suspend fun loadIntensifiersOneShot() {
        try {
            val ids = contentRepository.getIntensifierAffirmationIds()
            // An empty id list clears the list, so an earlier list is not shown under this
            // section.
            if (ids.isEmpty()) {
                _affirmationsState.value = emptyList()
                return
            }
            val affirmations = contentRepository.getAffirmationsByIds(userId, ids)
            categoryAffirmationCache.put(cacheKey("embedded_intensifiers"), affirmations)
            mergeVisibleAffirmationWeights(affirmations)
            _affirmationsState.value = applyContentFilters(affirmations)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // On failure the previous list is kept and no error message is set.
            Log.e("MyContentVM", "Failed to load intensifier affirmations", e)
        }
    }

    suspend fun loadStrongContentOneShot() {
        try {
            val bundle = bundleRepository.getBundle("strong_content_pack")
            val ids = bundle?.affirmationIds
            // A missing bundle and a bundle with no ids are handled alike.
            if (ids == null || ids.isEmpty()) {
                _affirmationsState.value = emptyList()
                return
            }
            val affirmations = contentRepository.getAffirmationsByIds(userId, ids)
            categoryAffirmationCache.put(cacheKey("strong_content"), affirmations)
            // excludeStrongIfEnabled is not applied on this path.
            val visible = applyPackDisabledOverride("strong_content", filterPlatformAffirmations(affirmations))
            mergeVisibleAffirmationWeights(visible)
            _affirmationsState.value = applyContentFilters(visible)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("MyContentVM", "Failed to load strong content affirmations", e)
        }
    }

}
