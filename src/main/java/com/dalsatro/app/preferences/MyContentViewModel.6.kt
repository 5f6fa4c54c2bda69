package com.dalsatro.app.preferences

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import affirmation.ContentRepository
import affirmation.UserAffirmationRepository
import affirmation.UserRepository
import app.config.AppConfigStore
import app.content.BundleManifestRepository
import app.content.UnlockRepository
import app.journey3.AffirmationWithOverride
import app.journey3.Perspective
import app.premium.PremiumManager
import app.recording2.BonusBrowseSnapshot
import app.recording2.LruListCache
import app.recording2.UserAffirmationUiModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@HiltViewModel
class MyContentViewModel @Inject constructor(
    private val contentRepository: ContentRepository,
    private val userRepository: UserRepository,
    private val userAffirmationRepository: UserAffirmationRepository,
    private val premiumManager: PremiumManager,
    private val bundleManifestRepository: BundleManifestRepository,
    private val contentUnlockRepository: UnlockRepository,
    private val appConfigDataStore: AppConfigStore
) : ViewModel() {
    /**
     * Every repository call in this class uses this fixed user id.
     */
    private val userId = "local_user"

    private val _affirmationsState = MutableStateFlow<List<AffirmationWithOverride>>(emptyList())

    private val _categoryAffirmationsLoaded = MutableStateFlow(false)

    private val _completePairIds = MutableStateFlow<Set<String>>(emptySet())
    private val _userAffirmations = MutableStateFlow<List<UserAffirmationUiModel>>(emptyList())

    private val _searchQuery = MutableStateFlow("")

    private val _searchResults = MutableStateFlow<List<AffirmationWithOverride>>(emptyList())

    private val categoryAffirmationCache: LruListCache<String, List<AffirmationWithOverride>>

    private val bonusRowCache = LinkedHashMap<String, List<AffirmationWithOverride>>()

    private val _affirmationWeights = MutableStateFlow<Map<String, Float>>(emptyMap())

    /** Bonus registry snapshot used to rebuild bonus rows when painting or patching a category. */
    private var bonusBrowseSnapshot: BonusBrowseSnapshot? = null

    fun mergeVisibleAffirmationWeights(affirmations: List<AffirmationWithOverride>) {
        // An empty list leaves the weight map untouched instead of publishing a copy.
        if (affirmations.isEmpty()) return
        _affirmationWeights.value =
            affirmations.fold(_affirmationWeights.value.toMutableMap()) { weights, item ->
                val id = item.affirmation.id
                // Only non-default weights are kept, so a weight of 1f removes the id. Example:
                // {a: 0.5} merged with a at 1f and b at 0f gives {b: 0f}.
                if (item.frequencyWeight == 1f) weights.remove(id) else weights[id] =
                    item.frequencyWeight
                weights
            }
    }

    suspend fun loadSuggestionsOneShot() {
        try {
            val multiWordIds = contentRepository.getMultiWordAffirmationIds()
            // With no multi-word ids the list is cleared without querying states or touching the
            // cache.
            if (multiWordIds.isEmpty()) {
                _affirmationsState.value = emptyList()
                return
            }
            val suggestions = contentRepository.getAffirmationStatesByIds(
                userId,
                multiWordIds
            )
            categoryAffirmationCache.put(cacheKey("embedded_suggestions"), suggestions)
            mergeVisibleAffirmationWeights(suggestions)
            _affirmationsState.value = applyContentFilters(suggestions)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the generic catch below does not swallow coroutine
            // cancellation.
            throw e
        } catch (e: Exception) {
            Log.e("MyContentVM", "Failed to load suggestion affirmations", e)
        }
    }

    suspend fun loadUserAffirmations() {
        val affirmations = userAffirmationRepository.getAllAffirmations(userId)
        val recordings = userRepository.getAllRecordings(userId)

        // Recordings without an affirmationId are dropped by mapNotNull and never count toward
        // either set.
        val userRecordedIds = recordings
            .filter { it.perspective == Perspective.I }
            .mapNotNull { it.affirmationId }
            .toSet()

        val aiRecordedIds = recordings
            .filter { it.perspective == Perspective.You }
            .mapNotNull { it.affirmationId }
            .toSet()

        // A complete pair is an id recorded in both perspectives. Example: I = {a, b}, You = {b,
        // c} gives {b}.
        val completePairIds = userRecordedIds.intersect(aiRecordedIds)
        _completePairIds.value = completePairIds

        val uiModels = affirmations.map {
            UserAffirmationUiModel(
                id = it.id,
                text = it.text,
                category = it.uxCategory,
                perspective = it.perspective,
                isEnabled = it.isActive,
                hasUserRecording = userRecordedIds.contains(it.id),
                hasAiRecording = aiRecordedIds.contains(it.id),
                origin = it.origin
            )
        }

        _userAffirmations.value = uiModels
    }

    private fun observeBonusCollectionsPreference() {
        appConfigDataStore.bonusCollectionsPreference
            .onEach { refreshOpenBonusCategory() }
            .launchIn(viewModelScope)
    }

    private fun observeManifestVersionChanges() {
        // Unlike the unlock flow, the first manifest version value is not dropped and refreshes
        // the cached categories.
        bundleManifestRepository.observeLastAppliedVersionId()
            .distinctUntilChanged()
            .onEach { refreshAllCachedCategories() }
            .launchIn(viewModelScope)
        contentUnlockRepository.observeUnlockedIds()
            .distinctUntilChanged()
            .drop(1)
            .onEach { refreshAllCachedCategories() }
            .launchIn(viewModelScope)
    }

    private fun observeSearchQuery() {
        _searchQuery
            .debounce(300)
            .distinctUntilChanged()
            .onEach { query ->
                if (query.isBlank()) {
                    // A blank query clears the results without calling the repository.
                    _searchResults.value = emptyList()
                } else {
                    val results = contentRepository.searchAffirmationsWithState(userId, query)
                    _searchResults.value = applyContentFilters(results)
                }
            }
            .launchIn(viewModelScope)
    }

    private fun observeTierChanges() {
        premiumManager.publicEntitlement
            .onEach { refreshAllCachedCategories() }
            .launchIn(viewModelScope)
    }

    /**
     * Returns true once the list has been painted, whether from cache, as an empty list or from
     * freshly built rows. Returns false when there is no snapshot or the build throws.
     */
    private fun paintCachedBonus(slug: String): Boolean {
        bonusRowCache[slug]?.let { rows ->
            _affirmationsState.value = rows
            _categoryAffirmationsLoaded.value = true
            return true
        }
        val snapshot = bonusBrowseSnapshot ?: return false
        // Any exception from the catalog lookup is treated like an unknown slug, which paints an
        // empty list and counts as handled.
        val subject = runCatching { bonusCatalog().findSubject(slug) }.getOrNull() ?: run {
            _affirmationsState.value = emptyList()
            _categoryAffirmationsLoaded.value = true
            return true
        }
        // A failed build caches nothing, so a later call builds again.
        return try {
            val rows = buildBonusRows(subject, snapshot, collectionLabel = null)
            rememberBonusRows(slug, rows)
            _affirmationsState.value = rows
            _categoryAffirmationsLoaded.value = true
            true
        } catch (e: Exception) {
            Log.w("MyContentVM", "bonus row build failed", e)
            false
        }
    }

    /** Applies [transform] to the rows of [affirmationId] in every cached bonus row list. */
    private fun patchBonusCachedRow(
        affirmationId: String,
        transform: (AffirmationWithOverride) -> AffirmationWithOverride
    ) {
        // Matching slugs are collected first, so the map is only written after its entries have
        // been iterated.
        val affectedSlugs = bonusRowCache.entries
            .filter { (_, rows) -> rows.any { it.affirmation.id == affirmationId } }
            .map { it.key }
        affectedSlugs.forEach { slug ->
            val rows = bonusRowCache[slug] ?: return@forEach
            bonusRowCache[slug] = rows.map { item ->
                if (item.affirmation.id == affirmationId) transform(item) else item
            }
        }
    }

    private fun patchEnabled(affirmationId: String, enabled: Boolean) {
        _affirmationsState.value = patchEnabledWithToggle(_affirmationsState.value, affirmationId, enabled)
        // Patched search results go through applyContentFilters again, while the category list is
        // patched without refiltering.
        _searchResults.value = applyContentFilters(patchEnabledWithToggle(_searchResults.value, affirmationId, enabled))
        patchBonusCachedRow(affirmationId) { item ->
            patchEnabledItem(enabled, item)
        }
    }

    private fun patchEnabledWithToggle(
        list: List<AffirmationWithOverride>,
        id: String,
        enabled: Boolean
    ): List<AffirmationWithOverride> {
        return list.map { item ->
            if (item.affirmation.id == id) {
                // Enabling resets the weight to the default 1f and disabling sets it to 0f,
                // matching the rule used by mergeVisibleAffirmationWeights.
                item.copy(
                    enabled = enabled,
                    frequencyWeight = if (enabled) 1f else 0f
                )
            } else {
                item
            }
        }
    }

    /**
     * This applies the same enabled and weight rule as patchEnabledWithToggle to a single bonus
     * row, so the two must stay in sync.
     */
    private fun patchEnabledItem(enabled: Boolean, item: AffirmationWithOverride): AffirmationWithOverride {
        return item.copy(
            enabled = enabled,
            frequencyWeight = if (enabled) 1f else 0f
        )
    }

    /**
     * Updates cached and displayed rows after a recording is deleted.
     *
     * Rows of user-authored affirmations ("ua_" ids) are disabled; other rows keep their
     * enabled flag. The collection label is cleared on every matching row.
     */
    fun patchRecordingRemoved(affirmationId: String) {
        _affirmationsState.value = clearRecording(_affirmationsState.value, affirmationId)
        _searchResults.value = applyContentFilters(clearRecording(_searchResults.value, affirmationId))
        patchBonusCachedRow(affirmationId) { item ->
            patchRecordingRemovedItem(affirmationId, item)
        }
    }

    private fun clearRecording(list: List<AffirmationWithOverride>, affirmationId: String): List<AffirmationWithOverride> {
        return list.map { item ->
            if (item.affirmation.id == affirmationId) {
                item.copy(
                    enabled = if (affirmationId.startsWith("ua_")) false else item.enabled,
                    collectionLabel = null
                )
            } else item
        }
    }

    /**
     * This mirrors clearRecording for cached bonus rows, and both must apply the same "ua_" rule.
     */
    private fun patchRecordingRemovedItem(
        affirmationId: String,
        item: AffirmationWithOverride
    ): AffirmationWithOverride {
        return item.copy(
            enabled = if (affirmationId.startsWith("ua_")) false else item.enabled,
            collectionLabel = null
        )
    }
}
