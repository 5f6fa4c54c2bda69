package com.dalsatro.app.data.sync

import kotlinx.serialization.Serializable

/**
 * Individual content item
 *
 * @property id Unique identifier for the content item
 * @property type Type of content
 * @property title Human-readable title
 * @property url Remote URL for downloading the content
 * @property checksum Checksum for integrity verification
 * @property size Size in bytes
 * @property version Version number
 * @property isBundled Whether this content is bundled with the app
 */
@Serializable
data class ContentItem(
    val id: String,
    val type: ContentType,
    val title: String,
    val url: String?,
    val checksum: String,
    val size: Long,
    val version: Int,
    val isBundled: Boolean = false,
)
