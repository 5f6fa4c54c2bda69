package com.dalsatro.app.preferences

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import affirmation.ContentRepository
import app.affirmation.UserRepository
import app.affirmation.sync.RoomAffirmationRepository
import app.billing.SubscriptionTier
import app.bonus.BonusSubject
import app.bonus.ChipRecordingRules
import app.affirmation.ThemeCatalog
import app.content.BundleRepository
import app.content.UnlockRepository
import app.journey3.AffirmationWithOverride
import app.journey3.Affirmation
import app.journey3.CategoryInfo
import app.journey3.CategoryWithStats
import app.journey3.Perspective
import app.recording2.BonusBrowseSnapshot
import app.recording2.CategoryRecordingProgress
import app.recording2.CategoryTierLoader
import app.recording2.LibraryRecordingProgress
import app.ui.collection.BundleSectionModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class MyContentViewModel @Inject constructor(
    private val contentRepository: ContentRepository,
    private val userRepository: UserRepository,
    private val bundleRepository: BundleRepository,
    private val contentUnlockRepository: UnlockRepository,
) : ViewModel() {

    /**
     * The user id is read once when the view model is created and is used by cacheKey and the
     * free-affirmations tile. computeLibraryProgress takes its own userId.
     */
    private val userId: String = userRepository.currentUserId

    private val _categoriesState = MutableStateFlow<List<CategoryWithStats>>(emptyList())

    // Affirmation ids excluded from the recording-progress denominator.
    private val _fragmentIds = MutableStateFlow<Set<String>>(emptySet())

    private val _affirmationTierMap = MutableStateFlow<Map<String, SubscriptionTier>>(emptyMap())

    private val _libraryProgress = MutableStateFlow<LibraryRecordingProgress?>(null)

    /**
     * Builds the bonus slot rows for one bonus subject. A line that resolves to an
     * authored affirmation reuses its id; any other line gets the synthetic id
     * bonus:{subject.slug}:{ordinal}.
     */
    fun buildBonusRows(
        subject: BonusSubject,
        snapshot: BonusBrowseSnapshot,
        collectionLabel: String,
    ): List<AffirmationWithOverride> {
        // Trimmed copies are used only to detect collisions. Rows, map keys and resolution all use
        // the untrimmed text.
        val trimmedItems = subject.collectItems().map { it.trim() }
        // Lines that collide once trimmed are matched on their exact text;
        // all-distinct lines are matched on their trimmed text.
        val hasDuplicateLines = trimmedItems.size != trimmedItems.toSet().size
        val normalize: (String) -> String =
            if (hasDuplicateLines) { text -> text } else { text -> text.trim() }
        // This map is keyed by raw text, so identical raw lines share one entry and resolve to the
        // same slot.
        val resolved = subject.collectItems().associateWith { raw ->
            ChipRecordingRules.resolve(
                raw,
                snapshot.authored,
                subject.chipSlug,
                snapshot.recordedIds,
                normalize,
            )
        }
        val recordings = snapshot.recordings
        val activeAuthoredIds = snapshot.authored.filter { it.isActive }.map { it.id }.toSet()
        // An override counts as enabled only for an "affirmation" recording that is enabled and
        // points at an authored affirmation that is active.
        val enabledOverrideIds = recordings
            .filter { it.itemType == "affirmation" && it.isEnabled && it.affirmationId in activeAuthoredIds }
            .mapNotNull { it.affirmationId }
            .toSet()
        val rows = mutableListOf<AffirmationWithOverride>()
        // The ordinal runs across all groups rather than restarting per group, so synthetic ids
        // stay unique within a subject. With 3 items in the first group, the next group's first
        // line gets bonus:{slug}:3.
        var ordinal = 0
        for (group in subject.groups) {
            // A null title gives an empty group name. Otherwise only the first character is
            // uppercased.
            val groupName = group.title?.replaceFirstChar { it.uppercase() } ?: ""
            for (raw in group.items) {
                val slot = resolved[raw]
                // A row counts as user-recorded only when its line resolved to a slot whose id is
                // among the recorded ids.
                val isOverridden = slot != null && slot.id in snapshot.recordedIds
                rows += AffirmationWithOverride(
                    affirmation = Affirmation(
                        id = slot?.id ?: "bonus:${subject.slug}:$ordinal",
                        text = raw,
                        categorySlug = subject.chipSlug,
                        categoryName = groupName,
                        level = 1,
                        wordCount = raw.split("\\s+".toRegex()).size,
                        orderIndex = ordinal,
                        isFocus = null,
                    ),
                    enabled = isOverridden && slot != null && slot.isActive &&
                        slot.id in enabledOverrideIds,
                    userRecorded = isOverridden,
                    userRecordingLabel = collectionLabel,
                )
                ordinal++
            }
        }
        return rows
    }

    private fun buildBundleSections(tier: SubscriptionTier): List<BundleSectionModel> {
        val activeBundles = bundleRepository.getActiveBundles()
        // Bundles that are not unlocked get no section at all, even when the tier would allow
        // them.
        val unlockedBundles = activeBundles.filter {
            contentUnlockRepository.isContentUnlocked(it.id)
        }

        // Featured bundle IDs
        val featuredBundleIds = setOf(
            "wealth_abundance_pack",
            "confidence_pack",
            "success_pack",
            "music_mastery_pack"
        )

        // Marketing-only bundles
        val marketingBundleIds = setOf("free_sampler", "core_library", "premium_library")
        val allContentSlugs = unlockedBundles
            .filter { it.id !in marketingBundleIds }
            .flatMap { it.categorySlugs }.toSet()

        // Each category slug belongs to the first non-marketing bundle that lists it;
        // marketing bundles only claim slugs no other bundle lists
        val tierPackPriority = mutableMapOf<String, String?>()
        // Non-marketing bundles claim slugs in a first pass, so they win regardless of where
        // marketing bundles sit in the list.
        for (bundle in unlockedBundles) {
            if (bundle.id in marketingBundleIds) continue // skip marketing-only bundles
            for (slug in bundle.categorySlugs) {
                tierPackPriority.putIfAbsent(slug, bundle.id)
            }
        }
        for (bundle in unlockedBundles) {
            if (bundle.id in marketingBundleIds) {
                for (slug in bundle.categorySlugs) {
                    tierPackPriority.putIfAbsent(slug, bundle.id)
                }
            }
        }

        return unlockedBundles.map { bundle ->
            val exclusiveSlugs = bundle.categorySlugs.filter { tierPackPriority[it] == bundle.id }
            BundleSectionModel(
                bundleId = bundle.id,
                bundleName = bundle.name,
                bundleEmoji = bundle.iconEmoji,
                affirmationCount = bundle.affirmationIds.size,
                tierGate = bundle.tierGate,
                isLocked = tier < bundle.tierGate,
                categorySlugs = exclusiveSlugs,
                isFeatured = bundle.id in featuredBundleIds,
                artworkFile = bundle.artworkFile
            )
        }
    }

    /**
     * Synthetic CategoryWithStats for the Free Affirmations starter tile, or
     * null when the free bundles hold no affirmations.
     */
    suspend fun buildFreeAffirmationsCategory(): CategoryWithStats? {
        val freeBundles = bundleRepository.getActiveBundles()
            .filter { it.tierGate == SubscriptionTier.FREE }
        // Ids listed by more than one free bundle stay duplicated here. They count once per
        // listing in affirmationCount and activeCount, but are queried only once.
        val affirmationIds = freeBundles.flatMap { it.affirmationIds }
        if (affirmationIds.isEmpty()) return null
        // This cast requires the Room-backed repository. Any other implementation throws here.
        val enabledById = (contentRepository as RoomAffirmationRepository)
            .getAffirmationStatesByIds(userId, affirmationIds.distinct())
            .associate { it.affirmation.id to it.enabled }
        // An id with no state row counts as inactive.
        val active = affirmationIds.count { enabledById[it] == true }
        return CategoryWithStats(
            category = CategoryInfo(
                level = -1,
                affirmationCount = affirmationIds.size,
                activeCount = active,
                slug = "free_affirmations_50",
                name = "Free Affirmations",
                emoji = "✨",
                description = "A starter mix of free affirmations from across the library.",
            ),
            defaultCount = affirmationIds.size,
            activeCount = active,
        )
    }

    /** Disk-cache key for a slug, scoped to the current user. */
    fun cacheKey(slug: String): String = "${slug}_v1_6_$userId"

    // ========== Library Recording Progress ==========

    fun computeCategoryTierBreakdowns() {
        val tierMap = _affirmationTierMap.value
        // Nothing to break down until the tier map has been loaded.
        if (tierMap.isEmpty()) return

        viewModelScope.launch {
            CategoryTierLoader(repo = this@MyContentViewModel, tierMap = tierMap)
        }
    }

    /**
     * Computes library-level recording progress for the loaded categories:
     * the denominator (selectable affirmations), the numerator
     * (user-recorded affirmation IDs) and a per-category breakdown.
     */
    suspend fun computeLibraryProgress(userId: String) {
        val cats = _categoriesState.value
        if (cats.isEmpty()) return // categories not loaded yet

        // The excluded ids are also removed from the denominator, so recordings of them never
        // count.
        val excludeIds = _fragmentIds.value

        // Denominator: selectable affirmations that are not excluded
        val selectable = try {
            // The cast sits inside the try. A different repository type yields an empty list, and
            // progress is left as it was.
            val roomRepo = contentRepository as RoomAffirmationRepository
            roomRepo.getSelectableAffirmations(userId)
                .filter { (it.inStrongTaxonomy || it.isFragmentClassified) && it.affirmationId !in excludeIds }
        } catch (_: Exception) { emptyList() }
        // With nothing selectable, the previous progress value is kept rather than cleared to
        // zero.
        if (selectable.isEmpty()) return

        // Lookup: selectable IDs for category mapping
        val selectableIds = selectable.map { it.affirmationId }.toSet()

        // Denominator: total from selectable set directly
        val totalSelectable = selectableIds.size

        // Numerator: first-person user recordings of selectable IDs (fail-soft);
        // recordings on user-authored (ua_) or synthetic bonus ids don't count.
        val userRecordedIds = try {
            userRepository.getUserRecordings(userId)
                .filter { it.perspective == Perspective.I }
                .mapNotNull { it.affirmationId }
                .filter { it in selectableIds && !it.startsWith("ua_") && !it.startsWith("bonus:") }
                .toSet()
        } catch (_: Exception) { emptySet() }
        val recordingsComplete = userRecordedIds.size
        // For example, 30 recorded ids out of 120 selectable gives 0.25.
        val completionRate = if (totalSelectable > 0) recordingsComplete.toFloat() / totalSelectable else 0f

        // Distinct selectable affirmation IDs per category
        val totalPerCategory = selectable
            .groupBy { it.uxCategory }
            .mapValues { (_, rows) -> rows.map { it.affirmationId }.distinct().size }

        // If an id appears in rows for several categories, the last row decides its category here.
        // totalPerCategory counts it in each of them.
        val idToCategory = selectable.associate { it.affirmationId to it.uxCategory }

        // Per-category list, excluding system and synthetic categories
        val systemSlugs = setOf(
            "strong_content", "embedded_intensifiers", "embedded_suggestions",
            "free_affirmations_50",
        )
        val pmCategories = cats.filter { it.category.slug !in systemSlugs }
        // Categories are ordered by selectable total, largest first. The sort is stable, so ties
        // keep their loaded order.
        val perCategory = pmCategories.mapNotNull { catStats ->
            val total = totalPerCategory[catStats.category.slug] ?: 0
            if (total == 0) return@mapNotNull null // no selectable affirmations in this category
            // Each recorded id counts toward at most one category, the one idToCategory assigns it
            // to.
            val recorded = userRecordedIds.count { idToCategory[it] == catStats.category.slug }
            CategoryRecordingProgress(
                categorySlug = catStats.category.slug,
                categoryName = ThemeCatalog.titleForSlug(catStats.category.slug),
                categoryEmoji = catStats.category.emoji,
                recorded = recorded,
                total = total,
                percent = recorded.toFloat() / total.toFloat()
            )
        }.sortedWith(compareByDescending<CategoryRecordingProgress> { it.total })

        // Assigned in one step, so observers always see numerator, denominator and breakdown from
        // the same pass.
        _libraryProgress.value = LibraryRecordingProgress(
            recordingsComplete = recordingsComplete,
            totalSelectable = totalSelectable,
            completionRate = completionRate,
            perCategory = perCategory
        )
    }
}
