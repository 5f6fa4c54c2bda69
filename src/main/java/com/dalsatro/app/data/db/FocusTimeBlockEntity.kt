package com.dalsatro.app.data.db

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Focus time blocks for scheduled notification suppression.
 * Allows users to define specific times to avoid interruptions.
 */
@Entity(
    tableName = "focus_time_blocks",
    indices = [Index("userId"), Index("isActive")]
)
/**
 * Hours and minutes are not range-checked here, and nothing requires the end to follow the start,
 * so 22:00 to 06:00 can be stored. All repeat flags default to false. copy() keeps the old
 * updatedAt unless a new one is passed.
 */
data class FocusTimeBlockEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    
    val userId: String,
    
    /**
     * Start time hour (0-23)
     */
    val startHour: Int,
    
    /**
     * Start time minute (0-59)
     */
    val startMinute: Int = 0,
    
    /**
     * End time hour (0-23)
     */
    val endHour: Int,
    
    /**
     * End time minute (0-59)
     */
    val endMinute: Int = 0,
    
    /**
     * Days of week this focus time applies
     */
    val repeatMonday: Boolean = false,
    val repeatTuesday: Boolean = false,
    val repeatWednesday: Boolean = false,
    val repeatThursday: Boolean = false,
    val repeatFriday: Boolean = false,
    val repeatSaturday: Boolean = false,
    val repeatSunday: Boolean = false,
    
    /**
     * Whether to block all notifications during this period
     */
    val blockAllNotifications: Boolean = true,
    
    /**
     * Whether to still show focus content during this period
     */
    val allowFocusContent: Boolean = false,
    
    /**
     * Optional description for this focus time
     */
    val description: String? = null,
    
    /**
     * Whether this focus time is currently active
     */
    val isActive: Boolean = true,
    
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis()
)
