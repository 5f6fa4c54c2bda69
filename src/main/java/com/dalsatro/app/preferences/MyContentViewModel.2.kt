package com.dalsatro.app.preferences

import android.content.Context
import android.media.MediaPlayer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.billing.SubscriptionTier
import app.bonus.BonusCatalog
import app.bonus.BonusCollections
import app.bonus.BonusSubject
import app.content.BundlePreferences
import app.content.BundleRepository
import affirmation.ContentRepository
import app.journey3.AffirmationWithOverride
import app.journey3.CategoryInfo
import app.journey3.CategoryWithStats
import app.journey3.UserProfile
import app.mycontent.AffirmationCache
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

@HiltViewModel
class MyContentViewModel @Inject constructor(
    val contentRepository: ContentRepository,
    val bundleRepository: BundleRepository,
    private val bundlePreferences: BundlePreferences,
    @ApplicationContext val appContext: Context,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    val userId = "default_user"

    val _categoriesState = MutableStateFlow<List<CategoryWithStats>>(emptyList())
    val _expandedCategory = MutableStateFlow<String?>(null)
    val _affirmationsState = MutableStateFlow<List<AffirmationWithOverride>>(emptyList())
    val _currentTier = MutableStateFlow(SubscriptionTier.FREE)

    val _selectedCollectionSlug = MutableStateFlow<String?>(null)

    val categoryAffirmationCache = AffirmationCache()

    private var toggleDebounceJob: Job? = null

    /**
     * Apply an optimistic state update for a content pack toggle to all affected UI state.
     * The actual write runs in a job that replaces any pending one.
     */
    private fun applyContentPackToggle(packId: String, enabled: Boolean) {
        // Optimistically update the main category list so it reflects the new state immediately.
        val affectedSlug: String? = when (packId) {
            "strong_content_pack" -> "strong_content"
            "music_mastery_pack" -> "music_mastery"
            else -> _selectedCollectionSlug.value
        }
        // Pack ids outside the two known ones fall back to the selected collection. With none
        // selected, only the cache is cleared and the write is scheduled.
        if (affectedSlug != null) {
            _categoriesState.value = _categoriesState.value.map { cat ->
                if (cat.category.slug == affectedSlug) {
                    // Enabling marks every item enabled, and disabling marks none. A category with
                    // totalCount 40 shows 40 or 0.
                    cat.copy(
                        enabledCount = if (enabled) cat.totalCount else 0,
                        isContentPackDisabled = !enabled,
                    )
                } else cat
            }
            // Also update the visible affirmations when the affected collection is open.
            if (_expandedCategory.value == affectedSlug || _selectedCollectionSlug.value == affectedSlug) {
                _affirmationsState.value = _affirmationsState.value.map { a -> a.copy(enabled = enabled) }
            }
        }
        // Clear the cache so the next detail-view open fetches fresh state.
        categoryAffirmationCache.clear()
        // Cancel any pending write and schedule a new one.
        toggleDebounceJob?.cancel()
        // Debounced write. Toggles within 300 ms cancel the earlier job, so only the last value is
        // stored. If the view model is cleared during the delay, the write is dropped with
        // viewModelScope.
        toggleDebounceJob = viewModelScope.launch {
            delay(300)
            bundlePreferences.setBundleEnabledById(packId, enabled)
        }
    }

    /**
     * Override the affirmation list for a bundle-managed category based on
     * whether the user has disabled that pack via BundlePreferences.
     */
    fun applyPackDisabledOverride(slug: String, affirmations: List<AffirmationWithOverride>): List<AffirmationWithOverride> {
        // Only these two slugs are tied to packs. Any other slug returns the list unchanged.
        val packDisabled = when (slug) {
            "strong_content" -> !bundlePreferences.isBundleEnabledById("strong_content_pack")
            "music_mastery" -> !bundlePreferences.isBundleEnabledById("music_mastery_pack")
            else -> false
        }
        return if (packDisabled) affirmations.map { a -> a.copy(enabled = false) } else affirmations
    }

    suspend fun applyProfileFilters(categories: List<CategoryWithStats>, profile: UserProfile): List<CategoryWithStats> {
        // profile is not used for filtering
        val bundleEnabled = bundlePreferences.isBundleEnabledById("strong_content_pack")
        // With no bundle config or no ids, the input comes back as is. No virtual cards are added,
        // not even the free card.
        val bundleConfig  = bundleRepository.findBundle("strong_content_pack") ?: return categories
        val bundleIds     = bundleConfig.affirmationIds.toSet()
        if (bundleIds.isEmpty()) return categories

        // ── 1. Reduce core categories by the number of bundle affirmations that
        //       live inside them, so counts reflect non-bundle content only. ──
        var adjustedCategories = categories
        if (bundleEnabled) {
            val bundleCounts = mutableMapOf<String, Int>()
            // toSet keeps a slug listed twice from being subtracted twice.
            for (slug in bundleConfig.categorySlugs.toSet()) {
                try {
                    val affirmations = contentRepository.affirmationsForCategory(userId, slug)
                    val count = affirmations.count { it.affirmation.id in bundleIds }
                    if (count > 0) bundleCounts[slug] = count
                } catch (e: Exception) {
                    // A category that fails to load is left unadjusted.
                }
            }
            adjustedCategories = categories.map { cat ->
                val sub = bundleCounts[cat.category.slug] ?: 0
                // For example, totalCount 50 and enabledCount 30 with 12 bundle items give 38 and
                // 18. maxOf keeps both counts from going below 0.
                if (sub > 0) cat.copy(
                    totalCount = maxOf(0, cat.totalCount - sub),
                    enabledCount = maxOf(0, cat.enabledCount - sub),
                ) else cat
            }
        }

        // ── 2. Build virtual "Strong Content" entry ───────────────────────────
        val bundleTotal = bundleIds.size
        // When the pack is disabled, the enabled count is 0. If the fetch fails, every bundle item
        // is counted as enabled.
        val bundleEnabled2 = if (bundleEnabled && bundleTotal > 0) {
            try {
                contentRepository.affirmationsByIds(userId, bundleIds.toList()).count { it.enabled }
            } catch (e: Exception) { bundleTotal }
        } else 0

        // The return order puts this card last, whatever its sortOrder says.
        val strongContentCategory = CategoryWithStats(
            category = CategoryInfo(
                slug = "strong_content",
                displayName = "Strong Content",
                emoji = "🔥",
                sortOrder = 999,
                description = bundleConfig.description,
                affirmationCount = bundleTotal,
                enabledCount = bundleEnabled2,
            ),
            totalCount = bundleTotal,
            enabledCount = bundleEnabled2,
            hasExplicit = true,
            isContentPackDisabled = !bundleEnabled,
        )

        // ── 3. Zero out Music Mastery enabled count when pack is disabled ───────
        val musicMasteryEnabled = bundlePreferences.isBundleEnabledById("music_mastery_pack")
        // This runs whether or not the strong content pack is enabled.
        adjustedCategories = adjustedCategories.map { cat ->
            if (cat.category.slug == "music_mastery") {
                cat.copy(
                    enabledCount = if (musicMasteryEnabled) cat.enabledCount else 0,
                    isContentPackDisabled = !musicMasteryEnabled,
                )
            } else cat
        }

        // ── 4. Build embedded virtual category cards ──────────────────────────────
        val intensifierCount = try {
            // A failed count becomes 0, which hides the card.
            contentRepository.countIntensifierFragments()
        } catch (e: Exception) { 0 }

        val suggestionCount = try {
            contentRepository.countSuggestionFragments()
        } catch (e: Exception) { 0 }

        val embeddedIntensifiersCard = if (intensifierCount > 0) {
            CategoryWithStats(
                category = CategoryInfo(
                    slug = "embedded_intensifiers",
                    displayName = "Embedded Intensifiers",
                    emoji = "⚡",
                    sortOrder = 997,
                    description = "Single-word whisper prompts woven into your journey's audio layers. Each word softly reinforces your chosen themes.",
                    affirmationCount = intensifierCount,
                ),
                totalCount = intensifierCount,
                enabledCount = intensifierCount,
            )
        } else null

        val embeddedSuggestionsCard = if (suggestionCount > 0) {
            CategoryWithStats(
                category = CategoryInfo(
                    slug = "embedded_suggestions",
                    displayName = "Embedded Suggestions",
                    emoji = "🎶",
                    sortOrder = 998,
                    description = "Short whisper phrases woven into your journey's audio layers. Each phrase softly reinforces your chosen themes.",
                    affirmationCount = suggestionCount,
                ),
                totalCount = suggestionCount,
                enabledCount = suggestionCount,
            )
        } else null

        // The free card is built only on the FREE tier.
        val freeAffirmationsCard = if (_currentTier.value == SubscriptionTier.FREE) buildFreeAffirmationsCategory() else null
        // Order: free card, core categories, intensifiers, suggestions, then strong content.
        return listOfNotNull(freeAffirmationsCard) + adjustedCategories + listOfNotNull(embeddedIntensifiersCard, embeddedSuggestionsCard) + strongContentCategory
    }

    /**
     * Suspends until the player is prepared. Both listeners are set before prepareAsync so a fast
     * prepare cannot fire before anyone is listening.
     */
    suspend fun awaitPreviewPrepared(mp: MediaPlayer) = suspendCancellableCoroutine<Unit> { cont ->
        mp.setOnPreparedListener { cont.resume(Unit) }
        // The isActive check stops a second resume if an error arrives after the coroutine was
        // cancelled or already resumed.
        mp.setOnErrorListener { _, _, _ ->
            if (cont.isActive) {
                cont.resumeWithException(RuntimeException("Preview load failed"))
            }
            // Returning true marks the error as handled, so MediaPlayer does not also call its
            // completion listener.
            true
        }
        mp.prepareAsync()
        // On cancellation the player is reset to abandon the pending prepare. Any exception from
        // reset is swallowed so cancellation itself never throws.
        cont.invokeOnCancellation {
            runCatching { mp.reset() }
        }
    }

    private var bonusCatalogCache: BonusCatalog? = null

    fun bonusCatalog(): BonusCatalog {
        // The catalog is read and parsed once, then reused. A read or parse failure throws and
        // leaves the cache empty, so the next call tries again.
        bonusCatalogCache?.let { return it }
        val json = appContext.assets.open(BonusCollections.COLLECTIONS_FILE).bufferedReader().use { it.readText() }
        return BonusCollections.parseCatalog(json).also { bonusCatalogCache = it }
    }

    /** Rows for a bonus subject, optionally relabelled with the given collection label. */
    suspend fun bonusSubjectRows(subject: BonusSubject, collectionLabel: String? = null): List<AffirmationWithOverride> {
        val rows = rowsForSubject(subject)
        // Without a label, the rows keep their own category names.
        if (collectionLabel == null) return rows
        return rows.map { it.copy(categoryDisplayName = collectionLabel) }
    }

    private companion object {
        const val KEY_BROWSE_POSITIONS = "browse_positions_v1"

        /** Encoded browse positions, or null when they cannot be read. */
        fun SavedStateHandle.browsePositionsEncoded(): String? =
            runCatching { get<String>(KEY_BROWSE_POSITIONS) }.getOrNull()

        fun SavedStateHandle.updateBrowsePositionsEncoded(encoded: String) {
            // A failed write is ignored rather than thrown.
            runCatching { this[KEY_BROWSE_POSITIONS] = encoded }
        }
    }
}
