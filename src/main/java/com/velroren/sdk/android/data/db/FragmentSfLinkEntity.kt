package com.velroren.sdk.android.data.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Link from an SF segment to a PM affirmation.
 */
@Entity(tableName = "fragment_sf_links")
data class FragmentSfLinkEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,

    @ColumnInfo(name = "sf_segment_id")
    val sfSegmentId: String,

    @ColumnInfo(name = "pm_affirmation_id")
    val pmAffirmationId: String,

    @ColumnInfo(name = "match_type", defaultValue = "keyword")
    val matchType: String = "keyword",

    @ColumnInfo(name = "relevance_score", defaultValue = "0.0")
    val relevanceScore: Float = 0f,
)
