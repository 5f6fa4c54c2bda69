package app.content

import app.billing.SubscriptionTier

/**
 * Configuration for an affirmation bundle.
 *
 * @property id Unique bundle identifier.
 * @property name Display name for the UI.
 * @property description Short description of the bundle.
 * @property tierGate Minimum subscription tier required to access this bundle.
 * @property affirmationIds Fixed list of affirmation IDs belonging to this bundle.
 * @property iconEmoji Emoji displayed for the bundle.
 * @property sortOrder Display order (lower = first).
 * @property isActive Whether this bundle is active.
 * @property isEnabledByDefault Whether this bundle is enabled by default.
 * @property categorySlugs Category slugs this bundle represents.
 * @property artworkFile Asset filename for the bundle artwork, if any.
 */
data class BundleConfig(
    val id: String,
    val name: String,
    val description: String,
    val tierGate: SubscriptionTier,
    val affirmationIds: List<String>,
    val iconEmoji: String,
    val sortOrder: Int,
    val isActive: Boolean,
    val isEnabledByDefault: Boolean,
    val categorySlugs: List<String>,
    val artworkFile: String?,
) {
    /** Whether this bundle is accessible at the given tier. */
    fun meetsTier(tier: SubscriptionTier): Boolean =
        tier >= tierGate
}
