package app.journey.data

import affirmation.ContentRepository
import affirmation.UserRepository
import app.affirmation.sync.RoomAffirmationRepository
import app.journey3.Affirmation
import app.journey3.FragmentFilter
import app.journey3.Perspective

/**
 * Picks affirmation candidates for the recording flow.
 *
 * Handles pool loading, filtering, and random selection.
 *
 * Pool loading is delegated to [ContentRepository.loadFilteredAffirmations].
 */
class RecordingPicker(
    private val contentRepository: ContentRepository,
    private val userRepository: UserRepository,
    private val recordingAccessGate: AffirmationAccessGate,
) {

    /**
     * Load, filter, and prepare the candidate pool for a user.
     *
     * A failure to load the profile or the excluded IDs widens the pool; a failure
     * to load the affirmations leaves it empty.
     */
    suspend fun loadTierFilteredPool(userId: String): TierFilteredPool {
        // A profile failure passes null on rather than aborting the pick.
        val profile = try {
            userRepository.loadProfile(userId)
        } catch (_: Exception) {
            null // Load without a profile.
        }
        val affirmations = try {
            contentRepository.loadFilteredAffirmations(
                profile, explicitFilter = false,
            )
        } catch (_: Exception) {
            emptyList() // Empty pool.
        }
        // If contentRepository is not a RoomAffirmationRepository the cast throws, and like any
        // failure here nothing is excluded.
        val excludedIds = try {
            (contentRepository as RoomAffirmationRepository)
                .getAffirmationIdsWithPmSegments().toSet()
        } catch (_: Exception) {
            emptySet() // Nothing excluded.
        }
        val eligible = affirmations.filter {
            FragmentFilter.isEligibleAffirmation(it, excludedIds)
        }
        // Apply tier + bundle-preference gating.
        val tierFiltered = recordingAccessGate.filterAccessibleAffirmations(eligible)

        // Only first-person recordings with a non-null affirmationId count; a failure makes every
        // affirmation look fresh.
        val recordedIds = try {
            userRepository.getAlarmRecordings(userId)
                .filter { it.perspective == Perspective.I }
                .mapNotNull { it.affirmationId }
                .toSet()
        } catch (_: Exception) {
            emptySet() // Nothing counted as recorded.
        }

        return TierFilteredPool(
            tierFilteredAffs = tierFiltered,
            recordedIds = recordedIds,
        )
    }

    /**
     * Pick affirmation candidates: fresh-first, with re-record fallback.
     *
     * When count=1, returns a random pick from the first preferred category that
     * has a match, else from the whole selection.
     * Otherwise returns a set-ordered deck that cycles through categories
     * (round-robin) so each category gets one slot before any gets two.
     *
     * @param userId       whose recordings count as "recorded".
     * @param count        how many candidates to return (1 for picker, N for deck).
     * @param excludedIds  IDs to exclude in addition to recorded.
     * @param categories   preferred UX categories (in order for pick-1, listed first for deck).
     */
    suspend fun pickCandidates(
        userId: String = "local",
        count: Int,
        excludedIds: Set<String> = emptySet(),
        categories: List<String> = emptyList(),
    ): List<RecordingCandidate> =
        selectCandidates(userId, count, excludedIds, categories).candidates

    /** Like [pickCandidates], but reports [RecordingPickResult.reRecordPool] as well. */
    suspend fun selectCandidates(
        userId: String = "local",
        count: Int = 1,
        excludedIds: Set<String> = emptySet(),
        categories: List<String> = emptyList(),
    ): RecordingPickResult {
        val pool = loadTierFilteredPool(userId)
        // An empty gated pool is not a re-record case, so reRecordPool is false.
        if (pool.tierFilteredAffs.isEmpty()) return RecordingPickResult(emptyList(), false)

        // Recorded plus caller-excluded IDs; everything in this set is left out of the fresh pool.
        val availableIds = pool.recordedIds + excludedIds
        val freshPool = pool.tierFilteredAffs.filter { it.id !in availableIds }
        val reRecordPool = freshPool.isEmpty()
        // Caller exclusions always apply; recorded affirmations come back only when nothing fresh
        // is left.
        val selection = when {
            freshPool.isNotEmpty() -> freshPool
            // All recorded — re-record fallback.
            else -> pool.tierFilteredAffs.filter { it.id !in excludedIds }
        }
        // Reached when every gated affirmation is caller-excluded; reported as not re-record even
        // though freshPool was empty.
        if (selection.isEmpty()) return RecordingPickResult(emptyList(), false)

        // Any count other than 1, including 0 or negative, takes the deck branch, where a
        // non-positive count yields an empty deck.
        val candidates = if (count == 1) {
            // Single pick: try each preferred category in order, fall back to random.
            var picked: Affirmation? = null
            // Categories are tried in the caller's order; an empty list or no match falls through
            // to a uniform random pick, and random() cannot throw because selection is non-empty.
            for (cat in categories) {
                val matching = selection.filter { it.uxCategory == cat }
                if (matching.isNotEmpty()) {
                    picked = matching.random()
                    break
                }
            }
            val chosen = picked ?: selection.random()
            listOf(
                RecordingCandidate(
                    affirmationId = chosen.id,
                    text = chosen.canonicalText,
                    categorySlug = chosen.uxCategory,
                ),
            )
        } else {
            // Deck: set-ordered with per-category cycling.
            val byCategory = selection.groupBy { it.uxCategory }
                .mapValues { (_, affs) -> affs.shuffled().toMutableList() }

            // Preferred categories first; the stable sort keeps the rest in grouping order.
            val preferredSet = categories.toSet()
            // The sort only splits preferred keys from the rest; within each group keys keep
            // first-appearance order in selection, not the order of categories.
            val orderedKeys = byCategory.keys
                .sortedWith(compareBy<String> { if (it in preferredSet) 0 else 1 })
                .toMutableList()

            val deck = mutableListOf<RecordingCandidate>()
            // Round-robin: one per category per round, repeat until count reached
            while (deck.size < count) {
                var progressed = false
                val exhausted = mutableListOf<String>()
                // Example: A has 3, B has 1, count 4 gives A, B, A, A; a category is dropped the
                // round after it runs out.
                for (key in orderedKeys) {
                    if (deck.size >= count) break
                    val pool = byCategory[key] ?: continue
                    if (pool.isEmpty()) {
                        exhausted.add(key)
                        continue
                    }
                    val next = pool.removeAt(0)
                    deck.add(
                        RecordingCandidate(
                            affirmationId = next.id,
                            text = next.canonicalText,
                            categorySlug = next.uxCategory,
                        ),
                    )
                    progressed = true
                }
                orderedKeys.removeAll(exhausted)
                // Stops once every category is empty, so the deck can be shorter than count.
                if (!progressed) break
            }
            deck
        }

        // reRecordPool is true only when the candidates came from already-recorded affirmations.
        return RecordingPickResult(candidates, reRecordPool)
    }
}
