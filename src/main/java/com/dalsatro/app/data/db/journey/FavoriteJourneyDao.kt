package com.dalsatro.app.data.db.journey

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

/**
 * Every list query orders by saved_at descending, so the first element is the most recently
 * saved.
 */
@Dao
interface FavoriteJourneyDao {

    /**
     * Returns null if the id does not exist.
     */
    @Query("SELECT * FROM favorite_journeys WHERE id = :id")
    suspend fun getById(id: Long): FavoriteJourneyEntity?

    @Query("SELECT * FROM favorite_journeys ORDER BY saved_at DESC LIMIT 1")
    suspend fun getMostRecent(): FavoriteJourneyEntity?

    @Query("SELECT * FROM favorite_journeys ORDER BY saved_at DESC")
    suspend fun getAll(): List<FavoriteJourneyEntity>

    /**
     * Room re-emits after every write to favorite_journeys, newest-saved first.
     */
    @Query("SELECT * FROM favorite_journeys ORDER BY saved_at DESC")
    fun observeAll(): Flow<List<FavoriteJourneyEntity>>

    /**
     * REPLACE overwrites any existing row whose key collides with the new one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(favorite: FavoriteJourneyEntity): Long

    /**
     * Matches by primary key only; the other fields of the passed object are ignored.
     */
    @Delete
    suspend fun delete(favorite: FavoriteJourneyEntity)

    /**
     * Deleting an id that does not exist does nothing and raises no error.
     */
    @Query("DELETE FROM favorite_journeys WHERE id = :id")
    suspend fun deleteById(id: Long)

    /**
     * Leaves soundscapeTrackName unchanged. Use updateSoundscapeSelection to keep the id and the
     * name in step.
     */
    @Query("UPDATE favorite_journeys SET soundscape_track_id = :trackId WHERE id = :id")
    suspend fun updateSoundscapeTrackId(id: Long, trackId: String?)

    /**
     * Aktualisiert Soundscape-Track-ID UND Anzeigename gemeinsam.
     */
    @Query("UPDATE favorite_journeys SET soundscape_track_id = :trackId, soundscape_name = :displayName WHERE id = :id")
    suspend fun updateSoundscapeSelection(id: Long, trackId: String?, displayName: String?)

    /**
     * Counts all favorites, with or without a blend. countReadyBlends counts only those that have
     * one.
     */
    @Query("SELECT COUNT(*) FROM favorite_journeys")
    suspend fun count(): Int

    /**
     * Aktualisiert benutzerdefinierten Namen für einen Pfad.
     */
    @Query("UPDATE favorite_journeys SET custom_name = :newName WHERE id = :id")
    suspend fun updateCustomName(id: Long, newName: String)

    // ═══════════════════════════════════════════════════════════════════
    // Blend-Version Zugriff
    // ═══════════════════════════════════════════════════════════════════

    /**
     * Holt den zuletzt gespeicherten Favoriten MIT fertig generiertem Blend.
     */
    @Query("SELECT * FROM favorite_journeys WHERE blend_file_path IS NOT NULL ORDER BY saved_at DESC LIMIT 1")
    suspend fun getMostRecentReadyBlend(): FavoriteJourneyEntity?

    /**
     * Liste aller Favoriten MIT fertig generiertem Blend.
     */
    @Query("SELECT * FROM favorite_journeys WHERE blend_file_path IS NOT NULL ORDER BY saved_at DESC")
    suspend fun getReadyBlends(): List<FavoriteJourneyEntity>

    /**
     * A blend counts as ready whenever blendFilePath is non-null; blendDurationMs is not checked.
     */
    @Query("SELECT * FROM favorite_journeys WHERE blend_file_path IS NOT NULL ORDER BY saved_at DESC")
    fun observeReadyBlends(): Flow<List<FavoriteJourneyEntity>>

    /** Anzahl der Pfade mit fertig generiertem Blend */
    @Query("SELECT COUNT(*) FROM favorite_journeys WHERE blend_file_path IS NOT NULL")
    suspend fun countReadyBlends(): Int

    /**
     * Aktualisiert blendFilePath + blendDurationMs für einen Favoriten.
     */
    @Query("UPDATE favorite_journeys SET blend_file_path = :blendFilePath, blend_duration_ms = :blendDurationMs WHERE id = :id")
    suspend fun updateBlendInfo(id: Long, blendFilePath: String?, blendDurationMs: Long)

    /**
     * Findet einen Favoriten anhand der journeyId.
     */
    @Query("SELECT * FROM favorite_journeys WHERE journey_id = :journeyId LIMIT 1")
    suspend fun findByJourneyId(journeyId: String): FavoriteJourneyEntity?

    // ═══════════════════════════════════════════════════════════════════
    // Verwaiste Blends
    // ═══════════════════════════════════════════════════════════════════

    /**
     * Holt alle gesetzten blendFilePath-Werte.
     */
    @Query("SELECT blend_file_path FROM favorite_journeys WHERE blend_file_path IS NOT NULL")
    suspend fun getAllBlendPaths(): List<String>

    /**
     * Setzt blendFilePath eines einzelnen Pfads auf NULL und blendDurationMs auf 0 zurück.
     */
    @Query("UPDATE favorite_journeys SET blend_file_path = NULL, blend_duration_ms = 0, blend_ready = 0 WHERE id = :id")
    suspend fun clearBlendInfo(id: Long)

    /**
     * Setzt blendFilePath aller fertigen Blends außer dem angegebenen auf NULL und blendDurationMs auf 0 zurück.
     */
    @Query("UPDATE favorite_journeys SET blend_file_path = NULL, blend_duration_ms = 0, blend_ready = 0 WHERE id != :exceptId AND blend_ready = 1")
    suspend fun clearOtherBlends(exceptId: Long)
}
