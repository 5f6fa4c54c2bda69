/*
 * Turns requested collection ids into a CollectionScope. resolveScope sorts ids into unknown,
 * known and tier-locked ones, then caps the ordered list. It collects the affirmation ids of the
 * bundles that stay active. It narrows them by the ids Room can load and by the repository's
 * active set, skipping each narrowing whose set is empty.
 */
package app.content

import affirmation.ContentRepository
import app.affirmation.sync.RoomAffirmationRepository
import app.billing.SubscriptionTier
import app.premium.PremiumManager

class CollectionScopeLoader(
    val bundleRepository: BundleRepository,
    val bundlePreferences: BundlePreferences,
    val premiumManager: PremiumManager,
    private val contentRepository: ContentRepository,
) {
    suspend fun loadContentIds(): Set<String> {
        return try {
            // Any failure, including the cast, yields an empty set, which resolveScope treats as
            // no Room filter.
            val filtered = (contentRepository as RoomAffirmationRepository).loadFilteredAffirmations(
                profile = null,
                explicitFilter = true,
            )
            filtered.map { it.id }.toHashSet()
        } catch (e: Exception) {
            emptySet()
        }
    }

    suspend fun resolveScope(collectionIds: List<String>): CollectionScope {
        if (collectionIds.isEmpty()) return CollectionScope()

        val requested = collectionIds.distinct()
        // If the tier lookup throws, the FREE tier is used for lock checks and active ids.
        val userTier = try {
            premiumManager.getTier()
        } catch (e: Exception) {
            SubscriptionTier.FREE
        }

        val unknown = requested.filter { bundleRepository.findBundle(it) == null }
        val known = requested.filter { bundleRepository.findBundle(it) != null }
        val locked = known.filter { id ->
            val b = bundleRepository.findBundle(id)
            b == null || !b.meetsTier(userTier)
        }
        // Locked collections are placed ahead of the known list before the cap is applied.
        val ordered = (locked.toHashSet() as Iterable<String>) + known
        // With MAX_ACTIVE 3 and ordered [a, b, c, d], active is [a, b, c] and dropped is [d].
        val active = ordered.take(CollectionScope.MAX_ACTIVE)
        val dropped = ordered.drop(CollectionScope.MAX_ACTIVE)
        val bundles = active.mapNotNull { bundleRepository.findBundle(it) }
        val bundleIds = bundles.flatMap { it.affirmationIds }.toHashSet()
        val contentIds = loadContentIds()
        // Example: bundle ids {x, y, z} and Room ids {x, y} give {x, y}, so unsupportedByRoom is
        // 1.
        val supportedIds = if (contentIds.isEmpty()) bundleIds else bundleIds.intersect(contentIds)
        val unsupportedByRoom = bundleIds.size - supportedIds.size
        // An empty active set means no narrowing, so supportedIds passes through unchanged.
        val finalIds = bundleRepository.getActiveAffirmationIds(
            currentTier = userTier,
            bundlePreferences = bundlePreferences,
        ).let { active ->
            if (active.isEmpty()) supportedIds else supportedIds.intersect(active)
        }

        return CollectionScope(
            collectionIds = active,
            affirmationIds = finalIds,
            corpusSize = finalIds.size,
            droppedOverCap = dropped,
            unknownCollectionIds = unknown,
            lockedCollectionIds = locked,
            unresolvableIdCount = unsupportedByRoom,
        )
    }
}
