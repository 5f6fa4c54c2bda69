package com.dalsatro.app.data.sync

import kotlinx.serialization.Serializable

/**
 * Manifest for client-specific content bundles
 *
 * @property clientId Unique identifier for the client
 * @property version Version of the content manifest
 * @property lastUpdated Timestamp of when content was last updated
 * @property items List of content items available
 * @property signature Optional signature
 * @property nonce Optional nonce
 */
@Serializable
data class ContentManifest(
    val clientId: String,
    val version: Int,
    val lastUpdated: Long,
    val items: List<ContentItem>,
    val signature: String? = null,
    val nonce: String? = null,
)
