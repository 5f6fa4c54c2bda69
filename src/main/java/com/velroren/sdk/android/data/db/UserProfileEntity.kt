package com.velroren.sdk.android.data.db

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * User profile and app-wide settings.
 */
@Entity(tableName = "user_profile")
data class UserProfileEntity(
    @androidx.room.PrimaryKey val userId: String = "local",
    val displayName: String? = null,
    val gender: String? = null,
    val worldview: String = "open",
    /** I-voice preference; defaults to 'auto'. */
    @ColumnInfo(name = "i_voice_preference") val iVoicePreference: String = "auto",
    /** Whether to encrypt recordings at rest. */
    @ColumnInfo(name = "encrypt_recordings") val encryptRecordings: Boolean = true,
    val createdAt: Long? = null,
    val updatedAt: Long? = null,
)
