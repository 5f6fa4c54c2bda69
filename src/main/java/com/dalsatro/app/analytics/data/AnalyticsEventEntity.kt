package com.dalsatro.app.analytics.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** Individual recorded events. */
@Entity(tableName = "analytics_events")
data class AnalyticsEventEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    @ColumnInfo(name = "event_name") val eventName: String,
    @ColumnInfo(name = "event_data") val eventData: String? = null,
    val timestamp: Long,
    val synced: Boolean = false,
    @ColumnInfo(name = "consent_level") val consentLevel: String,
)
