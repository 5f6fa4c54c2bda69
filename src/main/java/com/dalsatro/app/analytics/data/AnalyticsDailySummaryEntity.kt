package com.dalsatro.app.analytics.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/** Aggregated daily metrics. */
@Entity(tableName = "analytics_daily_summary")
data class AnalyticsDailySummaryEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val date: String,
    val journeyPlays: Int = 0,
    val totalListenTimeMs: Long = 0,
    val journeyCompletions: Int = 0,
    val affirmationsRecorded: Int = 0,
    val notificationsTapped: Int = 0,
    val sessionsCount: Int = 0,
    val avgSessionDurationMs: Long = 0,
    val journeySessions: Int = 0,
    val nudgesSent: Int = 0,
    val nudgesTapped: Int = 0,
    val userVoiceExposures: Int = 0,
    val synced: Boolean = false,
)
