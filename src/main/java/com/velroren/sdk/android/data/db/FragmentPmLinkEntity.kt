package com.velroren.sdk.android.data.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Link from a fragment pair to a PM pair.
 */
@Entity(tableName = "fragment_pm_links")
data class FragmentPmLinkEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,

    @ColumnInfo(name = "fragment_pair_id")
    val fragmentPairId: String,

    @ColumnInfo(name = "pm_pair_id")
    val pmPairId: String,

    @ColumnInfo(name = "match_type", defaultValue = "semantic")
    val matchType: String = "semantic",

    @ColumnInfo(name = "relevance_score", defaultValue = "0.0")
    val relevanceScore: Float = 0f,
)
