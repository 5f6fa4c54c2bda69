package com.velroren.sdk.android.data.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Concept content group row, keyed by group id or by TPPC sibling group id.
 */
@Entity(tableName = "concept_content_groups")
data class ConceptContentGroupEntity(
    @PrimaryKey
    val id: String,

    @ColumnInfo(name = "group_id")
    val groupId: String,

    @ColumnInfo(name = "tppc_sibling_group_id")
    val siblingGroupId: String? = null,
)
