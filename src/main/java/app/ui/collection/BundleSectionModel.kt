package app.ui.collection

import app.billing.SubscriptionTier

/** Model of a bundle section with its tier gate and lock state. */
internal data class BundleSectionModel(
    val bundleId: String,
    val name: String,
    val emoji: String,
    val affirmationCount: Int,
    val tierGate: SubscriptionTier,
    val isLocked: Boolean,
    val categorySlugs: ArrayList<String>,
    val isFeaturedPack: Boolean,
    val artworkFile: String?,
)
