package com.velroren.sdk.android.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Tracks collected bundles pending audio extraction, artwork extraction and delta parsing.
 *
 * The [audioExtractedAt], [artworkExtractedAt] and [ceDeltaParsedAt] fields record when each
 * step completed; null means the step has not been done yet.
 */
@Entity(tableName = "pending_collections")
data class PendingCollectionEntity(
    @PrimaryKey val bundleId: String,
    val manifestJson: String,
    val audioExtractedAt: Long? = null,
    val artworkExtractedAt: Long? = null,
    val ceDeltaParsedAt: Long? = null,
    val createdAt: Long = System.currentTimeMillis()
)
