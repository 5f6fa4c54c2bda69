/*
 * Holds one client's branding, colors, notification weights and feature flags; theme may be null,
 * WebDAV settings default to null, and three BlitzItem fields default to BlitzItem constants.
 */
package app.client.config

data class ClientConfig(
    val clientId: String,
    val appName: String,
    val primaryColor: Int,
    val logoRes: Int,
    val influencerName: String,
    val notificationWeights: ColorWeights,
    val features: FeatureFlags,
    val theme: ResourceIds?,
    val webdavConfig: WebDavConfig? = null,
    val influencerCuration: BlitzItem = BlitzItem.DEFAULT_CURATION,
    val contentFiltering: BlitzItem = BlitzItem.DEFAULT_FILTERING,
    val pricingModel: BlitzItem = BlitzItem.DEFAULT_PRICING
)
