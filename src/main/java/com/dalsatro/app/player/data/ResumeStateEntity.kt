/*
 * Stores one saved playback position per track, keyed by trackId; lastPlayedMs ranks recency.
 */
package com.dalsatro.app.player.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "resume_states")
data class ResumeStateEntity(
    @PrimaryKey
    val trackId: String,
    val trackName: String,
    val contentType: String,
    val positionMs: Int,
    val durationMs: Int,
    val lastPlayedMs: Long
)
