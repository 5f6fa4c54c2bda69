package com.dalsatro.app.preferences

import android.content.SharedPreferences
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.billing.SubscriptionTier
import app.bonus.parseBonusId
import app.browse.sanitizeAnchor
import app.journey3.AffirmationWithOverride
import app.journey3.CategoryWithStats
import app.recording.BrowsePositions
import app.recording2.ContentFilter
import app.recording2.ListAnchor
import app.recording2.LruListCache
import app.recording2.OnboardingDismissedEvent
import app.recording.PlayRecording
import app.recording2.ShowPaywall
import app.recording2.UserAffirmationUiModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class MyContentViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    private val _categoriesState       = MutableStateFlow<List<CategoryWithStats>>(emptyList())
    private val _expandedCategory      = MutableStateFlow<String?>(null)
    private val _affirmationsState      = MutableStateFlow<List<AffirmationWithOverride>>(emptyList())
    private val _statsExpandedAffirmationId = MutableStateFlow<String?>(null)
    private val _userAffirmations       = MutableStateFlow<List<UserAffirmationUiModel>>(emptyList())
    private val _currentTier           = MutableStateFlow(SubscriptionTier.FREE)
    private val _affirmationWeights     = MutableStateFlow<Map<String, Float>>(emptyMap())
    private val _recordingSource        = MutableStateFlow<String?>(null)
    private val _bonusCollectionsSelected = MutableStateFlow(false)
    private val _showOnboarding         = MutableStateFlow(false)
    private val _selectedCollectionSlug = MutableStateFlow<String?>(null)
    private val _searchQuery            = MutableStateFlow("")
    private val _searchResults          = MutableStateFlow<List<AffirmationWithOverride>>(emptyList())
    private val _isSearchActive         = MutableStateFlow(false)
    private val _activeFilters          = MutableStateFlow<Set<ContentFilter>>(emptySet())
    private val _harmonyExpandedAffirmationId = MutableStateFlow<String?>(null)
    private val _harmonyPairSummaries   = MutableStateFlow<List<Any>>(emptyList())
    private val onboardingPrefs: SharedPreferences
    private val browsePositions: BrowsePositions
    private val categoryAffirmationCache: LruListCache
    private val _navigationEvents: MutableSharedFlow<Any>

    fun toggleMusicContent(enabled: Boolean) {
        applyContentPackToggle("music_mastery_pack", enabled)
    }

    @Deprecated("Use toggleStrongContent")
    fun toggleAggressiveContent(show: Boolean) = toggleStrongContent(show)

    fun toggleStrongContent(enabled: Boolean) {
        applyContentPackToggle("strong_content_pack", enabled)
    }

    fun togglePrioritise(affirmationId: String) {
        viewModelScope.launch {
            affirmationFavoringManaged.toggleFavouriteAffirmation(affirmationId)
        }
    }

    fun toggleStatsExpanded(affirmationId: String) {
        val current = _statsExpandedAffirmationId.value
        // Tapping the expanded id again collapses it. Tapping a different id moves the expansion
        // there.
        _statsExpandedAffirmationId.value = if (current == affirmationId) null else affirmationId
    }

    private var categoryObservationJob: Job? = null

    /**
     * Bonus items are recorded directly, using the given text, the loaded affirmation text or the
     * bonus catalog entry. Other items require access unless they are user affirmations ("ua_").
     */
    fun openRecordingSheet(affirmationId: String, knownText: String?) {
        // Bonus ids skip the access check. The text comes from the first source that has one: a
        // non-blank knownText, then the loaded affirmation's canonical text, then the catalog item
        // at index. If none has it, the text is empty, including when index is out of range.
        parseBonusId(affirmationId)?.let { (slug, index) ->
            val text = knownText?.takeIf { it.isNotBlank() }
                ?: _affirmationsState.value.find { it.affirmation.id == affirmationId }
                    ?.affirmation?.canonicalText
                ?: bonusCatalog().findSubject(slug)?.collectItems()?.getOrElse(index) { "" } ?: ""
            emitDirectRecording(affirmationId, text)
            return
        }

        // Ids starting with "ua_" skip the access check. Any other non-bonus id must pass
        // isAffirmationAccessible, or the paywall is shown and no sheet opens.
        if (!affirmationId.startsWith("ua_")) {
            if (!isAffirmationAccessible(affirmationId)) {
                _navigationEvents.tryEmit(ShowPaywall(trigger = "recording"))
                return
            }
        }
        viewModelScope.launch {
            recordAffirmationFlow.openRecordingSheetFlow(affirmationId, knownText)
        }
    }

    fun playCollection(bundleId: String) {
        viewModelScope.launch {
            if (isBonusSubjectSlug(bundleId)) {
                bonusCollectionPlayback.buildBonusRows(bundleId)
                return@launch
            }
            // An unknown collection id ends here without playing anything.
            val setWithItems = repository.getCollectionWithItems(bundleId) ?: return@launch
            val sorted = setWithItems.items.sortedBy { it.position }

            // The rows follow item position. A category item whose pick comes back null is dropped
            // rather than shown as an empty row.
            val rows = sorted.mapNotNull { item ->
                when {
                    // With no inline text, the daily affirmation id itself is used as the row
                    // text.
                    item.dailyAffirmationId != null -> DailySetRowModel(
                        affirmationId = item.dailyAffirmationId!!,
                        text          = item.inlineText ?: item.dailyAffirmationId!!,
                        isRecorded    = false,
                    )
                    item.categorySlug != null -> {
                        val pick = contentCatalogRepository.getFrequencyController(item.categorySlug!!)
                            ?: return@mapNotNull null
                        DailySetRowModel(
                            affirmationId = pick.affirmation.id,
                            text          = pick.affirmation.canonicalText,
                            isRecorded    = false,
                        )
                    }
                    else -> DailySetRowModel(
                        affirmationId = item.id,
                        text          = item.inlineText ?: "",
                        isRecorded    = false,
                    )
                }
            }

        }
    }

    /** Play an existing recording's audio file. */
    fun playRecording(filePath: String) {
        _navigationEvents.tryEmit(PlayRecording(filePath))
    }

    /** Preview a voice for an affirmation. */
    fun playVoicePreview(affirmationId: String, voiceCode: String) {
        viewModelScope.launch {
            previewVoiceFlow.playVoicePreviewFlow(affirmationId, voiceCode)
        }
    }

    /** Drops cached lists for the bonus browser and the expanded category, then refreshes. */
    fun refreshAfterRecording() {
        invalidateBonusBrowseCache()
        // Only the expanded category's cached list is dropped. Other categories keep their cached
        // lists.
        _expandedCategory.value?.let { categoryAffirmationCache.remove(cacheKey(it)) }
        viewModelScope.launch {
            refreshAfterRecordingFlow.runRefreshAfterRecordingFlow()
        }
    }

    fun saveAlbumAnchor(segment: String, slug: String, index: Int, offsetPx: Int, itemId: String?) {
        // Any failure while recording the anchor is swallowed, so saving a position never throws
        // to the caller.
        runCatching {
            browsePositions.recordPage(segment, slug, ListAnchor(index, offsetPx, itemId))
        }
    }

    fun saveGridAnchor(segment: String, index: Int, offsetPx: Int, itemId: String?) {
        runCatching {
            // A blank segment is ignored and nothing is stored.
            if (segment.isBlank()) return@runCatching
            val clamped = sanitizeAnchor(ListAnchor(index, offsetPx, itemId))
            // The sanitized anchor is stored, not the raw values passed in.
            browsePositions.bonusEntries[segment] = clamped
            // If writing fails, the in-memory entry still holds the new anchor.
            runCatching { browsePositions.outputSink(browsePositions.serialize()) }
        }
    }

    fun refreshContentPackState() {
        viewModelScope.launch {
            loadContentPackState()
        }
    }

    fun refreshUserAffirmations() {
        viewModelScope.launch {
            loadUserAffirmations()
        }
    }

    fun refreshVoicePreference() {
        viewModelScope.launch {
            loadVoicePreference()
        }
    }

    fun setBonusCollectionsSelected(selected: Boolean) {
        val slug = _selectedCollectionSlug.value
        // Leave an open collection that belongs to the other segment
        if (slug != null && isBonusSubjectSlug(slug) != selected) {
            closeCollectionDetail()
        }
        _bonusCollectionsSelected.value = selected
        // Results are recomputed under the new segment only when a query is present.
        if (_searchQuery.value.isNotBlank()) {
            viewModelScope.launch {
                runSearch()
            }
        }
        if (selected) {
            refreshBonusCards()
        }
        viewModelScope.launch {
            settingsRepository.setBonusCollectionsSelected(selected)
        }
    }

    fun setRecordingSource(source: String?) {
        _recordingSource.value = source
    }

    fun skipOnboarding() {
        // apply() writes in the background, so the flag and the dismiss event take effect before
        // the preference reaches disk.
        onboardingPrefs.edit().putBoolean("has_completed_recording_onboarding", true).apply()
        _showOnboarding.value = false
        _navigationEvents.tryEmit(OnboardingDismissedEvent)
    }

    fun toggleAffirmation(affirmationId: String, enabled: Boolean) {
        val expandedSlug = _expandedCategory.value
        val bonusId = parseBonusId(affirmationId)
        // A "ua_" id counts as a bonus user affirmation only while the bonus segment is selected.
        val isBonusUserAffirmation = _bonusCollectionsSelected.value && affirmationId.startsWith("ua_")
        if (expandedSlug != null) {
            // The cached list for the expanded category is dropped so a later load does not return
            // the list from before this toggle.
            categoryAffirmationCache.remove(cacheKey(expandedSlug))
        }
        patchEnabled(affirmationId, enabled)
        val weights = _affirmationWeights.value.toMutableMap()
        // Any earlier weight for this id is replaced by 1.0 or 0.0.
        weights[affirmationId] = if (enabled) 1.0f else 0.0f
        _affirmationWeights.value = weights
        if (expandedSlug != null) {
            // Adjust the enabled count of the expanded category, kept within 0..total
            val delta = if (enabled) 1 else -1
            _categoriesState.value = _categoriesState.value.map { stats ->
                if (stats.category.slug == expandedSlug) {
                    // Example: with enabledCount 5 of totalCount 5, enabling again stays at 5.
                    // With 0, disabling stays at 0.
                    stats.copy(enabledCount = (stats.enabledCount + delta).coerceIn(0, stats.totalCount))
                } else {
                    stats
                }
            }
        }
        viewModelScope.launch {
            // The in-memory state above changes first, and storage is updated afterwards.
            persistAffirmationToggle(bonusId, isBonusUserAffirmation, affirmationId, enabled, expandedSlug)
        }
    }

    fun toggleCategory(slug: String, enabled: Boolean) {
        // On the FREE tier, only "free_affirmations_50" can be toggled. Any other slug shows the
        // paywall and changes nothing.
        if (_currentTier.value == SubscriptionTier.FREE && slug != "free_affirmations_50") {
            _navigationEvents.tryEmit(ShowPaywall(trigger = "category"))
            return
        }
        categoryAffirmationCache.remove(cacheKey(slug))
        _categoriesState.value = _categoriesState.value.map { stats ->
            if (stats.category.slug == slug) {
                // A category toggle enables or disables all of its affirmations at once.
                stats.copy(enabledCount = if (enabled) stats.totalCount else 0)
            } else {
                stats
            }
        }
        // Per-affirmation state and weights exist only for the expanded category, so for any other
        // slug only the count changes.
        if (_expandedCategory.value == slug) {
            _affirmationsState.value = _affirmationsState.value.map {
                it.copy(isEnabled = enabled, effectiveFrequencyWeight = if (enabled) 1.0f else 0.0f)
            }
            val weights = _affirmationWeights.value.toMutableMap()
            for (item in _affirmationsState.value) {
                weights[item.affirmation.id] = if (enabled) 1.0f else 0.0f
            }
            _affirmationWeights.value = weights
        }
        viewModelScope.launch {
            contentCatalogRepository.setCategoryEnabled(slug, enabled)
        }
    }

    fun toggleCategoryExpand(slug: String) {
        if (_expandedCategory.value == slug) {
            // The observation is cancelled before the list is cleared, so it cannot refill the
            // list after collapse.
            categoryObservationJob?.cancel()
            categoryObservationJob = null
            _expandedCategory.value = null
            // Clearing the saved key keeps a restored screen from reopening this category.
            savedStateHandle.set<String>("expanded_category_slug", null)
            _affirmationsState.value = emptyList()
            _statsExpandedAffirmationId.value = null
        } else {
            // Only one category is observed at a time, so the previous observation stops before
            // the new one starts.
            categoryObservationJob?.cancel()
            _expandedCategory.value = slug
            savedStateHandle["expanded_category_slug"] = slug
            _statsExpandedAffirmationId.value = null
            startCategoryObservation(slug)
        }
    }

    @Deprecated("Use toggleStrongContent")
    fun toggleExplicitContent(show: Boolean) = toggleStrongContent(show)

    fun toggleFilter(filter: ContentFilter) {
        val filters = _activeFilters.value.toMutableSet()
        if (filter in filters) filters.remove(filter) else filters.add(filter)
        _activeFilters.value = filters
        val activeFilters = _activeFilters.value
        // A non-blank query takes precedence and re-runs the full search. With only filters, a
        // filter search runs instead. With neither, results are cleared and the expanded category
        // is reloaded.
        if (_isSearchActive.value && _searchQuery.value.isNotBlank()) {
            viewModelScope.launch {
                runSearch()
            }
        } else if (activeFilters.isNotEmpty()) {
            _isSearchActive.value = true
            viewModelScope.launch {
                runFilterSearch(activeFilters)
            }
        } else {
            _isSearchActive.value = false
            _searchResults.value = emptyList()
            _expandedCategory.value?.let { expandedSlug ->
                viewModelScope.launch {
                    reloadCategory(expandedSlug)
                }
            }
        }
    }

    fun toggleHarmonyExpanded(affirmationId: String) {
        // Collapsing also clears the pair summaries. Expanding loads them for the new id.
        if (_harmonyExpandedAffirmationId.value == affirmationId) {
            _harmonyExpandedAffirmationId.value = null
            _harmonyPairSummaries.value = emptyList()
        } else {
            _harmonyExpandedAffirmationId.value = affirmationId
            viewModelScope.launch {
                loadHarmonyPairs(affirmationId)
            }
        }
    }

    fun toggleUserAffirmation(affirmationId: String, active: Boolean) {
        // The list updates before the repository call, so the UI reflects the change immediately.
        _userAffirmations.value = _userAffirmations.value.map {
            if (it.id == affirmationId) it.copy(isActive = active) else it
        }
        viewModelScope.launch {
            userAffirmationRepository.setActive(affirmationId, active)
        }
    }

    fun updateSearchQuery(query: String) {
        _searchQuery.value = query
        // A whitespace-only query counts as no search. Results are cleared but no search is
        // started here.
        _isSearchActive.value = query.isNotBlank()
        if (query.isBlank()) {
            _searchResults.value = emptyList()
        }
    }

}
