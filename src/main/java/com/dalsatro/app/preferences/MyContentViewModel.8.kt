package com.dalsatro.app.preferences

import affirmation.ContentRepository
import affirmation.UserAffirmationRepository
import affirmation.UserRepository
import android.content.Context
import android.media.MediaPlayer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.affirmation.ThemeCatalog
import app.bonus.BonusSubject
import app.journey3.AffirmationWithOverride
import app.journey3.CategoryWithStats
import app.recording2.CatalogIndex
import app.recording2.ListAnchor
import app.recording2.LruListCache
import app.recording2.RecordingChips
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// This excerpt is one part of MyContentViewModel, covering bonus rows, catalog and bonus search,
// category observation, voice preview and user overrides. Members declared in other parts and used here:
//   fun applyContentFilters(affirmations: List<AffirmationWithOverride>): List<AffirmationWithOverride>
//   fun applyPackDisabledOverride(slug: String, affirmations: List<AffirmationWithOverride>): List<AffirmationWithOverride>
//   fun bonusCatalog(): BonusCatalog
//   suspend fun bonusSubjectRows(subject: BonusSubject, collectionLabel: String): List<AffirmationWithOverride>
//   fun cacheKey(slug: String): String
//   suspend fun currentBonusSnapshot(): BonusBrowseSnapshot
//   fun excludeStrongIfEnabled(affirmations: List<AffirmationWithOverride>): List<AffirmationWithOverride>
//   fun filterPlatformAffirmations(affirmations: List<AffirmationWithOverride>): List<AffirmationWithOverride>
//   fun isBonusSubjectSlug(slug: String): Boolean
//   fun mergeVisibleAffirmationWeights(affirmations: List<AffirmationWithOverride>)
//   fun openCollectionDetail(slug: String, segmentSlugs: List<String>? = null)
//   private fun rememberBonusRows(slug: String, rows: List<AffirmationWithOverride>)
@HiltViewModel
class MyContentViewModel @Inject constructor(
    private val contentRepository: ContentRepository,
    private val userRepository: UserRepository,
    private val userAffirmationRepository: UserAffirmationRepository,
    @ApplicationContext private val appContext: Context,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * Resolved once, when the view model is built, and used for every repository call here.
     */
    private val userId: String = UserSessionKey.resolveEffectiveUserId(null)

    var bonusBrowseGeneration = 0
    private var categoryObservationJob: Job? = null
    var previewGeneration = 0
    var voicePreviewPlayer: MediaPlayer? = null

    // UI State
    private val _categoriesState = MutableStateFlow<List<CategoryWithStats>>(emptyList())

    private val _expandedCategory = MutableStateFlow<String?>(null)
    
    // Affirmations state for expanded category
    private val _affirmationsState = MutableStateFlow<List<AffirmationWithOverride>>(emptyList())
    
    // Loading state for affirmations
    private val _categoryAffirmationsLoaded = MutableStateFlow(false)
    private val _albumSwipeOrder = MutableStateFlow<List<String>?>(null)
    private val browsePositions = CatalogIndex()

    private val _bonusCollectionsSelected = MutableStateFlow(false)
    private val _bonusPreferenceReady = MutableStateFlow(false)
    private val _bonusCollections = MutableStateFlow<List<CategoryWithStats>>(emptyList())

    // Search
    private val _searchQuery = MutableStateFlow("")

    private val _searchResults = MutableStateFlow<List<AffirmationWithOverride>>(emptyList())

    private val _isSearchActive = MutableStateFlow(false)

    // Filters
    private val _activeFilters = MutableStateFlow<Set<Pair<String, String>>>(emptySet())

    /** Cache for browse accordion / search row lists. */
    private val categoryAffirmationCache = LruListCache()
    private val bonusRowCache = LinkedHashMap<String, List<AffirmationWithOverride>>()

    private val _previewingVoice = MutableStateFlow<String?>(null)

    private fun restoreExpandedCategory() {
        val slug = _expandedCategory.value ?: return
        // Bonus subject slugs are not restored through category observation.
        if (isBonusSubjectSlug(slug)) return
        startCategoryObservation(slug)
    }

    private var didRestoreOpenCollection = false

    /** Reopen the collection named in the saved navigation state once the bonus preference is known. */
    private fun restoreOpenCollectionIfNeeded() {
        if (didRestoreOpenCollection || !_bonusPreferenceReady.value) return
        // Set before the saved state is read, so the restore runs at most once even when no slug
        // is saved or the segment doesn't match.
        didRestoreOpenCollection = true
        val slug = runCatching { savedStateHandle.get<String>("open_collection_slug") }.getOrNull()
            ?: return
        val segment = runCatching { savedStateHandle.get<String>("open_collection_segment") }.getOrNull()
        // A missing segment counts as not bonus. The saved collection is reopened only if its
        // segment matches the segment now selected.
        if ((segment == "bonus") != _bonusCollectionsSelected.value) return
        openCollectionDetail(slug)
    }

    private suspend fun rowsForSubject(subject: BonusSubject): List<AffirmationWithOverride> {
        // A cache hit is returned as is, without checking the generation.
        bonusRowCache[subject.slug]?.let { return it }
        // Captured before any suspension so the comparison below can detect a generation change
        // made during the snapshot load or row build.
        val generation = bonusBrowseGeneration
        val snapshot = currentBonusSnapshot()
        val rows = withContext(Dispatchers.Default) {
            bonusSubjectAffirmationsWithSnapshot(
                subject = subject,
                snapshot = snapshot,
                collectionLabel = "Bonus / ${ThemeCatalog.titleForSlug(subject.slug)}",
            )
        }
        // Rows are cached only if no new bonus browse started while they were being built. Stale
        // rows are still returned to this caller but never stored, so a later call rebuilds them
        // against the current snapshot.
        if (generation == bonusBrowseGeneration) {
            rememberBonusRows(subject.slug, rows)
        }
        return rows
    }

    private suspend fun searchBonusLines(query: String): List<AffirmationWithOverride> {
        val q = query.trim().lowercase()
        // A blank query returns early, before the bonus catalog or any rows are loaded.
        if (q.isEmpty()) return emptyList()
        val hits = mutableListOf<AffirmationWithOverride>()
        bonusCatalog().subjects.forEach { subject ->
            bonusSubjectRows(subject, "Bonus / ${ThemeCatalog.titleForSlug(subject.slug)}").forEach { row ->
                if (row.affirmation.canonicalText.lowercase().contains(q)) {
                    hits.add(row)
                    // Capped at 50 hits. Scanning stops at the cap, so hits follow catalog subject
                    // order and then row order, and later subjects may never be searched.
                    if (hits.size >= 50) return hits
                }
            }
        }
        return hits
    }

    private suspend fun searchCatalogLines(query: String): List<AffirmationWithOverride> {
        val ranked = contentRepository.searchAffirmations(query, limit = 50)
        if (ranked.isEmpty()) return emptyList()
        val states = contentRepository.getAffirmationStatesByIds(userId, ranked.map { it.id })
        val stateById = states.associateBy { it.affirmation.id }
        // Rows keep the ranked order from the search. Ids with no state row are dropped, so the
        // result can be shorter than the ranked list.
        val ordered = ranked.mapNotNull { stateById[it.id] }
        return ordered.map { row ->
            val chip = RecordingChips.labelForCatalogCategory(row.affirmation.uxCategory)?.label
            // Only rows whose catalog category maps to a chip get a new collection label. All
            // other rows keep their own label.
            if (chip != null) {
                row.copy(collectionLabel = chip)
            } else {
                row
            }
        }
    }

    /** Slugs of the collections in the active segment, in display order. */
    private fun segmentSlugs(): List<String> =
        if (_bonusCollectionsSelected.value) {
            _bonusCollections.value.map { it.category.id }
        } else {
            _categoriesState.value.map { it.category.id }
        }

    private fun setAlbumSwipeOrder(order: List<String>) {
        _albumSwipeOrder.value = order
    }

    private fun startCategoryObservation(categoryId: String) {
        if (categoryId == "strong_content") {
            startStrongContentObservation()
            return
        }
        if (categoryId == "free_affirmations_50") {
            startFreeAffirmationsObservation()
            return
        }
        if (categoryId == "embedded_intensifiers") {
            startIntensifiersObservation()
            return
        }
        if (categoryId == "embedded_suggestions") {
            startSuggestionsObservation()
            return
        }
        val cacheKey = cacheKey(categoryId)
        // Cached rows are shown at once so a repeat visit doesn't wait. The launched job below
        // still runs and sets the state again.
        categoryAffirmationCache.get(cacheKey)?.let { cached ->
            _affirmationsState.value = applyContentFilters(
                applyPackDisabledOverride(
                    categoryId,
                    excludeStrongIfEnabled(filterPlatformAffirmations(cached)),
                )
            )
            _categoryAffirmationsLoaded.value = true
        }
        categoryObservationJob = viewModelScope.launch {
            try {
                val affirmations = withContext(Dispatchers.IO) {
                    val cached = categoryAffirmationCache.get(cacheKey)
                    when {
                        // Intensifier rows are always fetched fresh and never stored in the cache.
                        DefaultCategorySeeder.isIntensifiersCategory(categoryId) -> {
                            contentRepository.getIntensifierAffirmations(userId)
                                .map { AffirmationWithOverride.BaseOnly(it) }
                        }
                        categoryId == "free_affirmations_50" -> {
                            cached ?: contentRepository.getFreeAffirmationsForProfileSheet(userId).also {
                                categoryAffirmationCache.put(cacheKey, it)
                            }
                        }
                        // Return cache on repeat Albums navigation
                        cached != null -> cached
                        // User-authored rows and suggestion rows are built on every visit and
                        // never cached.
                        categoryId == DefaultCategorySeeder.CATEGORY_OTS ->
                            userAffirmationsAsOverrides()
                        categoryId == "embedded_suggestions" ->
                            contentRepository.getSuggestionAffirmations(userId)
                        else -> {
                            val loaded = contentRepository.getAffirmationsForCategory(userId, categoryId)
                            // An empty Mango guided pack triggers loading the bundled collection,
                            // then one more query. The second result is cached even if it is still
                            // empty.
                            if (loaded.isEmpty() && DefaultCategorySeeder.isMangoGuidedPackSlug(categoryId)) {
                                BundledContentLoader.ensureMangoGuidedCollection(appContext)
                                contentRepository.getAffirmationsForCategory(userId, categoryId).also {
                                    categoryAffirmationCache.put(cacheKey, it)
                                }
                            } else {
                                loaded.also { categoryAffirmationCache.put(cacheKey, it) }
                            }
                        }
                    }
                }
                _affirmationsState.value = applyContentFilters(
                    applyPackDisabledOverride(
                        categoryId,
                        excludeStrongIfEnabled(filterPlatformAffirmations(affirmations)),
                    )
                )
                _categoryAffirmationsLoaded.value = true
            } catch (e: CancellationException) {
                throw e
            } finally {
                // Runs on success, failure and cancellation. If nothing is shown yet, the loaded
                // flag is forced true so the UI doesn't wait forever. A non-empty list with the
                // flag still false is left as it is.
                if (!_categoryAffirmationsLoaded.value && _affirmationsState.value.isEmpty()) {
                    _categoryAffirmationsLoaded.value = true
                }
            }
        }
    }

    private fun startFreeAffirmationsObservation() {
        val cacheKey = cacheKey("free_affirmations_50")
        categoryAffirmationCache.get(cacheKey)?.let { cached ->
            mergeVisibleAffirmationWeights(cached)
            _affirmationsState.value = applyContentFilters(cached)
            _categoryAffirmationsLoaded.value = true
        }
        categoryObservationJob = viewModelScope.launch {
            try {
                val affirmations = withContext(Dispatchers.IO) {
                    contentRepository.getFreeAffirmationsForProfileSheet(userId).also {
                        categoryAffirmationCache.put(cacheKey, it)
                    }
                }
                mergeVisibleAffirmationWeights(affirmations)
                _affirmationsState.value = applyContentFilters(affirmations)
                _categoryAffirmationsLoaded.value = true
            } catch (e: CancellationException) {
                throw e
            } finally {
                if (!_categoryAffirmationsLoaded.value && _affirmationsState.value.isEmpty()) {
                    _categoryAffirmationsLoaded.value = true
                }
            }
        }
    }

    private fun startIntensifiersObservation() {
        val cacheKey = cacheKey("embedded_intensifiers")
        categoryAffirmationCache.get(cacheKey)?.let { cached ->
            mergeVisibleAffirmationWeights(cached)
            _affirmationsState.value = applyContentFilters(cached)
            _categoryAffirmationsLoaded.value = true
        }
        categoryObservationJob = viewModelScope.launch {
            try {
                val affirmations = withContext(Dispatchers.IO) {
                    contentRepository.getIntensifierAffirmations(userId)
                        .map { AffirmationWithOverride.BaseOnly(it) }
                        .also { categoryAffirmationCache.put(cacheKey, it) }
                }
                mergeVisibleAffirmationWeights(affirmations)
                _affirmationsState.value = applyContentFilters(affirmations)
                _categoryAffirmationsLoaded.value = true
            } catch (e: CancellationException) {
                throw e
            } finally {
                if (!_categoryAffirmationsLoaded.value && _affirmationsState.value.isEmpty()) {
                    _categoryAffirmationsLoaded.value = true
                }
            }
        }
    }

    private fun startStrongContentObservation() {
        val cacheKey = cacheKey("strong_content")
        categoryAffirmationCache.get(cacheKey)?.let { cached ->
            val enabled = applyPackDisabledOverride("strong_content", cached)
            mergeVisibleAffirmationWeights(enabled)
            _affirmationsState.value =
                applyContentFilters(filterPlatformAffirmations(enabled))
            _categoryAffirmationsLoaded.value = true
        }
        categoryObservationJob = viewModelScope.launch {
            try {
                val affirmations = withContext(Dispatchers.IO) {
                    contentRepository.getStrongContentAffirmations(userId).also {
                        categoryAffirmationCache.put(cacheKey, it)
                    }
                }
                val displayed = applyPackDisabledOverride("strong_content", affirmations)
                mergeVisibleAffirmationWeights(displayed)
                _affirmationsState.value =
                    applyContentFilters(filterPlatformAffirmations(displayed))
                _categoryAffirmationsLoaded.value = true
            } catch (e: CancellationException) {
                throw e
            } finally {
                if (!_categoryAffirmationsLoaded.value && _affirmationsState.value.isEmpty()) {
                    _categoryAffirmationsLoaded.value = true
                }
            }
        }
    }

    private fun startSuggestionsObservation() {
        val cacheKey = cacheKey("embedded_suggestions")
        categoryAffirmationCache.get(cacheKey)?.let { cached ->
            mergeVisibleAffirmationWeights(cached)
            _affirmationsState.value = applyContentFilters(cached)
            _categoryAffirmationsLoaded.value = true
        }
        categoryObservationJob = viewModelScope.launch {
            try {
                val affirmations = withContext(Dispatchers.IO) {
                    contentRepository.getSuggestionAffirmations(userId).also {
                        categoryAffirmationCache.put(cacheKey, it)
                    }
                }
                mergeVisibleAffirmationWeights(affirmations)
                _affirmationsState.value = applyContentFilters(affirmations)
                _categoryAffirmationsLoaded.value = true
            } catch (e: CancellationException) {
                throw e
            } finally {
                if (!_categoryAffirmationsLoaded.value && _affirmationsState.value.isEmpty()) {
                    _categoryAffirmationsLoaded.value = true
                }
            }
        }
    }

    private fun stopPreviewPlayback(keepPlayer: Boolean) {
        val p = voicePreviewPlayer ?: return
        // Each call is wrapped on its own, so a player in an unexpected state that throws on one
        // step doesn't skip the steps after it.
        try {
            // Listeners are cleared first, so stopping, resetting or releasing fires no completion
            // or error callbacks on a player being torn down.
            p.setOnCompletionListener(null)
        } catch (_: Exception) {}
        try {
            p.setOnPreparedListener(null)
        } catch (_: Exception) {}
        try {
            p.setOnErrorListener(null)
        } catch (_: Exception) {}
        try {
            if (p.isPlaying) p.stop()
        } catch (_: Exception) {}
        // With keepPlayer true the same instance is reset for reuse. Otherwise it is released and
        // the field is cleared, so it is never touched again.
        if (keepPlayer) {
            try {
                p.reset()
            } catch (_: Exception) {}
        } else {
            try {
                p.release()
            } catch (_: Exception) {}
            voicePreviewPlayer = null
        }
    }

    /** Stop the voice preview and release its player. */
    fun stopVoicePreview() {
        // Bumped before playback stops, so any work that captured the old value sees that the
        // preview changed.
        previewGeneration++
        stopPreviewPlayback(keepPlayer = false)
        _previewingVoice.value = null
    }

    /** User-authored lines as override rows, flagged when a recording exists for them. */
    private suspend fun userAffirmationsAsOverrides(): List<AffirmationWithOverride> {
        // Recordings with no affirmation id are ignored. A set makes each hasRecording check a
        // constant-time lookup.
        val recordingIds = userRepository.getRecordings(userId)
            .mapNotNull { it.affirmationId }
            .toSet()
        return userAffirmationRepository.getAllAffirmations(userId).map { ua ->
            AffirmationWithOverride(
                affirmation = ua.toAffirmation(),
                enabled = ua.isActive,
                hasRecording = ua.id in recordingIds,
            )
        }
    }

    fun albumAnchor(
        segment: String,
        slug: String,
    ): ListAnchor = runCatching {
        browsePositions.anchor(segment, slug)
    }.getOrDefault(ListAnchor.EMPTY)

    fun clearFilters() {
        // Cleared at once so observers see no filters right away. The coroutine clears them again
        // just before searching.
        _activeFilters.value = emptySet()
        // With a non-blank query the search is run again without filters. Otherwise search mode
        // ends and the expanded category, if any, is reloaded.
        if (_searchQuery.value.isNotBlank()) {
            viewModelScope.launch {
                _activeFilters.value = emptySet()
                runSearchQuery(_searchQuery.value)
            }
        } else {
            _isSearchActive.value = false
            _searchResults.value = emptyList()
            _expandedCategory.value?.let { slug ->
                viewModelScope.launch { loadCategoryAffirmations(slug) }
            }
        }
    }

}
