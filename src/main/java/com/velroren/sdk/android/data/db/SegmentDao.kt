/*
 * Room data access for the segments table and the harmony_pairs table, where each pair points at
 * two segments through segment_a_id and segment_b_id and belongs to an affirmation. Segment reads
 * filter by affirmation, voice, perspective, placeholder flag or source bundle, and some pair
 * reads join an affirmations table to filter by belief system or theme. updateFfSegment fills an
 * existing row with media details and clears is_placeholder. When removing a bundle, call
 * deleteHarmonyPairsByBundle before deleteSegmentsByBundle, because the pair delete finds its
 * targets through the bundle's segment rows.
 */
package com.velroren.sdk.android.data.db

import app.data.dao.HarmonyCountRow
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface SegmentDao {

    // --- Segment queries ---

    @Query("SELECT * FROM segments WHERE affirmation_id = :affirmationId")
    suspend fun getSegmentsByAffirmation(affirmationId: String): List<SegmentEntity>

    @Query("SELECT * FROM segments WHERE affirmation_id = :affirmationId AND voice = :voice")
    suspend fun getSegmentsByAffirmationAndVoice(affirmationId: String, voice: String): List<SegmentEntity>

    @Query("SELECT * FROM segments WHERE voice = :voice")
    suspend fun getSegmentsByVoice(voice: String): List<SegmentEntity>

    @Query("SELECT COUNT(*) FROM segments WHERE affirmation_id = :affirmationId")
    suspend fun getSegmentCount(affirmationId: String): Int

    @Query("SELECT DISTINCT voice FROM segments")
    suspend fun getAvailableVoices(): List<String>

    @Query("SELECT DISTINCT voice FROM segments WHERE affirmation_id = :affirmationId")
    suspend fun getAvailableVoicesForAffirmation(affirmationId: String): List<String>

    /**
     * With REPLACE, an incoming segment whose id already exists replaces the stored row
     * completely, including is_placeholder and source_bundle_id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSegments(segments: List<SegmentEntity>)

    // --- Harmony pair queries ---

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertHarmonyPair(harmonyPair: HarmonyPairEntity)

    @Query("SELECT * FROM harmony_pairs")
    suspend fun getAllHarmonyPairs(): List<HarmonyPairEntity>

    @Query("SELECT * FROM harmony_pairs WHERE affirmation_id = :affirmationId")
    suspend fun getHarmonyPairsByAffirmation(affirmationId: String): List<HarmonyPairEntity>

    /** Lookup by pair ID. */
    @Query("SELECT * FROM harmony_pairs WHERE harmony_id = :id LIMIT 1")
    suspend fun getHarmonyPairById(id: String): HarmonyPairEntity?

    @Query("SELECT COUNT(*) FROM harmony_pairs WHERE affirmation_id = :affirmationId")
    suspend fun getHarmonyPairCountForAffirmation(affirmationId: String): Int

    /**
     * The voice order matters: a pair stored with voice_type_a = X and voice_type_b = Y is not
     * returned for the call (Y, X).
     */
    @Query("""
        SELECT * FROM harmony_pairs
        WHERE voice_type_a = :voiceA AND voice_type_b = :voiceB
    """)
    suspend fun getHarmonyPairsByVoiceType(voiceA: String, voiceB: String): List<HarmonyPairEntity>

    /**
     * The INNER JOIN drops any pair whose affirmation_id has no matching row in affirmations.
     */
    @Query("""
        SELECT h.* FROM harmony_pairs h
        INNER JOIN affirmations a ON h.affirmation_id = a.id
        WHERE a.belief_system = :beliefSystem
    """)
    suspend fun getHarmonyPairsForBeliefSystem(beliefSystem: String): List<HarmonyPairEntity>

    @Query("""
        SELECT h.* FROM harmony_pairs h
        INNER JOIN affirmations a ON h.affirmation_id = a.id
        WHERE a.theme = :theme
    """)
    suspend fun getHarmonyPairsByTheme(theme: String): List<HarmonyPairEntity>

    /** Counts of harmony pairs grouped by affirmation. */
    @Query("""
        SELECT affirmation_id, COUNT(*) as pair_count
        FROM harmony_pairs
        GROUP BY affirmation_id
    """)
    /**
     * Grouping yields rows only for affirmations that have at least one pair, so an affirmation
     * with no pairs is missing instead of appearing with a count of zero.
     */
    suspend fun getHarmonyCountsByAffirmation(): List<HarmonyCountRow>

    // --- Orphan & integrity queries ---

    @Query("""
        SELECT h.* FROM harmony_pairs h
        LEFT JOIN segments sa ON h.segment_a_id = sa.id
        LEFT JOIN segments sb ON h.segment_b_id = sb.id
        WHERE sa.id IS NULL OR sb.id IS NULL
    """)
    /**
     * A LEFT JOIN leaves sa.id or sb.id null when the referenced segment row is absent, so a pair
     * is returned if either side is missing. This includes a pair whose segment_a_id or
     * segment_b_id is itself null.
     */
    suspend fun getOrphanHarmonyPairs(): List<HarmonyPairEntity>

    @Query("SELECT id FROM segments")
    suspend fun getAllIds(): List<String>

    // --- FF/bundle merge queries ---

    @Query("SELECT * FROM segments WHERE id = :segmentId LIMIT 1")
    suspend fun getSegmentById(segmentId: String): SegmentEntity?

    @Query("""
        UPDATE segments
        SET file_path = :filePath,
            duration_ms = :durationMs,
            file_size_bytes = :fileSizeBytes,
            checksum_sha256 = :checksumSha256,
            source_bundle_id = :sourceBundleId,
            is_placeholder = 0
        WHERE id = :id
    """)
    /**
     * Only the media fields and the bundle id change, and the row is marked real; every other
     * column keeps its value. An unknown id matches no row, so nothing is inserted.
     */
    suspend fun updateFfSegment(
        id: String,
        filePath: String,
        durationMs: Int,
        fileSizeBytes: Long?,
        checksumSha256: String?,
        sourceBundleId: String
    )

    @Query("""
        SELECT * FROM segments
        WHERE affirmation_id = :affirmationId AND voice = :voice AND perspective = :perspective
        LIMIT 1
    """)
    /**
     * The primary key is id alone, so several rows could share this triple. In that case LIMIT 1
     * returns one of them in no defined order.
     */
    suspend fun getSegment(
        affirmationId: String,
        voice: String,
        perspective: String
    ): SegmentEntity?

    @Query("SELECT COUNT(*) FROM segments WHERE voice = :voice")
    suspend fun countByVoice(voice: String): Int

    /**
     * Compare this with countByVoice to find how many placeholders remain; for example, 40 total
     * and 30 real leaves 10.
     */
    @Query("SELECT COUNT(*) FROM segments WHERE is_placeholder = 0 AND voice = :voice")
    suspend fun countRealByVoice(voice: String): Int

    @Query("SELECT COUNT(*) FROM segments WHERE source_bundle_id = :bundleId")
    suspend fun countBySourceBundle(bundleId: String): Int

    @Query("SELECT COUNT(*) FROM segments")
    suspend fun countAll(): Int

    /**
     * This removes every pair that touches one of the bundle's segments, even when the other
     * segment came from elsewhere. It works only while those segment rows still exist.
     */
    @Query("""
        DELETE FROM harmony_pairs
        WHERE segment_a_id IN (SELECT id FROM segments WHERE source_bundle_id = :bundleId)
           OR segment_b_id IN (SELECT id FROM segments WHERE source_bundle_id = :bundleId)
    """)
    suspend fun deleteHarmonyPairsByBundle(bundleId: String)

    @Query("DELETE FROM segments WHERE source_bundle_id = :bundleId")
    suspend fun deleteSegmentsByBundle(bundleId: String)

    /**
     * This returns every row that has any source bundle, whether or not it is a placeholder.
     */
    @Query("SELECT * FROM segments WHERE source_bundle_id IS NOT NULL")
    suspend fun getWarmupSegmentRows(): List<SegmentEntity>

    // --- Batch queries ---

    /** Batch fetch by explicit segment IDs. */
    @Query("SELECT * FROM segments WHERE id IN (:segmentIds)")
    suspend fun getSegmentsByIds(segmentIds: List<String>): List<SegmentEntity>

    @Query("SELECT * FROM segments WHERE affirmation_id = :affirmationId AND is_placeholder = 0")
    suspend fun getRealSegmentsByAffirmation(affirmationId: String): List<SegmentEntity>

    /**
     * Room expands the list into one bind parameter per element, so a very long list can exceed
     * SQLite's limit on bound variables.
     */
    @Query("""
        SELECT * FROM segments
        WHERE affirmation_id IN (:affirmationIds) AND is_placeholder = 0
    """)
    suspend fun getRealSegmentsByAffirmations(affirmationIds: List<String>): List<SegmentEntity>

    /** Return the subset of [ids] that exist in the local segments table. */
    @Query("SELECT DISTINCT affirmation_id FROM segments WHERE affirmation_id IN (:ids)")
    suspend fun getExistingAffirmationIds(ids: List<String>): List<String>
}
