/*
 * States the tier, optional feature and free flag a bundle requires.
 */
package bundle

data class BundleEntitlement(
    val requiredTier: String,
    val requiredFeature: String?,
    val isFree: Boolean,
)
