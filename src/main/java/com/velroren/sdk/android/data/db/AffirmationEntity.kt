package com.velroren.sdk.android.data.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index

/**
 * The composite index leads with uxCategory, so category filters can use it with or without
 * beliefSystem.
 */
@Entity(
    tableName = "affirmations",
    primaryKeys = ["id"],
    indices = [
        Index(value = ["uxCategory", "beliefSystem"], name = "idx_aff_cat_belief"),
        Index(value = ["sortOrder"]),
        Index(value = ["siblingGroupId"]),
    ],
)
/**
 * With the default beliefSystem "universal", a row matches every filter in getFilteredAffirmations
 * and getFilteredThemePairs.
 */
data class AffirmationEntity(
    @ColumnInfo(name = "id") val id: String,
    @ColumnInfo(name = "canonicalText") val canonicalText: String,
    /** UX category slug. */
    @ColumnInfo(name = "uxCategory") val uxCategory: String,
    /** Theme label. Defaults to "general". */
    @ColumnInfo(name = "theme") val theme: String = "general",
    /** Circuit number. Defaults to 7. */
    @ColumnInfo(name = "circuit") val circuit: Int = 7,
    /** Belief system tag. Defaults to "universal". */
    @ColumnInfo(name = "beliefSystem") val beliefSystem: String = "universal",
    /** Content rating. Defaults to "universal". */
    @ColumnInfo(name = "contentRating") val contentRating: String = "universal",
    /** True when the text is subliminal-safe. */
    @ColumnInfo(name = "subliminalSafe") val subliminalSafe: Boolean = true,
    /** Word count, or null when not set. */
    @ColumnInfo(name = "wordCount") val wordCount: Int? = null,
    /** Position used for ordering. */
    @ColumnInfo(name = "sortOrder") val sortOrder: Int = 0,
    /** Sibling group id, or null when the affirmation has none. */
    @ColumnInfo(name = "siblingGroupId") val siblingGroupId: String? = null,
    /** Concept group id, or null when the affirmation has none. */
    @ColumnInfo(name = "conceptGroupId") val conceptGroupId: String? = null,
)
