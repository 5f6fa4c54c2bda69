/*
 * Maps an integer case number to one fixed SQL statement over user progress, journey agreements,
 * client preferences, audio segments, harmony pairs, recordings and per-affirmation overrides, and
 * runs it with the two string arguments held by the object. Each invoke call takes a
 * SQLiteConnection, prepares the chosen statement, binds firstArg and secondArg in placeholder
 * order, steps it, and closes the statement in a finally block. Read cases resolve column indexes
 * by name before stepping and copy rows into an entity, a list, a summary row or an Int count.
 * Write cases step once, and all but the path-suffix update return Unit. The object keeps no state
 * beyond its three constructor values, so one instance runs the same query each time it is
 * invoked.
 */
package app.db.queries2

import app.data.dao.RecordingBriefRow
import androidx.sqlite.SQLiteConnection
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import com.velroren.sdk.android.data.db.AffirmationExposureAggregateEntity
import com.velroren.sdk.android.data.db.HarmonyPairEntity
import com.velroren.sdk.android.data.db.SegmentEntity
import com.velroren.sdk.android.data.db.SegmentExposureEntity
import com.velroren.sdk.android.data.db.UserAffirmationEntity
import com.velroren.sdk.android.data.db.UserOverrideEntity
import com.velroren.sdk.android.data.db.UserRecordingEntity
import com.dalsatro.app.data.db.journey.CategoryWeightEntity
import com.dalsatro.app.data.db.journey.JourneyAgreementEntity
import com.dalsatro.app.data.preferences.impl.ClientPreferenceEntity

/**
 * Runs one of several two-argument database queries, chosen by [caseId],
 * against the connection passed to [invoke].
 */
class AffirmationQueries(
    val caseId: Int,
    val firstArg: String,
    val secondArg: String,
) : (Any?) -> Any? {
    /**
     * The connection must be a SQLiteConnection; anything else throws ClassCastException before a
     * statement opens. Write cases return Unit. Read cases return an entity or null, a list (empty
     * when nothing matches), or an Int count. The one exception is case 20, which returns the
     * changed row count.
     */
    override fun invoke(connection: Any?): Any? = when (caseId) {
        // Sets achievements_unlocked to firstArg for the user whose id is secondArg. The step
        // result is ignored and Unit is returned, so callers cannot tell how many rows matched.
        0 -> {
            val stmt = (connection as SQLiteConnection).prepare(
                """
        UPDATE user_progress 
        SET achievements_unlocked = ? 
        WHERE user_id = ?
    """,
            )
            try {
                stmt.bindText(1, firstArg)
                stmt.bindText(2, secondArg)
                stmt.step()
            } finally {
                // Closing in finally releases the prepared statement even when a bind or step
                // throws; without it a failed write would leave the statement open on the
                // connection.
                stmt.close()
            }
            Unit
        }
        1 -> {
            // Looks up one weight by user id (firstArg) and category slug (secondArg); if more
            // than one row matches, only the first row stepped is returned.
            val stmt = (connection as SQLiteConnection).prepare("SELECT * FROM category_weights WHERE user_id = ? AND category_slug = ?")
            try {
                stmt.bindText(1, firstArg)
                stmt.bindText(2, secondArg)
                // Column indexes are resolved by name right after prepare and before any step, so
                // a missing column throws here instead of a wrong position being read; the
                // physical column order of the table does not matter.
                val userId = getColumnIndexOrThrow(stmt, "user_id")
                val categorySlug = getColumnIndexOrThrow(stmt, "category_slug")
                val weight = getColumnIndexOrThrow(stmt, "weight")
                val updatedAt = getColumnIndexOrThrow(stmt, "updated_at")
                if (stmt.step()) {
                    // weight is read as a double and narrowed to Float, so digits beyond Float
                    // precision are dropped.
                    CategoryWeightEntity(
                        userId = stmt.getText(userId),
                        categorySlug = stmt.getText(categorySlug),
                        weight = stmt.getDouble(weight).toFloat(),
                        updatedAt = stmt.getLong(updatedAt),
                    )
                } else {
                    // No matching row yields null rather than an exception.
                    null
                }
            } finally {
                stmt.close()
            }
        }
        2 -> {
            // Removes the agreement for journey firstArg and user secondArg; deleting a pair that
            // does not exist raises no error and still returns Unit.
            val stmt = (connection as SQLiteConnection).prepare("DELETE FROM journey_agreements WHERE journey_id = ? AND user_id = ?")
            try {
                stmt.bindText(1, firstArg)
                stmt.bindText(2, secondArg)
                stmt.step()
            } finally {
                stmt.close()
            }
            Unit
        }
        // LIMIT 1 makes the single step below read at most one agreement, even if several rows
        // share the journey and user pair.
        3 -> {
            val stmt = (connection as SQLiteConnection).prepare(
                """
        SELECT * FROM journey_agreements 
        WHERE journey_id = ? AND user_id = ? 
        LIMIT 1
    """,
            )
            try {
                stmt.bindText(1, firstArg)
                stmt.bindText(2, secondArg)
                val id = getColumnIndexOrThrow(stmt, "id")
                val journeyId = getColumnIndexOrThrow(stmt, "journey_id")
                val userId = getColumnIndexOrThrow(stmt, "user_id")
                val agreedVersion = getColumnIndexOrThrow(stmt, "agreed_version")
                val agreedAt = getColumnIndexOrThrow(stmt, "agreed_at")
                if (stmt.step()) {
                    // agreed_version is read as a 64-bit value and converted with toInt, which
                    // keeps only the low 32 bits if a stored value exceeds Int range.
                    JourneyAgreementEntity(
                        id = stmt.getLong(id),
                        journeyId = stmt.getText(journeyId),
                        userId = stmt.getText(userId),
                        agreedVersion = stmt.getLong(agreedVersion).toInt(),
                        agreedAt = stmt.getLong(agreedAt),
                    )
                } else {
                    null
                }
            } finally {
                stmt.close()
            }
        }
        // Runs the same query and mapping as case 3, so the two case numbers give identical
        // results for the same arguments.
        4 -> {
            val stmt = (connection as SQLiteConnection).prepare(
                """
        SELECT * FROM journey_agreements 
        WHERE journey_id = ? AND user_id = ? 
        LIMIT 1
    """,
            )
            try {
                stmt.bindText(1, firstArg)
                stmt.bindText(2, secondArg)
                val id = getColumnIndexOrThrow(stmt, "id")
                val journeyId = getColumnIndexOrThrow(stmt, "journey_id")
                val userId = getColumnIndexOrThrow(stmt, "user_id")
                val agreedVersion = getColumnIndexOrThrow(stmt, "agreed_version")
                val agreedAt = getColumnIndexOrThrow(stmt, "agreed_at")
                if (stmt.step()) {
                    JourneyAgreementEntity(
                        id = stmt.getLong(id),
                        journeyId = stmt.getText(journeyId),
                        userId = stmt.getText(userId),
                        agreedVersion = stmt.getLong(agreedVersion).toInt(),
                        agreedAt = stmt.getLong(agreedAt),
                    )
                } else {
                    null
                }
            } finally {
                stmt.close()
            }
        }
        5 -> {
            // Returns the first preference row stored under client id firstArg and key secondArg,
            // or null; lastModified stays a Long while version is narrowed to Int.
            val stmt = (connection as SQLiteConnection).prepare("SELECT * FROM client_preferences WHERE clientId = ? AND preferenceKey = ?")
            try {
                stmt.bindText(1, firstArg)
                stmt.bindText(2, secondArg)
                val clientId = getColumnIndexOrThrow(stmt, "clientId")
                val preferenceKey = getColumnIndexOrThrow(stmt, "preferenceKey")
                val preferenceValue = getColumnIndexOrThrow(stmt, "preferenceValue")
                val preferenceType = getColumnIndexOrThrow(stmt, "preferenceType")
                val preferenceFile = getColumnIndexOrThrow(stmt, "preferenceFile")
                val lastModified = getColumnIndexOrThrow(stmt, "lastModified")
                val version = getColumnIndexOrThrow(stmt, "version")
                if (stmt.step()) {
                    ClientPreferenceEntity(
                        clientId = stmt.getText(clientId),
                        preferenceKey = stmt.getText(preferenceKey),
                        preferenceValue = stmt.getText(preferenceValue),
                        preferenceType = stmt.getText(preferenceType),
                        preferenceFile = stmt.getText(preferenceFile),
                        lastModified = stmt.getLong(lastModified),
                        version = stmt.getLong(version).toInt(),
                    )
                } else {
                    null
                }
            } finally {
                stmt.close()
            }
        }
        6 -> {
            // Same statement and row mapping as case 5.
            val stmt = (connection as SQLiteConnection).prepare("SELECT * FROM client_preferences WHERE clientId = ? AND preferenceKey = ?")
            try {
                stmt.bindText(1, firstArg)
                stmt.bindText(2, secondArg)
                val clientId = getColumnIndexOrThrow(stmt, "clientId")
                val preferenceKey = getColumnIndexOrThrow(stmt, "preferenceKey")
                val preferenceValue = getColumnIndexOrThrow(stmt, "preferenceValue")
                val preferenceType = getColumnIndexOrThrow(stmt, "preferenceType")
                val preferenceFile = getColumnIndexOrThrow(stmt, "preferenceFile")
                val lastModified = getColumnIndexOrThrow(stmt, "lastModified")
                val version = getColumnIndexOrThrow(stmt, "version")
                if (stmt.step()) {
                    ClientPreferenceEntity(
                        clientId = stmt.getText(clientId),
                        preferenceKey = stmt.getText(preferenceKey),
                        preferenceValue = stmt.getText(preferenceValue),
                        preferenceType = stmt.getText(preferenceType),
                        preferenceFile = stmt.getText(preferenceFile),
                        lastModified = stmt.getLong(lastModified),
                        version = stmt.getLong(version).toInt(),
                    )
                } else {
                    null
                }
            } finally {
                stmt.close()
            }
        }
        7 -> {
            // Deletes the preference keyed by client id firstArg and preference key secondArg, the
            // same key pair that case 5 reads.
            val stmt = (connection as SQLiteConnection).prepare("DELETE FROM client_preferences WHERE clientId = ? AND preferenceKey = ?")
            try {
                stmt.bindText(1, firstArg)
                stmt.bindText(2, secondArg)
                stmt.step()
            } finally {
                stmt.close()
            }
            Unit
        }
        8 -> {
            // Sets status to firstArg only on rows of session secondArg whose current status is
            // the literal 'DELETED'. Rows in any other status are left alone, so once the status
            // has been changed to something other than 'DELETED', a second identical call matches
            // nothing.
            val stmt = (connection as SQLiteConnection).prepare("UPDATE session_records SET status = ? WHERE session_id = ? AND status = 'DELETED'")
            try {
                stmt.bindText(1, firstArg)
                stmt.bindText(2, secondArg)
                stmt.step()
            } finally {
                stmt.close()
            }
            Unit
        }
        9 -> {
            // Fetches the exposure aggregate for user firstArg and affirmation secondArg; only the
            // first matching row is mapped.
            val stmt = (connection as SQLiteConnection).prepare(
                """
        SELECT * FROM affirmation_exposure_aggregates 
        WHERE user_id = ? AND affirmation_id = ?
    """,
            )
            try {
                stmt.bindText(1, firstArg)
                stmt.bindText(2, secondArg)
                val userId = getColumnIndexOrThrow(stmt, "user_id")
                val affirmationId = getColumnIndexOrThrow(stmt, "affirmation_id")
                val consciousHeardCount = getColumnIndexOrThrow(stmt, "conscious_heard_count")
                val lastConsciousHeardAt = getColumnIndexOrThrow(stmt, "last_conscious_heard_at")
                val subliminalHeardCount = getColumnIndexOrThrow(stmt, "subliminal_heard_count")
                val lastSubliminalHeardAt = getColumnIndexOrThrow(stmt, "last_subliminal_heard_at")
                // total_exposure_count and total_session_count are their own stored columns and
                // are read as stored, not summed from the conscious and subliminal counts here.
                val totalExposureCount = getColumnIndexOrThrow(stmt, "total_exposure_count")
                val totalSessionCount = getColumnIndexOrThrow(stmt, "total_session_count")
                val firstHeardAt = getColumnIndexOrThrow(stmt, "first_heard_at")
                val lastHeardAt = getColumnIndexOrThrow(stmt, "last_heard_at")
                val lastAggregatedSessionId = getColumnIndexOrThrow(stmt, "last_aggregated_session_id")
                // Timestamps and the last session id are nullable, so each is tested with isNull
                // first. SQLite returns 0 from getLong on NULL, so without the check a missing
                // timestamp would read as time zero. The count columns are read directly and
                // narrowed to Int.
                if (stmt.step()) {
                    AffirmationExposureAggregateEntity(
                        userId = stmt.getText(userId),
                        affirmationId = stmt.getText(affirmationId),
                        consciousHeardCount = stmt.getLong(consciousHeardCount).toInt(),
                        lastConsciousHeardAt = if (stmt.isNull(lastConsciousHeardAt)) null else stmt.getLong(lastConsciousHeardAt),
                        subliminalHeardCount = stmt.getLong(subliminalHeardCount).toInt(),
                        lastSubliminalHeardAt = if (stmt.isNull(lastSubliminalHeardAt)) null else stmt.getLong(lastSubliminalHeardAt),
                        totalExposureCount = stmt.getLong(totalExposureCount).toInt(),
                        totalSessionCount = stmt.getLong(totalSessionCount).toInt(),
                        firstHeardAt = if (stmt.isNull(firstHeardAt)) null else stmt.getLong(firstHeardAt),
                        lastHeardAt = if (stmt.isNull(lastHeardAt)) null else stmt.getLong(lastHeardAt),
                        lastAggregatedSessionId = if (stmt.isNull(lastAggregatedSessionId)) null else stmt.getText(lastAggregatedSessionId),
                    )
                } else {
                    null
                }
            } finally {
                stmt.close()
            }
        }
        10 -> {
            // Counts nugget_perceived rows for user firstArg in mode secondArg and returns the
            // count as an Int; for example, three matching rows give 3.
            val stmt = (connection as SQLiteConnection).prepare("SELECT COUNT(*) FROM nugget_perceived WHERE user_id = ? AND mode = ?")
            try {
                stmt.bindText(1, firstArg)
                stmt.bindText(2, secondArg)
                if (stmt.step()) {
                    stmt.getLong(0).toInt()
                } else {
                    0
                }
            } finally {
                stmt.close()
            }
        }
        11 -> {
            // Returns every segment for affirmation firstArg in voice secondArg, in whatever order
            // SQLite yields because no ORDER BY is given; an empty list means no segment exists
            // for that pair.
            val stmt = (connection as SQLiteConnection).prepare(
                """
        SELECT * FROM segments 
        WHERE affirmation_id = ? 
        AND voice = ?
    """,
            )
            try {
                stmt.bindText(1, firstArg)
                stmt.bindText(2, secondArg)
                val id = getColumnIndexOrThrow(stmt, "id")
                val affirmationId = getColumnIndexOrThrow(stmt, "affirmation_id")
                val voice = getColumnIndexOrThrow(stmt, "voice")
                val perspective = getColumnIndexOrThrow(stmt, "perspective")
                val filePath = getColumnIndexOrThrow(stmt, "file_path")
                val durationMs = getColumnIndexOrThrow(stmt, "duration_ms")
                val sampleRate = getColumnIndexOrThrow(stmt, "sample_rate")
                val format = getColumnIndexOrThrow(stmt, "format")
                val fileSizeBytes = getColumnIndexOrThrow(stmt, "file_size_bytes")
                val checksumSha256 = getColumnIndexOrThrow(stmt, "checksum_sha256")
                val sourceBundleId = getColumnIndexOrThrow(stmt, "source_bundle_id")
                val voiceActorId = getColumnIndexOrThrow(stmt, "voice_actor_id")
                val isPlaceholder = getColumnIndexOrThrow(stmt, "is_placeholder")
                val locale = getColumnIndexOrThrow(stmt, "locale")
                val semanticKey = getColumnIndexOrThrow(stmt, "semantic_key")
                // buildList steps the statement until step returns false and copies each row into
                // an entity before the next step moves on to the following row.
                buildList<SegmentEntity> {
                    while (stmt.step()) {
                        // is_placeholder is an integer flag: any nonzero value becomes true and 0
                        // becomes false.
                        add(
                            SegmentEntity(
                                id = stmt.getText(id),
                                affirmationId = stmt.getText(affirmationId),
                                voice = stmt.getText(voice),
                                perspective = stmt.getText(perspective),
                                filePath = stmt.getText(filePath),
                                durationMs = stmt.getLong(durationMs).toInt(),
                                sampleRate = stmt.getLong(sampleRate).toInt(),
                                format = stmt.getText(format),
                                fileSizeBytes = if (stmt.isNull(fileSizeBytes)) null else stmt.getLong(fileSizeBytes),
                                checksumSha256 = if (stmt.isNull(checksumSha256)) null else stmt.getText(checksumSha256),
                                sourceBundleId = if (stmt.isNull(sourceBundleId)) null else stmt.getText(sourceBundleId),
                                voiceActorId = if (stmt.isNull(voiceActorId)) null else stmt.getText(voiceActorId),
                                isPlaceholder = stmt.getLong(isPlaceholder).toInt() != 0,
                                locale = if (stmt.isNull(locale)) null else stmt.getText(locale),
                                semanticKey = if (stmt.isNull(semanticKey)) null else stmt.getText(semanticKey),
                            ),
                        )
                    }
                }
            } finally {
                stmt.close()
            }
        }
        12 -> {
            // Matches a harmony pair whichever of the two voices is stored in column A or column
            // B, and returns the rows sorted by the quality column in descending order.
            val stmt = (connection as SQLiteConnection).prepare(
                """
        SELECT * FROM harmony_pairs
        WHERE ((voice_a = ? AND voice_b = ?)
            OR (voice_a = ? AND voice_b = ?))
        ORDER BY quality DESC
    """,
            )
            try {
                // Arguments are bound crosswise: positions 1 and 4 take firstArg, and 2 and 3 take
                // secondArg. With firstArg "alto" and secondArg "bass", rows stored as (alto,
                // bass) and as (bass, alto) both match; binding the arguments in the same order
                // twice would match only the first orientation.
                stmt.bindText(1, firstArg)
                stmt.bindText(2, secondArg)
                stmt.bindText(3, secondArg)
                stmt.bindText(4, firstArg)
                val id = getColumnIndexOrThrow(stmt, "id")
                val voiceA = getColumnIndexOrThrow(stmt, "voice_a")
                val voiceB = getColumnIndexOrThrow(stmt, "voice_b")
                val segmentAId = getColumnIndexOrThrow(stmt, "segment_a_id")
                val segmentBId = getColumnIndexOrThrow(stmt, "segment_b_id")
                val affirmationId = getColumnIndexOrThrow(stmt, "affirmation_id")
                val filePath = getColumnIndexOrThrow(stmt, "file_path")
                val durationMs = getColumnIndexOrThrow(stmt, "duration_ms")
                val quality = getColumnIndexOrThrow(stmt, "quality")
                val sampleRate = getColumnIndexOrThrow(stmt, "sample_rate")
                val sourceBundleId = getColumnIndexOrThrow(stmt, "source_bundle_id")
                val actorAId = getColumnIndexOrThrow(stmt, "actor_a_id")
                val actorBId = getColumnIndexOrThrow(stmt, "actor_b_id")
                val checksumSha256 = getColumnIndexOrThrow(stmt, "checksum_sha256")
                buildList<HarmonyPairEntity> {
                    while (stmt.step()) {
                        add(
                            HarmonyPairEntity(
                                id = stmt.getText(id),
                                voiceA = stmt.getText(voiceA),
                                voiceB = stmt.getText(voiceB),
                                segmentAId = if (stmt.isNull(segmentAId)) null else stmt.getText(segmentAId),
                                segmentBId = if (stmt.isNull(segmentBId)) null else stmt.getText(segmentBId),
                                affirmationId = if (stmt.isNull(affirmationId)) null else stmt.getText(affirmationId),
                                filePath = stmt.getText(filePath),
                                durationMs = stmt.getLong(durationMs).toInt(),
                                quality = stmt.getText(quality),
                                sampleRate = stmt.getLong(sampleRate).toInt(),
                                sourceBundleId = if (stmt.isNull(sourceBundleId)) null else stmt.getText(sourceBundleId),
                                actorAId = if (stmt.isNull(actorAId)) null else stmt.getText(actorAId),
                                actorBId = if (stmt.isNull(actorBId)) null else stmt.getText(actorBId),
                                checksumSha256 = if (stmt.isNull(checksumSha256)) null else stmt.getText(checksumSha256),
                            ),
                        )
                    }
                }
            } finally {
                stmt.close()
            }
        }
        13 -> {
            // Counts segment_exposure rows for user firstArg and voice secondArg; case 14 returns
            // those same rows instead of their number.
            val stmt = (connection as SQLiteConnection).prepare("SELECT COUNT(*) FROM segment_exposure WHERE user_id = ? AND voice = ?")
            try {
                stmt.bindText(1, firstArg)
                stmt.bindText(2, secondArg)
                if (stmt.step()) {
                    stmt.getLong(0).toInt()
                } else {
                    0
                }
            } finally {
                stmt.close()
            }
        }
        14 -> {
            // Lists exposure rows for user firstArg and voice secondArg with no ordering; all six
            // columns are read directly, with no isNull checks.
            val stmt = (connection as SQLiteConnection).prepare("SELECT * FROM segment_exposure WHERE user_id = ? AND voice = ?")
            try {
                stmt.bindText(1, firstArg)
                stmt.bindText(2, secondArg)
                val userId = getColumnIndexOrThrow(stmt, "user_id")
                val segmentId = getColumnIndexOrThrow(stmt, "segment_id")
                val voice = getColumnIndexOrThrow(stmt, "voice")
                val lastPlayedAt = getColumnIndexOrThrow(stmt, "last_played_at")
                val playCount = getColumnIndexOrThrow(stmt, "play_count")
                val firstHeardAt = getColumnIndexOrThrow(stmt, "first_heard_at")
                // Timestamps stay Long values, and only play_count is narrowed to Int.
                buildList<SegmentExposureEntity> {
                    while (stmt.step()) {
                        add(
                            SegmentExposureEntity(
                                userId = stmt.getText(userId),
                                segmentId = stmt.getText(segmentId),
                                voice = stmt.getText(voice),
                                lastPlayedAt = stmt.getLong(lastPlayedAt),
                                playCount = stmt.getLong(playCount).toInt(),
                                firstHeardAt = stmt.getLong(firstHeardAt),
                            ),
                        )
                    }
                }
            } finally {
                stmt.close()
            }
        }
        15 -> {
            // Lists the affirmations of user firstArg in category secondArg, newest created_at
            // first; custom_theme and origin are the only columns mapped through isNull, so only
            // those can come back as null.
            val stmt = (connection as SQLiteConnection).prepare("SELECT * FROM user_affirmations WHERE user_id = ? AND ux_category = ? ORDER BY created_at DESC")
            try {
                stmt.bindText(1, firstArg)
                stmt.bindText(2, secondArg)
                val id = getColumnIndexOrThrow(stmt, "id")
                val userId = getColumnIndexOrThrow(stmt, "user_id")
                val text = getColumnIndexOrThrow(stmt, "text")
                val perspective = getColumnIndexOrThrow(stmt, "perspective")
                val uxCategory = getColumnIndexOrThrow(stmt, "ux_category")
                val customTheme = getColumnIndexOrThrow(stmt, "custom_theme")
                val isActive = getColumnIndexOrThrow(stmt, "is_active")
                val createdAt = getColumnIndexOrThrow(stmt, "created_at")
                val updatedAt = getColumnIndexOrThrow(stmt, "updated_at")
                val origin = getColumnIndexOrThrow(stmt, "origin")
                buildList<UserAffirmationEntity> {
                    while (stmt.step()) {
                        add(
                            UserAffirmationEntity(
                                id = stmt.getText(id),
                                userId = stmt.getText(userId),
                                text = stmt.getText(text),
                                perspective = stmt.getText(perspective),
                                uxCategory = stmt.getText(uxCategory),
                                customTheme = if (stmt.isNull(customTheme)) null else stmt.getText(customTheme),
                                isActive = stmt.getLong(isActive).toInt() != 0,
                                createdAt = stmt.getLong(createdAt),
                                updatedAt = stmt.getLong(updatedAt),
                                origin = if (stmt.isNull(origin)) null else stmt.getText(origin),
                            ),
                        )
                    }
                }
            } finally {
                stmt.close()
            }
        }
        // Cases 16, 17, 19, 20 and 21 delegate to private methods that bind the same firstArg and
        // secondArg pair.
        16 -> selectUserRecordings(connection)
        17 -> selectActiveRecordingSummary(connection)
        18 -> {
            // Renames a recording path by exact match: every row whose file_path equals secondArg
            // gets firstArg. Case 20 matches on the end of the path instead.
            val stmt = (connection as SQLiteConnection).prepare("UPDATE user_recordings SET file_path = ? WHERE file_path = ?")
            try {
                stmt.bindText(1, firstArg)
                stmt.bindText(2, secondArg)
                stmt.step()
            } finally {
                stmt.close()
            }
            Unit
        }
        19 -> deleteUserOverride(connection)
        20 -> updateRecordingPathSuffix(connection)
        21 -> selectUserOverride(connection)
        else -> {
            // Any caseId outside 0 to 21, negative values included, falls through to this update
            // of a category's artwork_path, with firstArg as the new path and secondArg as the
            // slug.
            val stmt = (connection as SQLiteConnection).prepare("UPDATE ux_categories SET artwork_path = ? WHERE slug = ?")
            try {
                if (firstArg == null) stmt.bindNull(1) else stmt.bindText(1, firstArg)
                stmt.bindText(2, secondArg)
                stmt.step()
            } finally {
                stmt.close()
            }
            Unit
        }
    }

    /**
     * Returns all recordings for user firstArg and affirmation secondArg as a list. Eight columns
     * go through isNull so that NULL maps to null instead of 0. id, user_id, perspective,
     * file_path, override_active and kind are read directly.
     */
    private fun selectUserRecordings(connection: Any?): Any? {
        val stmt = (connection as SQLiteConnection).prepare(
            """
        SELECT * FROM user_recordings 
        WHERE user_id = ? AND affirmation_id = ?
    """,
        )
        try {
            stmt.bindText(1, firstArg)
            stmt.bindText(2, secondArg)
            val id = getColumnIndexOrThrow(stmt, "id")
            val userId = getColumnIndexOrThrow(stmt, "user_id")
            val affirmationId = getColumnIndexOrThrow(stmt, "affirmation_id")
            val customText = getColumnIndexOrThrow(stmt, "custom_text")
            val perspective = getColumnIndexOrThrow(stmt, "perspective")
            val filePath = getColumnIndexOrThrow(stmt, "file_path")
            val durationMs = getColumnIndexOrThrow(stmt, "duration_ms")
            val createdAt = getColumnIndexOrThrow(stmt, "created_at")
            // The three decibel columns are read as doubles and narrowed to Float, so a stored
            // -12.5 comes back as -12.5f.
            val rmsDb = getColumnIndexOrThrow(stmt, "rms_db")
            val peakDb = getColumnIndexOrThrow(stmt, "peak_db")
            val gainAdjustmentDb = getColumnIndexOrThrow(stmt, "gain_adjustment_db")
            val sampleRate = getColumnIndexOrThrow(stmt, "sample_rate")
            val overrideActive = getColumnIndexOrThrow(stmt, "override_active")
            val kind = getColumnIndexOrThrow(stmt, "kind")
            // The return inside try still runs the finally block, so the statement closes only
            // after the whole list is built.
            return buildList<UserRecordingEntity> {
                while (stmt.step()) {
                    add(
                        UserRecordingEntity(
                            id = stmt.getText(id),
                            userId = stmt.getText(userId),
                            affirmationId = if (stmt.isNull(affirmationId)) null else stmt.getText(affirmationId),
                            customText = if (stmt.isNull(customText)) null else stmt.getText(customText),
                            perspective = stmt.getText(perspective),
                            filePath = stmt.getText(filePath),
                            durationMs = if (stmt.isNull(durationMs)) null else stmt.getLong(durationMs).toInt(),
                            createdAt = if (stmt.isNull(createdAt)) null else stmt.getLong(createdAt),
                            rmsDb = if (stmt.isNull(rmsDb)) null else stmt.getDouble(rmsDb).toFloat(),
                            peakDb = if (stmt.isNull(peakDb)) null else stmt.getDouble(peakDb).toFloat(),
                            gainAdjustmentDb = if (stmt.isNull(gainAdjustmentDb)) null else stmt.getDouble(gainAdjustmentDb).toFloat(),
                            sampleRate = if (stmt.isNull(sampleRate)) null else stmt.getLong(sampleRate).toInt(),
                            overrideActive = stmt.getLong(overrideActive).toInt() != 0,
                            kind = stmt.getText(kind),
                        ),
                    )
                }
            }
        } finally {
            stmt.close()
        }
    }

    /**
     * Picks the newest active affirmation recording for user firstArg and affirmation secondArg.
     * Only rows with kind 'affirmation' and override_active = 1 qualify, and null is returned when
     * none do.
     */
    private fun selectActiveRecordingSummary(connection: Any?): Any? {
        // COALESCE turns a NULL duration or creation time into 0 in the result, so the plain
        // getLong reads below never meet NULL. The ordering by created_at and then id, both
        // descending, breaks a tie between two recordings with the same time by taking the greater
        // id, and LIMIT 1 keeps that row. SQLite sorts NULL below every value, so under DESC
        // undated rows come last.
        val stmt = (connection as SQLiteConnection).prepare(
            """
        SELECT id AS recordingId, COALESCE(duration_ms, 0) AS durationMs, 
               COALESCE(created_at, 0) AS createdAt, file_path AS filePath
        FROM user_recordings 
        WHERE user_id = ? AND affirmation_id = ?
          AND kind = 'affirmation' AND override_active = 1
        ORDER BY created_at DESC, id DESC
        LIMIT 1
    """,
        )
        try {
            stmt.bindText(1, firstArg)
            stmt.bindText(2, secondArg)
            return if (stmt.step()) {
                // Columns are read by position 0 to 3, following the order of the SELECT list.
                // Reordering that list without changing these indexes would put the wrong values
                // into the row.
                RecordingBriefRow(
                    recordingId = stmt.getText(0),
                    durationMs = stmt.getLong(1).toInt(),
                    createdAt = stmt.getLong(2),
                    filePath = stmt.getText(3),
                )
            } else {
                null
            }
        } finally {
            stmt.close()
        }
    }

    /**
     * Deletes the override row for user firstArg and affirmation secondArg, the same row that case
     * 21 reads.
     */
    private fun deleteUserOverride(connection: Any?) {
        val stmt = (connection as SQLiteConnection).prepare(
            """
        DELETE FROM user_affirmation_overrides 
        WHERE user_id = ? AND affirmation_id = ?
    """,
        )
        try {
            stmt.bindText(1, firstArg)
            stmt.bindText(2, secondArg)
            stmt.step()
        } finally {
            stmt.close()
        }
    }

    // Replaces file_path with firstArg where the path ends with secondArg; returns the changed row count.
    private fun updateRecordingPathSuffix(connection: Any?): Int {
        // substr with a negative start takes the last length(secondArg) characters of file_path.
        // With secondArg "clip.m4a" (8 characters), the path "/a/b/clip.m4a" yields "clip.m4a" and
        // matches, so its file_path becomes firstArg. "/a/b/myclip.m4a" ends in the same 8
        // characters and matches as well.
        val stmt = (connection as SQLiteConnection).prepare("UPDATE user_recordings SET file_path = ? WHERE substr(file_path, -length(?)) = ?")
        try {
            stmt.bindText(1, firstArg)
            // secondArg is bound twice because its text appears both inside length() and as the
            // value compared.
            stmt.bindText(2, secondArg)
            stmt.bindText(3, secondArg)
            stmt.step()
            // The changed-row count is read right after the single step and before any other write
            // on the connection, so it reflects this update. For example, two recordings ending in
            // secondArg give 2.
            return getTotalChangedRows(connection)
        } finally {
            stmt.close()
        }
    }

    /**
     * Reads the override for user firstArg and affirmation secondArg, or null when none exists.
     * enabled maps any nonzero integer to true, and frequency_weight is narrowed from double to
     * Float.
     */
    private fun selectUserOverride(connection: Any?): Any? {
        // The SQL is a plain string with explicit newlines rather than a raw string; the
        // surrounding whitespace does not change the query.
        val stmt = (connection as SQLiteConnection).prepare("\n        SELECT * FROM user_affirmation_overrides \n        WHERE user_id = ? AND affirmation_id = ?\n    ")
        try {
            stmt.bindText(1, firstArg)
            stmt.bindText(2, secondArg)
            val userId = getColumnIndexOrThrow(stmt, "user_id")
            val affirmationId = getColumnIndexOrThrow(stmt, "affirmation_id")
            val enabled = getColumnIndexOrThrow(stmt, "enabled")
            val frequencyWeight = getColumnIndexOrThrow(stmt, "frequency_weight")
            // Only the first stepped row is mapped; the query has no LIMIT, so any further
            // matching rows are left unread when the statement closes.
            return if (stmt.step()) {
                UserOverrideEntity(
                    userId = stmt.getText(userId),
                    affirmationId = stmt.getText(affirmationId),
                    enabled = stmt.getLong(enabled).toInt() != 0,
                    frequencyWeight = stmt.getDouble(frequencyWeight).toFloat(),
                )
            } else {
                null
            }
        } finally {
            stmt.close()
        }
    }
}
