package app.journey.data

import app.billing.SubscriptionTier
import app.content.BundlePreferences
import app.content.BundleRepository
import app.journey3.Affirmation
import app.premium.PremiumManager

/**
 * Affirmation access gating by subscription tier and bundle preferences.
 *
 * Two modes:
 * - **Batch/dynamic**: [filterAccessibleAffirmations] — fetches accessible IDs
 *   internally (suspend).
 * - **Sync/injected**: [limitToAccessible] / [isAffirmationAccessible] — takes
 *   a pre-fetched accessible ID set.
 *
 * ## Empty accessible set
 *
 * If the accessible ID set is empty, the gate falls back to an inline tier check:
 * tiers at or above PREMIUM see all affirmations, lower tiers see none.
 */
class AffirmationAccessGate constructor(
    private val bundleRepository: BundleRepository,
    private val bundlePreferences: BundlePreferences,
    private val premiumManager: PremiumManager,
) {

    /**
     * Filter a list of affirmations to only those the user has access to.
     *
     * Fetches the accessible ID set internally via [loadAccessibleIds], then
     * delegates to [limitToAccessible].
     *
     * @param affirmations the pre-filtered affirmation pool
     * @return the subset the user is allowed to access
     */
    suspend fun filterAccessibleAffirmations(affirmations: List<Affirmation>): List<Affirmation> {
        val accessibleIds = loadAccessibleIds()
        return limitToAccessible(affirmations, accessibleIds)
    }

    /**
     * Synchronous filter for callers that already have an accessible ID set.
     *
     * When [accessibleIds] is non-empty, uses bundle-based filtering.
     * When [accessibleIds] is empty, falls back to inline tier check:
     * tiers at or above PREMIUM see all, lower tiers see none.
     *
     * @param affirmations the pre-filtered affirmation pool
     * @param accessibleIds the accessible ID set from [loadAccessibleIds]
     * @return the subset the user is allowed to access
     */
    fun limitToAccessible(
        affirmations: List<Affirmation>,
        accessibleIds: Set<String>,
    ): List<Affirmation> {
        // An empty set is read as "no bundle data", not "nothing allowed": PREMIUM or higher gets
        // the list unchanged, lower tiers get nothing.
        if (accessibleIds.isEmpty()) {
            // A failing tier lookup counts as FREE, so in this fallback an error denies rather
            // than grants.
            val tier = try {
                premiumManager.getTier()
            } catch (_: Exception) {
                SubscriptionTier.FREE
            }
            return if (tier >= SubscriptionTier.PREMIUM) affirmations else emptyList()
        }
        // There is no "ua_"/"bonus:" pass here, unlike isAffirmationAccessible; with a non-empty
        // set, prefixed IDs missing from it are dropped.
        return affirmations.filter { it.id in accessibleIds }
    }

    /**
     * Load the set of affirmation IDs accessible to the current user.
     * Delegates to [BundleRepository] with tier and bundle preferences.
     *
     * When the result is empty, [limitToAccessible] falls back to an inline
     * tier check.
     */
    suspend fun loadAccessibleIds(): Set<String> {
        val tier = try {
            premiumManager.getTier()
        } catch (_: Exception) {
            SubscriptionTier.FREE
        }
        // Ensure bundles are loaded before computing accessible IDs.
        if (bundleRepository.getActiveBundles().isEmpty()) {
            bundleRepository.loadBundles()
        }
        return bundleRepository.getActiveAffirmationIds(tier, bundlePreferences)
    }

    /**
     * Check whether a single affirmation ID is accessible.
     *
     * @param affirmationId the affirmation ID to check
     * @return true if the user has access
     */
    suspend fun checkAccess(affirmationId: String): Boolean {
        // IDs with the "ua_" or "bonus:" prefix always pass
        if (affirmationId.startsWith("ua_") || affirmationId.startsWith("bonus:")) return true
        // The set is reloaded on every call; for many IDs, load it once and use
        // isAffirmationAccessible.
        val accessibleIds = loadAccessibleIds()
        return isAffirmationAccessible(affirmationId, accessibleIds)
    }

    /**
     * Synchronous single-ID check against a pre-fetched accessible set.
     *
     * When [accessibleIds] is empty, uses the same inline tier fallback as
     * [limitToAccessible].
     *
     * @param accessibleIds the accessible ID set
     * @return true if the ID has the "ua_" or "bonus:" prefix, or passes the
     *   tier fallback, or appears in the set
     */
    fun isAffirmationAccessible(affirmationId: String, accessibleIds: Set<String>): Boolean {
        // The prefix pass runs before the empty-set fallback, so these IDs pass even for FREE
        // tier.
        if (affirmationId.startsWith("ua_") || affirmationId.startsWith("bonus:")) return true
        if (accessibleIds.isEmpty()) {
            val tier = try {
                premiumManager.getTier()
            } catch (_: Exception) {
                SubscriptionTier.FREE
            }
            return tier >= SubscriptionTier.PREMIUM
        }
        return affirmationId in accessibleIds
    }
}
