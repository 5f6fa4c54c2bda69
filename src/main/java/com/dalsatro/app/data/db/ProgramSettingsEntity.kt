package com.dalsatro.app.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Priorities, mix and focus times are stored as JSON text. Room checks neither their shape nor
 * their keys, so a malformed value shows up only when a caller parses it.
 */
@Entity(tableName = "program_settings")
data class ProgramSettingsEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val userId: String,

    // Focus times: JSON array
    val focusTimes: String = "[]",

    // Life area priorities: JSON map of life area -> Int priority
    val lifeAreaPriorities: String = "{\"MINDFULNESS\":80,\"CONFIDENCE\":60,\"HEALTH\":50}",

    // Content mix: JSON map of content type -> Int weight
    val contentMix: String = "{\"affirmations\":75,\"reminders\":50,\"voiceNotes\":40,\"podcasts\":25}",

    // Nudge style name
    val nudgeStyle: String = "BALANCED",

    // Notification sound identifier
    val notificationSoundId: String = "bundled_notif_nothing_but_the_tide",

    // Theme preference
    val theme: String = "SYSTEM",

    // Metadata
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis(),
)
