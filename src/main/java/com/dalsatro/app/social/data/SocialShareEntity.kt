/*
 * Holds one row per recorded share. When id is left at 0 on insert, Room generates it. A new row
 * defaults to not server-confirmed, with no trial granted and zero trial days.
 */
package com.dalsatro.app.social.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "social_shares")
data class SocialShareEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val platform: String,
    val postIdHash: String,
    val trustLevel: String,
    val shareTextHash: String,
    val attestedAtMs: Long,
    val trialGranted: Boolean = false,
    val trialDaysGranted: Int = 0,
    val serverConfirmed: Boolean = false,
    val deviceIdHash: String = "",
    val bundleId: String? = null,
    val shareType: String = "JOURNEY_SHARE",
)
