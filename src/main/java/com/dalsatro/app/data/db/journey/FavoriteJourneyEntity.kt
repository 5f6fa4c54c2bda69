package com.dalsatro.app.data.db.journey

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * When savedAt is not passed, it is taken at construction time. The visual_effects_enabled column
 * also carries an SQL default of 1, which matches the Kotlin default of true.
 */
@Entity(tableName = "favorite_journeys")
data class FavoriteJourneyEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    @ColumnInfo(name = "journey_id")
    val journeyId: String,
    @ColumnInfo(name = "custom_name")
    val customName: String = "",
    @ColumnInfo(name = "category_emoji")
    val categoryEmoji: String = "\uD83C\uDFB5",
    @ColumnInfo(name = "voice_name")
    val voiceName: String = "PM",
    @ColumnInfo(name = "duration_ms")
    val durationMs: Long = 0,
    @ColumnInfo(name = "saved_at")
    val savedAt: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "blend_file_path")
    val blendFilePath: String? = null,
    @ColumnInfo(name = "blend_duration_ms")
    val blendDurationMs: Long = 0,
    @ColumnInfo(name = "blend_ready")
    val blendReady: Boolean = false,
    @ColumnInfo(name = "soundscape_name")
    val soundscapeName: String? = null,
    @ColumnInfo(name = "visual_effects_enabled", defaultValue = "1")
    val visualEffectsEnabled: Boolean = true,
    @ColumnInfo(name = "soundscape_track_id")
    val soundscapeTrackId: String? = null,
    @ColumnInfo(name = "theme_slugs")
    val themeSlugs: String? = null,
    @ColumnInfo(name = "preset")
    val preset: String? = null
)
