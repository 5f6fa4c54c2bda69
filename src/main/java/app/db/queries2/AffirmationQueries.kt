package app.db.queries2

import app.data.dao.RecordingBriefRow
import app.db.sqlite.CursorSource
import app.db.util.columnIndexOrThrow
import app.util2.countChanges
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
     * The connection must be a CursorSource; anything else throws ClassCastException before a
     * statement opens. Write cases return Unit. Read cases return an entity or null, a list (empty
     * when nothing matches), or an Int count. The one exception is case 20, which returns the
     * changed row count.
     */
    override fun invoke(connection: Any?): Any? = when (caseId) {
        0 -> {
            // Argument order is the reverse of the SQL text's reading order here. firstArg is the
            // new achievements_unlocked value and secondArg the user_id.
            val stmt = (connection as CursorSource).openCursor(
                """
        UPDATE user_progress 
        SET achievements_unlocked = ? 
        WHERE user_id = ?
    """,
            )
            try {
                stmt.setString(1, firstArg)
                stmt.setString(2, secondArg)
                // For a write statement, stepping the cursor is what executes it. The boolean
                // result is ignored because an UPDATE produces no rows.
                stmt.moveToNext()
            } finally {
                // Closing in finally releases the statement even when binding or stepping throws.
                stmt.close()
            }
            Unit
        }
        1 -> {
            val stmt = (connection as CursorSource).openCursor("SELECT * FROM category_weights WHERE user_id = ? AND category_slug = ?")
            try {
                stmt.setString(1, firstArg)
                stmt.setString(2, secondArg)
                // Column indexes are resolved once, before stepping, and fail fast if the table
                // lacks a column. If that throws, the finally block still closes the statement.
                val userId = stmt.columnIndexOrThrow("user_id")
                val categorySlug = stmt.columnIndexOrThrow("category_slug")
                val weight = stmt.columnIndexOrThrow("weight")
                val updatedAt = stmt.columnIndexOrThrow("updated_at")
                // Only the first row is read. No LIMIT is given, so any further matches for the
                // same user and slug are ignored.
                if (stmt.moveToNext()) {
                    CategoryWeightEntity(
                        userId = stmt.getKey(userId),
                        categorySlug = stmt.getKey(categorySlug),
                        weight = stmt.getDouble(weight).toFloat(),
                        updatedAt = stmt.getLong(updatedAt),
                    )
                } else {
                    null
                }
            } finally {
                stmt.close()
            }
        }
        2 -> {
            // Removes every agreement for this journey and user pair. A missing pair is not an
            // error.
            val stmt = (connection as CursorSource).openCursor("DELETE FROM journey_agreements WHERE journey_id = ? AND user_id = ?")
            try {
                stmt.setString(1, firstArg)
                stmt.setString(2, secondArg)
                stmt.moveToNext()
            } finally {
                stmt.close()
            }
            Unit
        }
        // Case 3 takes journeyId first and userId second, in the order of the WHERE clause.
        3 -> {
            val stmt = (connection as CursorSource).openCursor(
                """
        SELECT * FROM journey_agreements 
        WHERE journey_id = ? AND user_id = ? 
        LIMIT 1
    """,
            )
            try {
                stmt.setString(1, firstArg)
                stmt.setString(2, secondArg)
                val id = stmt.columnIndexOrThrow("id")
                val journeyId = stmt.columnIndexOrThrow("journey_id")
                val userId = stmt.columnIndexOrThrow("user_id")
                val agreedVersion = stmt.columnIndexOrThrow("agreed_version")
                val agreedAt = stmt.columnIndexOrThrow("agreed_at")
                if (stmt.moveToNext()) {
                    JourneyAgreementEntity(
                        id = stmt.getLong(id),
                        journeyId = stmt.getKey(journeyId),
                        userId = stmt.getKey(userId),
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
        // Case 4 runs the same query and mapping as case 3, with the same argument order.
        4 -> {
            val stmt = (connection as CursorSource).openCursor(
                """
        SELECT * FROM journey_agreements 
        WHERE journey_id = ? AND user_id = ? 
        LIMIT 1
    """,
            )
            try {
                stmt.setString(1, firstArg)
                stmt.setString(2, secondArg)
                val id = stmt.columnIndexOrThrow("id")
                val journeyId = stmt.columnIndexOrThrow("journey_id")
                val userId = stmt.columnIndexOrThrow("user_id")
                val agreedVersion = stmt.columnIndexOrThrow("agreed_version")
                val agreedAt = stmt.columnIndexOrThrow("agreed_at")
                if (stmt.moveToNext()) {
                    JourneyAgreementEntity(
                        id = stmt.getLong(id),
                        journeyId = stmt.getKey(journeyId),
                        userId = stmt.getKey(userId),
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
        // firstArg is the clientId and secondArg the preferenceKey. Only the first matching row is
        // returned; no match returns null.
        5 -> {
            val stmt = (connection as CursorSource).openCursor("SELECT * FROM client_preferences WHERE clientId = ? AND preferenceKey = ?")
            try {
                stmt.setString(1, firstArg)
                stmt.setString(2, secondArg)
                val clientId = stmt.columnIndexOrThrow("clientId")
                val preferenceKey = stmt.columnIndexOrThrow("preferenceKey")
                val preferenceValue = stmt.columnIndexOrThrow("preferenceValue")
                val preferenceType = stmt.columnIndexOrThrow("preferenceType")
                val preferenceFile = stmt.columnIndexOrThrow("preferenceFile")
                val lastModified = stmt.columnIndexOrThrow("lastModified")
                val version = stmt.columnIndexOrThrow("version")
                if (stmt.moveToNext()) {
                    ClientPreferenceEntity(
                        clientId = stmt.getKey(clientId),
                        preferenceKey = stmt.getKey(preferenceKey),
                        preferenceValue = stmt.getKey(preferenceValue),
                        preferenceType = stmt.getKey(preferenceType),
                        preferenceFile = stmt.getKey(preferenceFile),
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
        // Case 6 runs the same query and mapping as case 5.
        6 -> {
            val stmt = (connection as CursorSource).openCursor("SELECT * FROM client_preferences WHERE clientId = ? AND preferenceKey = ?")
            try {
                stmt.setString(1, firstArg)
                stmt.setString(2, secondArg)
                val clientId = stmt.columnIndexOrThrow("clientId")
                val preferenceKey = stmt.columnIndexOrThrow("preferenceKey")
                val preferenceValue = stmt.columnIndexOrThrow("preferenceValue")
                val preferenceType = stmt.columnIndexOrThrow("preferenceType")
                val preferenceFile = stmt.columnIndexOrThrow("preferenceFile")
                val lastModified = stmt.columnIndexOrThrow("lastModified")
                val version = stmt.columnIndexOrThrow("version")
                if (stmt.moveToNext()) {
                    ClientPreferenceEntity(
                        clientId = stmt.getKey(clientId),
                        preferenceKey = stmt.getKey(preferenceKey),
                        preferenceValue = stmt.getKey(preferenceValue),
                        preferenceType = stmt.getKey(preferenceType),
                        preferenceFile = stmt.getKey(preferenceFile),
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
            // Removes the preference for this client and key. A missing row deletes nothing and
            // does not throw.
            val stmt = (connection as CursorSource).openCursor("DELETE FROM client_preferences WHERE clientId = ? AND preferenceKey = ?")
            try {
                stmt.setString(1, firstArg)
                stmt.setString(2, secondArg)
                stmt.moveToNext()
            } finally {
                stmt.close()
            }
            Unit
        }
        8 -> {
            // Only rows whose current status is 'DELETED' are changed. firstArg is the new status
            // and secondArg the session id. Rows in any other status are left as they are.
            val stmt = (connection as CursorSource).openCursor("UPDATE session_records SET status = ? WHERE session_id = ? AND status = 'DELETED'")
            try {
                stmt.setString(1, firstArg)
                stmt.setString(2, secondArg)
                stmt.moveToNext()
            } finally {
                stmt.close()
            }
            Unit
        }
        9 -> {
            val stmt = (connection as CursorSource).openCursor(
                """
        SELECT * FROM affirmation_exposure_aggregates 
        WHERE user_id = ? AND affirmation_id = ?
    """,
            )
            // firstArg is the user_id and secondArg the affirmation_id. Only the first matching
            // row becomes an aggregate.
            try {
                stmt.setString(1, firstArg)
                stmt.setString(2, secondArg)
                val userId = stmt.columnIndexOrThrow("user_id")
                val affirmationId = stmt.columnIndexOrThrow("affirmation_id")
                val consciousHeardCount = stmt.columnIndexOrThrow("conscious_heard_count")
                val lastConsciousHeardAt = stmt.columnIndexOrThrow("last_conscious_heard_at")
                val subliminalHeardCount = stmt.columnIndexOrThrow("subliminal_heard_count")
                val lastSubliminalHeardAt = stmt.columnIndexOrThrow("last_subliminal_heard_at")
                val totalExposureCount = stmt.columnIndexOrThrow("total_exposure_count")
                val totalSessionCount = stmt.columnIndexOrThrow("total_session_count")
                val firstHeardAt = stmt.columnIndexOrThrow("first_heard_at")
                val lastHeardAt = stmt.columnIndexOrThrow("last_heard_at")
                val lastAggregatedSessionId = stmt.columnIndexOrThrow("last_aggregated_session_id")
                // Every timestamp column and the session id are nullable and checked with isNull
                // before reading. The counts are read as non-null. A NULL count would come back
                // from getLong as 0 under SQLite's conversion rules.
                if (stmt.moveToNext()) {
                    AffirmationExposureAggregateEntity(
                        userId = stmt.getKey(userId),
                        affirmationId = stmt.getKey(affirmationId),
                        consciousHeardCount = stmt.getLong(consciousHeardCount).toInt(),
                        lastConsciousHeardAt = if (stmt.isNull(lastConsciousHeardAt)) null else stmt.getLong(lastConsciousHeardAt),
                        subliminalHeardCount = stmt.getLong(subliminalHeardCount).toInt(),
                        lastSubliminalHeardAt = if (stmt.isNull(lastSubliminalHeardAt)) null else stmt.getLong(lastSubliminalHeardAt),
                        totalExposureCount = stmt.getLong(totalExposureCount).toInt(),
                        totalSessionCount = stmt.getLong(totalSessionCount).toInt(),
                        firstHeardAt = if (stmt.isNull(firstHeardAt)) null else stmt.getLong(firstHeardAt),
                        lastHeardAt = if (stmt.isNull(lastHeardAt)) null else stmt.getLong(lastHeardAt),
                        lastAggregatedSessionId = if (stmt.isNull(lastAggregatedSessionId)) null else stmt.getKey(lastAggregatedSessionId),
                    )
                } else {
                    null
                }
            } finally {
                stmt.close()
            }
        }
        10 -> {
            // This counts rows where user_id is firstArg and mode is secondArg.
            val stmt = (connection as CursorSource).openCursor("SELECT COUNT(*) FROM nugget_perceived WHERE user_id = ? AND mode = ?")
            try {
                stmt.setString(1, firstArg)
                stmt.setString(2, secondArg)
                // COUNT(*) always yields exactly one row, so the 0 fallback only guards against a
                // missing row.
                if (stmt.moveToNext()) {
                    stmt.getLong(0).toInt()
                } else {
                    0
                }
            } finally {
                stmt.close()
            }
        }
        11 -> {
            val stmt = (connection as CursorSource).openCursor(
                """
        SELECT * FROM segments 
        WHERE affirmation_id = ? 
        AND voice = ?
    """,
            )
            try {
                stmt.setString(1, firstArg)
                stmt.setString(2, secondArg)
                val id = stmt.columnIndexOrThrow("id")
                val affirmationId = stmt.columnIndexOrThrow("affirmation_id")
                val voice = stmt.columnIndexOrThrow("voice")
                val perspective = stmt.columnIndexOrThrow("perspective")
                val filePath = stmt.columnIndexOrThrow("file_path")
                val durationMs = stmt.columnIndexOrThrow("duration_ms")
                val sampleRate = stmt.columnIndexOrThrow("sample_rate")
                val format = stmt.columnIndexOrThrow("format")
                val fileSizeBytes = stmt.columnIndexOrThrow("file_size_bytes")
                val checksumSha256 = stmt.columnIndexOrThrow("checksum_sha256")
                val sourceBundleId = stmt.columnIndexOrThrow("source_bundle_id")
                val voiceActorId = stmt.columnIndexOrThrow("voice_actor_id")
                val isPlaceholder = stmt.columnIndexOrThrow("is_placeholder")
                val locale = stmt.columnIndexOrThrow("locale")
                val semanticKey = stmt.columnIndexOrThrow("semantic_key")
                // Rows are returned in the order the database yields them, since the query has no
                // ORDER BY.
                buildList<SegmentEntity> {
                    while (stmt.moveToNext()) {
                        add(
                            SegmentEntity(
                                id = stmt.getKey(id),
                                affirmationId = stmt.getKey(affirmationId),
                                voice = stmt.getKey(voice),
                                perspective = stmt.getKey(perspective),
                                filePath = stmt.getKey(filePath),
                                durationMs = stmt.getLong(durationMs).toInt(),
                                sampleRate = stmt.getLong(sampleRate).toInt(),
                                format = stmt.getKey(format),
                                fileSizeBytes = if (stmt.isNull(fileSizeBytes)) null else stmt.getLong(fileSizeBytes),
                                checksumSha256 = if (stmt.isNull(checksumSha256)) null else stmt.getKey(checksumSha256),
                                sourceBundleId = if (stmt.isNull(sourceBundleId)) null else stmt.getKey(sourceBundleId),
                                voiceActorId = if (stmt.isNull(voiceActorId)) null else stmt.getKey(voiceActorId),
                                isPlaceholder = stmt.getLong(isPlaceholder).toInt() != 0,
                                locale = if (stmt.isNull(locale)) null else stmt.getKey(locale),
                                semanticKey = if (stmt.isNull(semanticKey)) null else stmt.getKey(semanticKey),
                            ),
                        )
                    }
                }
            } finally {
                stmt.close()
            }
        }
        12 -> {
            val stmt = (connection as CursorSource).openCursor(
                """
        SELECT * FROM harmony_pairs
        WHERE ((voice_a = ? AND voice_b = ?)
            OR (voice_a = ? AND voice_b = ?))
        ORDER BY quality DESC
    """,
            )
            try {
                // The pair may be stored in either orientation, so the arguments are bound as
                // (first, second, second, first). This matches voice_a/voice_b in either order. If
                // the two arguments are equal, both halves of the OR test the same thing.
                stmt.setString(1, firstArg)
                stmt.setString(2, secondArg)
                stmt.setString(3, secondArg)
                stmt.setString(4, firstArg)
                val id = stmt.columnIndexOrThrow("id")
                val voiceA = stmt.columnIndexOrThrow("voice_a")
                val voiceB = stmt.columnIndexOrThrow("voice_b")
                val segmentAId = stmt.columnIndexOrThrow("segment_a_id")
                val segmentBId = stmt.columnIndexOrThrow("segment_b_id")
                val affirmationId = stmt.columnIndexOrThrow("affirmation_id")
                val filePath = stmt.columnIndexOrThrow("file_path")
                val durationMs = stmt.columnIndexOrThrow("duration_ms")
                val quality = stmt.columnIndexOrThrow("quality")
                val sampleRate = stmt.columnIndexOrThrow("sample_rate")
                val sourceBundleId = stmt.columnIndexOrThrow("source_bundle_id")
                val actorAId = stmt.columnIndexOrThrow("actor_a_id")
                val actorBId = stmt.columnIndexOrThrow("actor_b_id")
                val checksumSha256 = stmt.columnIndexOrThrow("checksum_sha256")
                // Rows come back best quality first. The first element is the highest-quality pair
                // in either orientation, or the list is empty if none exist.
                buildList<HarmonyPairEntity> {
                    while (stmt.moveToNext()) {
                        add(
                            HarmonyPairEntity(
                                id = stmt.getKey(id),
                                voiceA = stmt.getKey(voiceA),
                                voiceB = stmt.getKey(voiceB),
                                segmentAId = if (stmt.isNull(segmentAId)) null else stmt.getKey(segmentAId),
                                segmentBId = if (stmt.isNull(segmentBId)) null else stmt.getKey(segmentBId),
                                affirmationId = if (stmt.isNull(affirmationId)) null else stmt.getKey(affirmationId),
                                filePath = stmt.getKey(filePath),
                                durationMs = stmt.getLong(durationMs).toInt(),
                                quality = stmt.getKey(quality),
                                sampleRate = stmt.getLong(sampleRate).toInt(),
                                sourceBundleId = if (stmt.isNull(sourceBundleId)) null else stmt.getKey(sourceBundleId),
                                actorAId = if (stmt.isNull(actorAId)) null else stmt.getKey(actorAId),
                                actorBId = if (stmt.isNull(actorBId)) null else stmt.getKey(actorBId),
                                checksumSha256 = if (stmt.isNull(checksumSha256)) null else stmt.getKey(checksumSha256),
                            ),
                        )
                    }
                }
            } finally {
                stmt.close()
            }
        }
        13 -> {
            // Counts exposures for this user and voice. The result is narrowed with toInt.
            val stmt = (connection as CursorSource).openCursor("SELECT COUNT(*) FROM segment_exposure WHERE user_id = ? AND voice = ?")
            try {
                stmt.setString(1, firstArg)
                stmt.setString(2, secondArg)
                if (stmt.moveToNext()) {
                    stmt.getLong(0).toInt()
                } else {
                    0
                }
            } finally {
                stmt.close()
            }
        }
        14 -> {
            val stmt = (connection as CursorSource).openCursor("SELECT * FROM segment_exposure WHERE user_id = ? AND voice = ?")
            try {
                stmt.setString(1, firstArg)
                stmt.setString(2, secondArg)
                val userId = stmt.columnIndexOrThrow("user_id")
                val segmentId = stmt.columnIndexOrThrow("segment_id")
                val voice = stmt.columnIndexOrThrow("voice")
                val lastPlayedAt = stmt.columnIndexOrThrow("last_played_at")
                val playCount = stmt.columnIndexOrThrow("play_count")
                val firstHeardAt = stmt.columnIndexOrThrow("first_heard_at")
                // Every column here is read as non-null. A NULL timestamp or play count would read
                // as 0 rather than null.
                buildList<SegmentExposureEntity> {
                    while (stmt.moveToNext()) {
                        add(
                            SegmentExposureEntity(
                                userId = stmt.getKey(userId),
                                segmentId = stmt.getKey(segmentId),
                                voice = stmt.getKey(voice),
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
            // Newest first, by created_at. firstArg is the user_id and secondArg the ux_category.
            val stmt = (connection as CursorSource).openCursor("SELECT * FROM user_affirmations WHERE user_id = ? AND ux_category = ? ORDER BY created_at DESC")
            try {
                stmt.setString(1, firstArg)
                stmt.setString(2, secondArg)
                val id = stmt.columnIndexOrThrow("id")
                val userId = stmt.columnIndexOrThrow("user_id")
                val text = stmt.columnIndexOrThrow("text")
                val perspective = stmt.columnIndexOrThrow("perspective")
                val uxCategory = stmt.columnIndexOrThrow("ux_category")
                val customTheme = stmt.columnIndexOrThrow("custom_theme")
                val isActive = stmt.columnIndexOrThrow("is_active")
                val createdAt = stmt.columnIndexOrThrow("created_at")
                val updatedAt = stmt.columnIndexOrThrow("updated_at")
                val origin = stmt.columnIndexOrThrow("origin")
                buildList<UserAffirmationEntity> {
                    while (stmt.moveToNext()) {
                        add(
                            UserAffirmationEntity(
                                id = stmt.getKey(id),
                                userId = stmt.getKey(userId),
                                text = stmt.getKey(text),
                                perspective = stmt.getKey(perspective),
                                uxCategory = stmt.getKey(uxCategory),
                                customTheme = if (stmt.isNull(customTheme)) null else stmt.getKey(customTheme),
                                isActive = stmt.getLong(isActive).toInt() != 0,
                                createdAt = stmt.getLong(createdAt),
                                updatedAt = stmt.getLong(updatedAt),
                                origin = if (stmt.isNull(origin)) null else stmt.getKey(origin),
                            ),
                        )
                    }
                }
            } finally {
                stmt.close()
            }
        }
        // The helper functions below use the same firstArg and secondArg binding order as the
        // inline cases.
        16 -> selectUserRecordings(connection)
        17 -> selectActiveRecordingSummary(connection)
        18 -> {
            // This is an exact-match rename. Every recording whose path equals secondArg gets
            // firstArg. Case 20 is the suffix-matching variant.
            val stmt = (connection as CursorSource).openCursor("UPDATE user_recordings SET file_path = ? WHERE file_path = ?")
            try {
                stmt.setString(1, firstArg)
                stmt.setString(2, secondArg)
                stmt.moveToNext()
            } finally {
                stmt.close()
            }
            Unit
        }
        19 -> deleteUserOverride(connection)
        20 -> updateRecordingPathSuffix(connection)
        21 -> selectUserOverride(connection)
        else -> {
            // This is the default branch, so any caseId not listed above, including negative
            // values, runs this UPDATE. firstArg is the artwork path and secondArg the slug.
            val stmt = (connection as CursorSource).openCursor("UPDATE ux_categories SET artwork_path = ? WHERE slug = ?")
            try {
                if (firstArg == null) stmt.removeAt(1) else stmt.setString(1, firstArg)
                stmt.setString(2, secondArg)
                stmt.moveToNext()
            } finally {
                stmt.close()
            }
            Unit
        }
    }

    /**
     * firstArg is the user_id and secondArg the affirmation_id. Returns every matching recording
     * of any kind, in database order.
     */
    private fun selectUserRecordings(connection: Any?): Any? {
        val stmt = (connection as CursorSource).openCursor(
            """
        SELECT * FROM user_recordings 
        WHERE user_id = ? AND affirmation_id = ?
    """,
        )
        try {
            stmt.setString(1, firstArg)
            stmt.setString(2, secondArg)
            val id = stmt.columnIndexOrThrow("id")
            val userId = stmt.columnIndexOrThrow("user_id")
            val affirmationId = stmt.columnIndexOrThrow("affirmation_id")
            val customText = stmt.columnIndexOrThrow("custom_text")
            val perspective = stmt.columnIndexOrThrow("perspective")
            val filePath = stmt.columnIndexOrThrow("file_path")
            val durationMs = stmt.columnIndexOrThrow("duration_ms")
            val createdAt = stmt.columnIndexOrThrow("created_at")
            val rmsDb = stmt.columnIndexOrThrow("rms_db")
            val peakDb = stmt.columnIndexOrThrow("peak_db")
            val gainAdjustmentDb = stmt.columnIndexOrThrow("gain_adjustment_db")
            val sampleRate = stmt.columnIndexOrThrow("sample_rate")
            val overrideActive = stmt.columnIndexOrThrow("override_active")
            val kind = stmt.columnIndexOrThrow("kind")
            return buildList<UserRecordingEntity> {
                while (stmt.moveToNext()) {
                    add(
                        UserRecordingEntity(
                            id = stmt.getKey(id),
                            userId = stmt.getKey(userId),
                            affirmationId = if (stmt.isNull(affirmationId)) null else stmt.getKey(affirmationId),
                            customText = if (stmt.isNull(customText)) null else stmt.getKey(customText),
                            perspective = stmt.getKey(perspective),
                            filePath = stmt.getKey(filePath),
                            durationMs = if (stmt.isNull(durationMs)) null else stmt.getLong(durationMs).toInt(),
                            createdAt = if (stmt.isNull(createdAt)) null else stmt.getLong(createdAt),
                            rmsDb = if (stmt.isNull(rmsDb)) null else stmt.getDouble(rmsDb).toFloat(),
                            peakDb = if (stmt.isNull(peakDb)) null else stmt.getDouble(peakDb).toFloat(),
                            gainAdjustmentDb = if (stmt.isNull(gainAdjustmentDb)) null else stmt.getDouble(gainAdjustmentDb).toFloat(),
                            sampleRate = if (stmt.isNull(sampleRate)) null else stmt.getLong(sampleRate).toInt(),
                            overrideActive = stmt.getLong(overrideActive).toInt() != 0,
                            kind = stmt.getKey(kind),
                        ),
                    )
                }
            }
        } finally {
            stmt.close()
        }
    }

    private fun selectActiveRecordingSummary(connection: Any?): Any? {
        // The SELECT defines column positions 0 to 3, and the reads below use those positions
        // rather than names. Reordering the select list changes which value lands in which field.
        val stmt = (connection as CursorSource).openCursor(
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
            stmt.setString(1, firstArg)
            stmt.setString(2, secondArg)
            return if (stmt.moveToNext()) {
                RecordingBriefRow(
                    recordingId = stmt.getKey(0),
                    durationMs = stmt.getLong(1).toInt(),
                    createdAt = stmt.getLong(2),
                    filePath = stmt.getKey(3),
                )
            } else {
                null
            }
        } finally {
            stmt.close()
        }
    }

    /**
     * Removes the override for this user and affirmation. It returns Unit like the other write
     * cases.
     */
    private fun deleteUserOverride(connection: Any?) {
        val stmt = (connection as CursorSource).openCursor(
            """
        DELETE FROM user_affirmation_overrides 
        WHERE user_id = ? AND affirmation_id = ?
    """,
        )
        try {
            stmt.setString(1, firstArg)
            stmt.setString(2, secondArg)
            stmt.moveToNext()
        } finally {
            stmt.close()
        }
    }

    // Replaces file_path with firstArg where the path ends with secondArg; returns the changed row count.
    private fun updateRecordingPathSuffix(connection: Any?): Int {
        // This is a suffix match. substr with a negative start takes the last length(?)
        // characters. For example, with secondArg "b.wav" (length 5), the path "rec/a/b.wav"
        // yields "b.wav" and matches. Every matching row gets the whole path replaced by firstArg,
        // not just the suffix.
        val stmt = (connection as CursorSource).openCursor("UPDATE user_recordings SET file_path = ? WHERE substr(file_path, -length(?)) = ?")
        try {
            stmt.setString(1, firstArg)
            // secondArg is bound twice, once for length(?) and once for the comparison. Both
            // placeholders must get the same value, or the suffix length and the compared text
            // disagree.
            stmt.setString(2, secondArg)
            stmt.setString(3, secondArg)
            stmt.moveToNext()
            // This reads the change count after the step has run the UPDATE, so it reports the
            // rows this statement touched. Moving it before moveToNext would report an earlier
            // statement's count.
            return connection.countChanges()
        } finally {
            stmt.close()
        }
    }

    /**
     * Returns the single override for this user and affirmation, or null if none exists. The
     * enabled flag is true for any non-zero value.
     */
    private fun selectUserOverride(connection: Any?): Any? {
        val stmt = (connection as CursorSource).openCursor("\n        SELECT * FROM user_affirmation_overrides \n        WHERE user_id = ? AND affirmation_id = ?\n    ")
        try {
            stmt.setString(1, firstArg)
            stmt.setString(2, secondArg)
            val userId = stmt.columnIndexOrThrow("user_id")
            val affirmationId = stmt.columnIndexOrThrow("affirmation_id")
            val enabled = stmt.columnIndexOrThrow("enabled")
            val frequencyWeight = stmt.columnIndexOrThrow("frequency_weight")
            return if (stmt.moveToNext()) {
                UserOverrideEntity(
                    userId = stmt.getKey(userId),
                    affirmationId = stmt.getKey(affirmationId),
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
