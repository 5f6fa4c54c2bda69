package com.dalsatro.app.preferences

import affirmation.ContentRepository
import affirmation.UserAffirmationRepository
import affirmation.UserRepository
import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.bonus.BonusCollections
import app.bonus.ChipRecordingRules
import app.content.BundlePreferences
import app.content.BundleRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import app.journey3.AffirmationWithOverride
import app.journey3.CategoryWithStats
import app.journey3.FragmentFilter
import app.journey3.UserProfile
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.recording2.BonusBrowseSnapshot
import app.recording2.ContentFilter
import app.recording2.PendingDirectRecord

@HiltViewModel
class MyContentViewModel @Inject constructor(
    private val contentRepository: ContentRepository,
    private val userRepository: UserRepository,
    private val userAffirmationRepository: UserAffirmationRepository,
    private val bundleRepository: BundleRepository,
    private val bundlePreferences: BundlePreferences,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    private val userId: String = UserRepository.CURRENT_USER_ID

    // ── State ────────────────────────────────────────────────────────────────

    private val _categoriesState = MutableStateFlow<List<CategoryWithStats>>(emptyList())
    private val _error = MutableStateFlow<String?>(null)

    private var bonusPrefetchJob: Job? = null
    private var pendingDeepLinkCategory: String? = null
    private var pendingDeepLinkRecordAffirmation: String? = null

    private val _fragmentIds = MutableStateFlow<Set<String>>(emptySet())
    private var bonusBrowseGeneration: Int = 0
    private var bonusBrowseSnapshot: BonusBrowseSnapshot? = null
    private val bonusBrowseMutex = Mutex()
    private val bonusRowCache = LinkedHashMap<String, List<AffirmationWithOverride>>()

    private val _searchResults = MutableStateFlow<List<AffirmationWithOverride>>(emptyList())
    private val _pendingDirectRecord = MutableStateFlow<PendingDirectRecord?>(null)

    /**
     * Returns the cached snapshot without locking when one exists. Otherwise it loads under the
     * mutex, so concurrent callers wait for a single load instead of each querying the
     * repositories.
     */
    suspend fun currentBonusSnapshot(): BonusBrowseSnapshot {
        bonusBrowseSnapshot?.let { return it }
        // The generation is read before waiting on the lock. An invalidation at any point during
        // the load makes this value stale, and the result is then returned but not cached.
        val gen = bonusBrowseGeneration
        bonusBrowseMutex.withLock {
            // Checked again inside the lock, because a caller that held the mutex first may
            // already have stored a snapshot.
            bonusBrowseSnapshot?.let { return it }
            val authored = userAffirmationRepository.getAllAffirmations(userId)
            val chips = ChipRecordingRules.collectChipSlugs(userRepository, userId)
            val recordings = userRepository.getUserRecordings(userId, false)
            val snap = BonusBrowseSnapshot(
                authoredAffirmations = authored,
                chipSlugs = chips,
                recordings = recordings
            )
            // Only cache the snapshot if the cache was not invalidated while loading.
            if (gen == bonusBrowseGeneration) {
                bonusBrowseSnapshot = snap
            }
            return snap
        }
    }

    fun defaultProfile(): UserProfile =
        UserProfile(userId, System.currentTimeMillis(), System.currentTimeMillis())

    fun emitDirectRecording(affirmationId: String, affirmationText: String) {
        _pendingDirectRecord.value = PendingDirectRecord(affirmationId, affirmationText)
    }

    /**
     * The list is returned unchanged when the pack is disabled, not found, or lists no ids.
     */
    fun excludeStrongIfEnabled(affirmations: List<AffirmationWithOverride>): List<AffirmationWithOverride> {
        if (!bundlePreferences.isBundleEnabledById("strong_content_pack")) {
            return affirmations
        }
        val bundle = bundleRepository.findBundle("strong_content_pack") ?: return affirmations
        val strongIds = bundle.affirmationIds.toSet()
        if (strongIds.isEmpty()) {
            return affirmations
        }
        return affirmations.filter { !strongIds.contains(it.affirmation.id) }
    }

    fun filterPlatformAffirmations(affirmations: List<AffirmationWithOverride>): List<AffirmationWithOverride> =
        FragmentFilter.filterUncovered(affirmations, _fragmentIds.value)

    // ── Search ───────────────────────────────────────────────────────────────

    suspend fun executeSearch(query: String) {
        // A blank query clears results without calling either source.
        if (query.isBlank()) {
            _searchResults.value = emptyList()
            return
        }
        var catalogFailed = false
        // Catalog and bonus searches fail independently. A failure in one still shows hits from
        // the other.
        val catalogHits = try {
            searchCatalogLines(query)
        } catch (e: kotlinx.coroutines.CancellationException) {
            // Cancellation is rethrown so it is not logged and treated as an empty result.
            throw e
        } catch (e: Exception) {
            android.util.Log.w("MyContentVM", "catalog search failed", e)
            catalogFailed = true
            emptyList()
        }
        var bonusFailed = false
        val bonusHits = try {
            searchBonusLines(query)
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            android.util.Log.w("MyContentVM", "bonus search failed", e)
            bonusFailed = true
            emptyList()
        }
        // The error is set only when both sources fail. Only this search's own message is cleared,
        // so unrelated errors stay visible.
        if (catalogFailed && bonusFailed) {
            _error.value = "Search failed"
        } else if (_error.value == "Search failed") {
            _error.value = null
        }
        // Catalog hits come first, so when both sources return the same affirmation id, distinctBy
        // keeps the catalog entry.
        _searchResults.value = (catalogHits + bonusHits)
            .distinctBy { it.affirmation.id }
            .let { applyContentFilters(it) }
    }

    suspend fun executeFilterView(filters: Set<ContentFilter>) {
        // Categories load one after another. Any failure abandons the whole view and leaves the
        // previous results in place.
        try {
            val allAffirmations = mutableListOf<AffirmationWithOverride>()
            for (cat in _categoriesState.value) {
                val catAffirmations = contentRepository.getCategoryStates(userId, cat.category.id)
                allAffirmations.addAll(catAffirmations)
            }
            val userAffirmationOverrides = userAffirmationsAsOverrides()
            val filtered = applyContentFilters(allAffirmations + userAffirmationOverrides)
            _searchResults.value = filtered
        } catch (e: Exception) {
            _error.value = "Failed to filter content: ${e.message}"
        }
    }

    private fun forgetOpenCollection() {
        // Failures while clearing saved state are ignored.
        runCatching {
            savedStateHandle.set<String>("open_collection_slug", null)
            savedStateHandle.set<String>("open_collection_segment", null)
        }
    }

    fun handlePendingDeepLinks() {
        // Each pending link is cleared before it is acted on, so it fires at most once even if the
        // action calls back in here.
        pendingDeepLinkCategory?.let {
            pendingDeepLinkCategory = null
            toggleCategoryExpand(it)
        }
        pendingDeepLinkRecordAffirmation?.let {
            pendingDeepLinkRecordAffirmation = null
            openRecordingSheet(it)
        }
    }

    fun invalidateBonusBrowseCache() {
        // The generation is bumped so a snapshot load already in flight will not store its
        // now-outdated result after this clear.
        bonusBrowseGeneration++
        bonusBrowseSnapshot = null
        bonusRowCache.clear()
        bonusPrefetchJob?.cancel(null)
        bonusPrefetchJob = null
    }

    // Falls back to the built-in collections when the bonus catalog cannot be loaded.
    fun isBonusSubjectSlug(slug: String): Boolean =
        try {
            bonusCatalog().subjects.any { it.slug == slug }
        } catch (e: Exception) {
            BonusCollections.collections.any { it.slug == slug }
        }

    suspend fun loadAffirmationsForCategory(slug: String) {
        // These fixed slugs have dedicated loaders. Any other slug goes to the generic category
        // load.
        when (slug) {
            "strong_content" -> loadStrongContentOneShot()
            "free_affirmations_50" -> loadFreeAffirmationsOneShot()
            "embedded_intensifiers" -> loadIntensifiersOneShot()
            "embedded_suggestions" -> loadSuggestionsOneShot()
            else -> loadAffirmationsForCategoryOneShot(slug)
        }
    }

}
