package com.dalsatro.app.preferences

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.billing.SubscriptionTier
import app.bonus.BonusAffirmationMatcher
import app.bonus.BonusRecordingIndex
import app.bonus.BonusTogglePersistence
import app.content.BundleConfig
import app.content.BundleRepository
import app.content.UnlockRepository
import app.premium.PremiumManager
import app.recording2.LruListCache
import app.ui.collection.BundleSectionModel
import affirmation.ContentRepository
import affirmation.UserAffirmationRepository
import affirmation.UserRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.journey3.AffirmationWithOverride
import app.journey3.CategoryWithStats
import model.UserAffirmationOverride
import app.journey3.UserProfile

/**
 * Screen state for browsing content and bonus subjects. Every repository call uses the fixed
 * userId below.
 */
@HiltViewModel
class MyContentViewModel @Inject constructor(
    val contentRepository: ContentRepository,
    val userRepository: UserRepository,
    val userAffirmationRepository: UserAffirmationRepository,
    val bundleRepository: BundleRepository,
    private val premiumManager: PremiumManager,
    private val contentUnlockRepository: UnlockRepository,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Prefetch jobs capture this value and stop once it changes, so raising it cancels a running
     * prefetch at its next check.
     */
    var bonusBrowseGeneration: Int = 0
    private var bonusPrefetchJob: Job? = null
    val userId: String = "default_user"
    val _categoriesState = MutableStateFlow<List<CategoryWithStats>>(emptyList())
    val _profileState = MutableStateFlow<UserProfile?>(null)
    val _expandedCategory = MutableStateFlow<String?>(null)
    val _affirmationsState = MutableStateFlow<List<AffirmationWithOverride>>(emptyList())
    val _currentTier = MutableStateFlow(SubscriptionTier.FREE)
    private val _accessibleAffirmationIds = MutableStateFlow<Set<String>>(emptySet())
    private val _affirmationTierMap = MutableStateFlow<Map<String, SubscriptionTier>>(emptyMap())
    private val _lockedBundles = MutableStateFlow<List<BundleConfig>>(emptyList())
    private val _bundleSections = MutableStateFlow<List<BundleSectionModel>>(emptyList())
    val _albumSwipeOrder = MutableStateFlow<List<String>>(emptyList())
    val categoryAffirmationCache = LruListCache<String, List<AffirmationWithOverride>>()

    /** Bonus rows cached per slug; the cache is cleared once it reaches its bound. */
    val bonusRowCache = LinkedHashMap<String, List<AffirmationWithOverride>>()

    /**
     * Persists a toggle only if the id resolves to a user affirmation. Ids with the "ua_" prefix
     * are looked up directly. Other ids are matched by canonical text within the expanded subject.
     * When nothing resolves, nothing is written, but an open bonus subject is still reloaded.
     */
    suspend fun persistBonusToggle(affirmationId: String, enabled: Boolean, expandedSlug: String?) {
        val userAffirmationId: String? = if (affirmationId.startsWith("ua_")) {
            userAffirmationRepository.getUserAffirmationById(affirmationId)?.id
        } else {
            val text = _affirmationsState.value
                .firstOrNull { it.affirmation.id == affirmationId }
                ?.affirmation
                ?.canonicalText
            if (text == null || text.isBlank()) {
                null
            } else {
                val userAffirmations = userAffirmationRepository.getUserAffirmations(userId)
                val catalog = bonusCatalog()
                val subject = if (expandedSlug != null) catalog.findSubject(expandedSlug) else null
                val subjectTexts = subject?.affirmationTexts()
                    ?: catalog.subjects.flatMap { it.affirmationTexts() }
                // Example: "Calm " and "Calm" trim to one text, so matching keeps case. Otherwise
                // case is ignored.
                val trimmedTexts = subjectTexts.map { it.trim() }
                // Texts that repeat after trimming need the stricter matching.
                val normalize: (String) -> String = if (trimmedTexts.size != trimmedTexts.toSet().size) {
                    { it.trim() }
                } else {
                    { it.trim().lowercase() }
                }
                val subjectTitle = subject?.title
                // Without an expanded slug, or with a slug the catalog lacks, no match is
                // attempted and the result is null.
                if (subjectTitle == null) {
                    null
                } else {
                    val recordedKeys = BonusRecordingIndex.loadRecordedKeys(userRepository, userId)
                    BonusAffirmationMatcher.findMatch(text, userAffirmations, subjectTitle, recordedKeys, normalize)?.id
                }
            }
        }
        if (userAffirmationId == null) {
            if (expandedSlug != null && isBonusSubjectSlug(expandedSlug)) {
                loadBonusSubjectDetail(expandedSlug)
            }
            return
        }
        BonusTogglePersistence.setEnabled(
            userAffirmationRepository,
            userRepository,
            userAffirmationId,
            enabled,
            userId
        )
        if (expandedSlug != null && isBonusSubjectSlug(expandedSlug)) {
            loadBonusSubjectDetail(expandedSlug)
        }
    }

    /**
     * Fills bonusRowCache for the other bonus slugs in swipe order, skipping the open one and any
     * already cached. A slug that fails to load is skipped, not retried.
     */
    fun prefetchRemainingBonusRows(openSlug: String) {
        val job = bonusPrefetchJob
        // A running prefetch is never restarted, even for a different openSlug.
        if (job != null && job.isActive) return
        val generation = bonusBrowseGeneration
        bonusPrefetchJob = viewModelScope.launch {
            for (slug in _albumSwipeOrder.value) {
                // A newer browse session makes this prefetch obsolete.
                if (bonusBrowseGeneration != generation) return@launch
                if (slug == openSlug || !isBonusSubjectSlug(slug) || bonusRowCache.containsKey(slug)) continue
                val rows = try {
                    contentRepository.getAffirmationsForCategory(userId, slug).first()
                        .map { (affirmation, override) ->
                            AffirmationWithOverride(
                                affirmation,
                                override ?: UserAffirmationOverride(
                                    affirmationId = affirmation.id,
                                    userId = userId,
                                    isEnabled = true
                                )
                            )
                        }
                } catch (_: Exception) {
                    continue
                }
                // Checked again after the suspending fetch, so rows from a superseded browse
                // session are never cached.
                if (bonusBrowseGeneration != generation) return@launch
                rememberBonusRows(slug, rows)
            }
        }
    }

    /**
     * Preloads only the slugs directly before and after expandedSlug. For order [a, b, c] with b
     * expanded, that is a and c. For a, it is only b. An unknown slug preloads nothing.
     */
    private fun preloadCatalogNeighbors(expandedSlug: String) {
        val order = _albumSwipeOrder.value
        val idx = order.indexOf(expandedSlug)
        if (idx < 0) return
        val neighbors = listOfNotNull(order.getOrNull(idx - 1), order.getOrNull(idx + 1))
        neighbors.forEach { slug ->
            if (slug == "strong_content" ||
                slug == "free_affirmations_50" ||
                slug == "embedded_intensifiers" ||
                slug == "embedded_suggestions"
            ) {
                return@forEach
            }
            // Bonus slugs go through bonusRowCache instead.
            if (isBonusSubjectSlug(slug)) return@forEach
            val key = cacheKey(slug)
            if (categoryAffirmationCache.containsKey(key)) return@forEach
            viewModelScope.launch {
                try {
                    val list = contentRepository.getAffirmationsForCategory(userId, slug)
                        .first()
                        .map { pair ->
                            pair.second?.let { AffirmationWithOverride(pair.first, it) }
                                ?: AffirmationWithOverride(
                                    pair.first,
                                    UserAffirmationOverride(
                                        affirmationId = pair.first.id,
                                        userId = userId,
                                        isEnabled = true
                                    )
                                )
                        }
                    categoryAffirmationCache.put(key, list)
                } catch (_: Exception) {
                    // Best-effort adjacent preload.
                }
            }
        }
    }

    /**
     * Recomputes the filtered category list, then reloads the expanded slug through the bonus or
     * catalog path.
     */
    suspend fun refreshAfterToggle(expandedSlug: String?) {
        val profile = _profileState.value
        val categories = contentRepository.getCategoriesWithStats(userId)
        _categoriesState.value = applyProfileFilters(categories, profile)
        if (expandedSlug != null) {
            if (isBonusSubjectSlug(expandedSlug)) {
                loadBonusSubjectDetail(expandedSlug)
            } else {
                loadAffirmationsForCategory(expandedSlug)
            }
        }
    }

    fun refreshBonusCards() {
        viewModelScope.launch {
            refreshAfterToggle(_expandedCategory.value)
        }
    }

    /**
     * The listed slugs take a full refresh. Other slugs replace only their own entry, keeping list
     * order. A slug missing from the fresh list leaves the state unchanged.
     */
    suspend fun refreshCategory(slug: String) {
        try {
            when (slug) {
                "strong_content",
                "embedded_suggestions",
                "embedded_intensifiers",
                "free_affirmations_50",
                "music_mastery" -> {
                    // The slug is passed as the expanded one, so its detail reloads whichever
                    // category is open.
                    refreshAfterToggle(slug)
                    return
                }
            }
            val categories = contentRepository.getCategoriesWithStats(userId)
            val updated = categories.firstOrNull { it.category.slug == slug }
            if (updated != null) {
                _categoriesState.value = _categoriesState.value.map {
                    if (it.category.slug == slug) updated else it
                }
            }
            if (_expandedCategory.value == slug) {
                loadAffirmationsForCategory(slug)
            }
        } catch (e: Exception) {
            // Fall back to a full refresh.
            refreshAfterToggle(slug)
        }
    }

    /**
     * A tier lookup failure counts as FREE. Accessible ids are the tier's bundles plus every
     * unlocked bundle.
     */
    fun refreshTierAndBundles() {
        val tier = try {
            premiumManager.getCurrentTier()
        } catch (e: Exception) {
            SubscriptionTier.FREE
        }
        _currentTier.value = tier
        if (bundleRepository.getAllBundles().isEmpty()) {
            bundleRepository.loadBundles()
        }
        val openBundleAffirmationIds = bundleRepository.getAllBundles()
            .filter { !contentUnlockRepository.isLocked(it.id) }
            .flatMap { it.affirmationIds }
            .toSet()
        _accessibleAffirmationIds.value = bundleRepository.getBundlesForTier(tier)
            .flatMap { it.affirmationIds }
            .toSet() + openBundleAffirmationIds
        // Locked means premium-only, above the current tier and still locked. Comparisons rely on
        // SubscriptionTier ordering.
        _lockedBundles.value = bundleRepository.bundles
            .filter { it.isPremiumOnly && tier < it.requiredTier }
            .filter { contentUnlockRepository.isLocked(it.id) }
        val allAffirmationIds = bundleRepository.getAllBundles()
            .flatMap { it.affirmationIds }
            .toSet()
        // Each affirmation gets the lowest tier among the bundles that contain it.
        _affirmationTierMap.value = allAffirmationIds.associateWith { affirmationId ->
            val bundleIds = bundleRepository.bundleIdsByAffirmation[affirmationId]
            // An affirmation with no index entry, or whose bundle ids resolve to no bundle,
            // defaults to PREMIUM.
            if (bundleIds == null) {
                SubscriptionTier.PREMIUM
            } else {
                bundleIds.mapNotNull { bundleRepository.bundlesById[it] }
                    .minOfOrNull { it.requiredTier }
                    ?: SubscriptionTier.PREMIUM
            }
        }
        _bundleSections.value = buildBundleSections(tier)
    }

    /**
     * With 48 entries, adding a new slug clears the whole cache first. Replacing an existing slug
     * never clears, so the size stays at most 48.
     */
    private fun rememberBonusRows(slug: String, rows: List<AffirmationWithOverride>) {
        if (bonusRowCache.size >= 48 && !bonusRowCache.containsKey(slug)) {
            bonusRowCache.clear()
        }
        bonusRowCache[slug] = rows
    }

    /**
     * Stores the open slug and its segment ("bonus" or "catalog") in SavedStateHandle so they
     * survive process recreation. Write failures are ignored.
     */
    private fun rememberOpenCollection(slug: String, bonusMode: Boolean) {
        runCatching {
            savedStateHandle["open_collection_slug"] = slug
            savedStateHandle["open_collection_segment"] = if (bonusMode) "bonus" else "catalog"
        }
    }
}
