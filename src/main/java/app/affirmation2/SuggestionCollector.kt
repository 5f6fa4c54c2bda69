package app.affirmation2

import affirmation.ContentRepository
import affirmation.UserAffirmationRepository
import affirmation.UserRepository
import app.exposure2.StatsDataSource
import app.i18n.CatalogLoader
import app.journey.data.AffirmationAccessGate
import app.journey.data.RecordingPicker
import app.journey3.FragmentFilter
import app.journey3.Perspective

class SuggestionCollector(
    private val userRepository: UserRepository,
    private val contentRepository: ContentRepository,
    private val userAffirmationRepository: UserAffirmationRepository,
    private val ledgerStore: StatsDataSource,
    private val smartRecordingPicker: RecordingPicker,
    private val recordingAccessGate: AffirmationAccessGate,
) {

    suspend fun collectSuggestions(
        favorites: List<String> = emptyList(),
        blitzMostHeardId: String? = null,
        userId: String,
        selectedCategoryId: String? = null,
    ): BlitzRecordingQueue {
        // A selected category replaces the whole queue. That path takes up to 8 items, uses none
        // of the favourite, ledger or picker sources, and tags every item CATEGORY_UNRECORDED.
        if (selectedCategoryId != null) {
            return loadCategoryFragments(selectedCategoryId, userId)
        }

        val items = mutableListOf<BlitzQueueItem>()
        val added = mutableSetOf<String>()

        // Ids from the content graph's pm-segment lookup; empty when it fails.
        val userFragmentIds = fetchUserFragmentIds()

        // Only I-perspective recordings count as recorded. If the lookup fails, the set is empty
        // and no item is dropped for having been recorded.
        val recordedIds = try {
            userRepository.getUserRecordings(userId)
                .filter { it.perspective == Perspective.I }
                .mapNotNull { it.affirmationId }
                .toSet()
        } catch (_: Exception) {
            emptySet()
        }

        // Ids the access gate currently allows.
        val openedSet = recordingAccessGate.loadAccessibleIds()

        // Every section adds through here, so the cap of BLITZ_QUEUE_SIZE and the no-duplicate
        // rule hold for the whole queue. The cheap set checks run before the catalog lookup in
        // isEligibleFragment. Returns false when the item is rejected or the queue is full.
        suspend fun addItem(item: BlitzQueueItem): Boolean {
            if (items.size >= BLITZ_QUEUE_SIZE) return false
            if (added.contains(item.affirmationId)) return false
            if (recordedIds.contains(item.affirmationId)) return false

            // Must pass the I-perspective claim check.
            if (!AffirmationUtils.isUnclaimedAffirmation(Perspective.I, item.affirmationId, item.text)) {
                return false
            }

            // Must be an eligible fragment for the queue.
            if (!isEligibleFragment(item.affirmationId, userFragmentIds)) {
                return false
            }

            // Must be accessible through the access gate.
            if (!recordingAccessGate.isAffirmationAccessible(item.affirmationId, openedSet)) {
                return false
            }

            added.add(item.affirmationId)
            items.add(item)
            return true
        }

        // Slot 1: the supplied most-heard affirmation
        if (blitzMostHeardId != null) {
            val mostHeardName = resolveFragmentName(blitzMostHeardId)
            if (mostHeardName != null) {
                addItem(BlitzQueueItem(
                    affirmationId = blitzMostHeardId,
                    text = mostHeardName,
                    source = QueueItemSource.LEAST_HEARD,
                ))
            }
        }

        // Next slots: favourited affirmations not yet recorded
        for (afId in favorites) {
            // Breaking before resolveFragmentName saves a repository lookup once all slots are
            // filled.
            if (items.size >= BLITZ_QUEUE_SIZE) break
            val name = resolveFragmentName(afId) ?: continue
            addItem(BlitzQueueItem(
                affirmationId = afId,
                text = name,
                source = QueueItemSource.FAVOURITE,
            ))
        }

        // Next slots: user-created affirmations that have no recording yet
        if (items.size < BLITZ_QUEUE_SIZE) {
            try {
                val userAffirmations = userAffirmationRepository.getActiveAffirmations(userId)
                for (affirmation in userAffirmations) {
                    if (items.size >= BLITZ_QUEUE_SIZE) break
                    if (recordedIds.contains(affirmation.id)) continue
                    // This uses the affirmation's own perspective. addItem then runs the check
                    // again with Perspective.I, so a user affirmation has to pass both.
                    if (!AffirmationUtils.isUnclaimedAffirmation(affirmation.perspective, affirmation.id, affirmation.text)) {
                        continue
                    }
                    val userTrackId = affirmation.id
                    addItem(BlitzQueueItem(
                        affirmationId = userTrackId,
                        text = affirmation.text,
                        source = QueueItemSource.USER_CREATED,
                    ))
                }
            } catch (_: Exception) {
                // continue with the next section
            }
        }

        // Next slots: ledger entries in comparator order
        if (items.size < BLITZ_QUEUE_SIZE) {
            try {
                val ledger = ledgerStore.getSessionDuration(userId)
                val leastHeard = ledger.entries
                    .sortedBy { it.value.totalExposureCount }
                for ((afId, _) in leastHeard) {
                    if (items.size >= BLITZ_QUEUE_SIZE) break
                    // Skipping here saves the name lookup for ids that addItem would reject
                    // anyway.
                    if (added.contains(afId) || recordedIds.contains(afId)) continue
                    val name = resolveFragmentName(afId) ?: continue
                    addItem(BlitzQueueItem(
                        affirmationId = afId,
                        text = name,
                        source = QueueItemSource.LEAST_HEARD,
                    ))
                }
            } catch (_: Exception) {
                // continue with the next section
            }
        }

        // Remaining slots: candidates from the smart recording picker
        if (items.size < BLITZ_QUEUE_SIZE) {
            try {
                // Snapshot taken when the picker is called. The picker is asked for exactly the
                // number of free slots, but addItem can still reject some candidates, so the queue
                // may end up with fewer than BLITZ_QUEUE_SIZE items.
                val excludeIds = added + recordedIds
                val remaining = smartRecordingPicker.pickCandidates(
                    userId, BLITZ_QUEUE_SIZE - items.size, excludeIds,
                )
                for (candidate in remaining) {
                    if (items.size >= BLITZ_QUEUE_SIZE) break
                    addItem(BlitzQueueItem(
                        affirmationId = candidate.affirmationId,
                        text = candidate.text,
                        source = QueueItemSource.RECOMMENDED,
                    ))
                }
            } catch (_: Exception) {
                // keep what was collected so far
            }
        }

        // Holds 0 to BLITZ_QUEUE_SIZE items. A failing section only loses its own contributions.
        return BlitzRecordingQueue(items = items)
    }

    private suspend fun loadCategoryFragments(categoryId: String, userId: String): BlitzRecordingQueue {
        val affirmations = mutableListOf<BlitzQueueItem>()

        val recordedIds = try {
            userRepository.getUserRecordings(userId)
                .filter { it.perspective == Perspective.I }
                .mapNotNull { it.affirmationId }
                .toSet()
        } catch (_: Exception) {
            emptySet()
        }

        // A failure at any point keeps the items already added. For example, if a translation
        // fails on the third pick, the result holds two items.
        try {
            val categoryAffirmations = contentRepository.getCategoryAffirmations(categoryId)

            val userFragmentIds = fetchUserFragmentIds()

            // Keep eligible fragments that pass the I-perspective check and the access gate.
            val gated = categoryAffirmations
                .filter { FragmentFilter.isEligibleAffirmation(it, userFragmentIds) }
                .filter { AffirmationUtils.isUnclaimedAffirmation(Perspective.I, it.id, it.canonicalText) }
            // The gate runs after the cheaper in-memory filters, so it sees fewer items.
            val accessible = recordingAccessGate.filterAccessibleAffirmations(gated)

            // Drop affirmations the user has already recorded
            val fragments = accessible.filter { !recordedIds.contains(it.id) }

            // Shuffle and take a reasonable number for the category pick
            val shuffled = fragments.shuffled().take(8)

            for (affirmation in shuffled) {
                // Only this path translates. The main queue shows canonicalText as is.
                val displayText = CatalogLoader.translate(affirmation.canonicalText)
                affirmations.add(
                    BlitzQueueItem(
                        affirmationId = affirmation.id,
                        text = displayText,
                        source = QueueItemSource.UNRECORDED_COLLECTION,
                    )
                )
            }
        } catch (_: Exception) {
            // keep what was collected so far
        }

        return BlitzRecordingQueue(items = affirmations)
    }

    /**
     * The ids returned by [ContentRepository.getAffirmationIdsWithPmSegments],
     * or an empty set when the lookup fails.
     */
    private suspend fun fetchUserFragmentIds(): Set<String> = try {
        contentRepository.getAffirmationIdsWithPmSegments().toSet()
    } catch (_: Exception) { emptySet() } // lookup failed

    /**
     * Is [id] an eligible fragment for the blitz queue?
     *
     * A `ua_` id is always eligible. An id in [userFragmentIds] is not. Otherwise
     * the affirmation must exist in the catalog, must not be in [userFragmentIds],
     * must not have a word count of 1 and must not be in the `audio_fragments` category.
     */
    private suspend fun isEligibleFragment(id: String, userFragmentIds: Set<String>): Boolean {
        // `ua_` ids are routed to userAffirmationRepository by resolveFragmentName. They skip the
        // catalog checks entirely.
        if (id.startsWith("ua_")) return true
        if (id in userFragmentIds) return false
        // A lookup error is treated the same as a missing affirmation.
        val affirmation = try { contentRepository.getAffirmation(id) } catch (_: Exception) { null }
            ?: return false                              // not in catalog
        if (affirmation.id in userFragmentIds) return false
        if (affirmation.wordCount == 1) return false
        return affirmation.uxCategory != "audio_fragments"
    }

    /**
     * Returns null when the lookup fails or finds nothing. Callers skip the id in that case.
     */
    private suspend fun resolveFragmentName(affirmationId: String): String? {
        return try {
            if (affirmationId.startsWith("ua_")) {
                userAffirmationRepository.getAffirmationById(affirmationId)?.text
            } else {
                contentRepository.getAffirmation(affirmationId)?.canonicalText
            }
        } catch (_: Exception) {
            null
        }
    }

    companion object {
        /**
         * Maximum length of the main queue. Every section stops once it is reached.
         */
        private const val BLITZ_QUEUE_SIZE = 4
    }
}
