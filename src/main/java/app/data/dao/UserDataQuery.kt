/*
 * Runs one SQL statement per call against a caller-supplied connection, chosen by an integer fixed
 * at construction, and turns the result rows into entities, lists, counts or nothing. The instance
 * is used as a function from connection to result, so a caller first builds it with the index and
 * a single string argument and then invokes it with the connection. `invoke` dispatches on the
 * index, either inline or through a private helper, and every path works the same way. It prepares
 * the statement, binds the one string to each placeholder, reads rows by resolved or fixed column
 * position, and closes the statement in a `finally` block. The instance keeps no state between
 * calls beyond its two constructor values, so repeated calls rerun the same statement.
 */
package app.data.dao

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import com.velroren.sdk.android.data.db.HarmonyPairEntity
import com.velroren.sdk.android.data.db.SegmentEntity
import com.velroren.sdk.android.data.db.SegmentExposureEntity
import com.velroren.sdk.android.data.db.UserAffirmationEntity
import com.velroren.sdk.android.data.db.UserOverrideEntity
import com.velroren.sdk.android.data.db.UserProfileEntity
import com.velroren.sdk.android.data.db.UserRecordingEntity

/**
 * Runs one of a fixed set of queries, chosen by [queryIndex], with [argValue] bound
 * to its parameters, against the connection passed to [invoke].
 */
class UserDataQuery(
    private val argValue: String,
    private val queryIndex: Int,
) : (Any?) -> Any? {
    /**
     * The connection must be a SQLiteConnection; the cast in each branch fails before any SQL runs if
     * it is not. The return type depends on the index. Deletes (0, 2, 12, 16, 22) return Unit.
     * Single lookups (1, 3, 15, 23) return one entity or null. Counts (9, 20, 21) return an Int.
     * Every other index returns an ArrayList.
     */
    override fun invoke(connection: Any?): Any? {
        // Indices 0 through 28 each have their own branch, and any other value, negatives
        // included, falls through to the `else` branch at the end. Because `queryIndex` never
        // changes after construction, every call on one instance runs the same statement and
        // returns the same kind of value. The caller must cast the result to match that index.
        return when (queryIndex) {
            0 -> {
                // A null connection also fails this cast, because the target type is non-null, so
                // nothing is prepared when the argument is missing.
                val source = connection as SQLiteConnection
                // Removes every harmony pair whose `source_bundle_id` equals the argument. A
                // bundle with no pairs deletes nothing and raises no error.
                val cursor = source.prepare("DELETE FROM harmony_pairs WHERE source_bundle_id = ?")
                try {
                    // Bind positions start at 1, while the column reads elsewhere in this class
                    // start at 0. The argument is always bound as text.
                    cursor.bindText(1, argValue)
                    // For a DELETE a single `step` executes the whole statement. Its Boolean
                    // result is ignored, so the caller gets no count of removed rows.
                    cursor.step()
                } finally {
                    // The `finally` releases the prepared statement even when binding or stepping
                    // throws. A failed statement therefore leaves no open statement on the
                    // connection.
                    cursor.close()
                }
                // The explicit `Unit` makes this branch yield `Unit` rather than the value of the
                // `try`, which would otherwise be the Boolean returned by `step`.
                Unit
            }
            1 -> {
                val source = connection as SQLiteConnection
                // Looks up a single harmony pair by its `id`. `SELECT *` returns every column in
                // the table's own order, which is why the positions are looked up by name below
                // rather than assumed.
                val cursor = source.prepare("SELECT * FROM harmony_pairs WHERE id = ?")
                try {
                    cursor.bindText(1, argValue)
                    // Each name is resolved to a position once, before any row is stepped. If the
                    // table lacks one of these columns, `getColumnIndexOrThrow` throws here and no
                    // entity is built.
                    val idIdx = getColumnIndexOrThrow(cursor, "id")
                    val voiceAIdx = getColumnIndexOrThrow(cursor, "voice_a")
                    val voiceBIdx = getColumnIndexOrThrow(cursor, "voice_b")
                    val segmentAIdx = getColumnIndexOrThrow(cursor, "segment_a_id")
                    val segmentBIdx = getColumnIndexOrThrow(cursor, "segment_b_id")
                    val affirmationIdIdx = getColumnIndexOrThrow(cursor, "affirmation_id")
                    val filePathIdx = getColumnIndexOrThrow(cursor, "file_path")
                    val durationMsIdx = getColumnIndexOrThrow(cursor, "duration_ms")
                    val qualityIdx = getColumnIndexOrThrow(cursor, "quality")
                    val sampleRateIdx = getColumnIndexOrThrow(cursor, "sample_rate")
                    val sourceBundleIdIdx = getColumnIndexOrThrow(cursor, "source_bundle_id")
                    val actorAIdx = getColumnIndexOrThrow(cursor, "actor_a_id")
                    val actorBIdx = getColumnIndexOrThrow(cursor, "actor_b_id")
                    val checksumIdx = getColumnIndexOrThrow(cursor, "checksum_sha256")
                    // `if` rather than `while` means only the first row is read. Any further
                    // matching rows are ignored, and no row at all yields null.
                    if (cursor.step()) {
                        val id = cursor.getText(idIdx)
                        val voiceA = cursor.getText(voiceAIdx)
                        val voiceB = cursor.getText(voiceBIdx)
                        // Only the columns wrapped in an `isNull` check can become null in the
                        // entity. The others, such as `voice_a`, `file_path` and `quality`, are
                        // read directly as text or integers.
                        val segmentAId = if (cursor.isNull(segmentAIdx)) null else cursor.getText(segmentAIdx)
                        val segmentBId = if (cursor.isNull(segmentBIdx)) null else cursor.getText(segmentBIdx)
                        val affirmationId = if (cursor.isNull(affirmationIdIdx)) null else cursor.getText(affirmationIdIdx)
                        val filePath = cursor.getText(filePathIdx)
                        // The column is read as a 64-bit value and narrowed with `toInt`, which
                        // keeps the low 32 bits. For example, a stored 3000000000 becomes
                        // -1294967296.
                        val durationMs = cursor.getLong(durationMsIdx).toInt()
                        val quality = cursor.getText(qualityIdx)
                        val sampleRate = cursor.getLong(sampleRateIdx).toInt()
                        val sourceBundleId = if (cursor.isNull(sourceBundleIdIdx)) null else cursor.getText(sourceBundleIdIdx)
                        val actorAId = if (cursor.isNull(actorAIdx)) null else cursor.getText(actorAIdx)
                        val actorBId = if (cursor.isNull(actorBIdx)) null else cursor.getText(actorBIdx)
                        val checksum = if (cursor.isNull(checksumIdx)) null else cursor.getText(checksumIdx)
                        // Named arguments tie each read value to its entity field, so the order of
                        // the reads above does not have to match the constructor order.
                        HarmonyPairEntity(
                            id = id,
                            voiceA = voiceA,
                            voiceB = voiceB,
                            segmentAId = segmentAId,
                            segmentBId = segmentBId,
                            affirmationId = affirmationId,
                            filePath = filePath,
                            durationMs = durationMs,
                            quality = quality,
                            sampleRate = sampleRate,
                            sourceBundleId = sourceBundleId,
                            actorAId = actorAId,
                            actorBId = actorBId,
                            checksumSha256 = checksum
                        )
                    } else {
                        // With no matching id the branch yields null, which is the not-found
                        // result for this index.
                        null
                    }
                } finally {
                    // The statement is closed after the entity has been built from the current
                    // row, so all reads happen while it is still open.
                    cursor.close()
                }
            }
            2 -> {
                val source = connection as SQLiteConnection
                // Removes every segment whose `source_bundle_id` equals the argument. This works
                // the same way as index 0 but on the `segments` table.
                val cursor = source.prepare("DELETE FROM segments WHERE source_bundle_id = ?")
                try {
                    cursor.bindText(1, argValue)
                    // One `step` runs the delete, and the caller is not told how many rows it
                    // removed.
                    cursor.step()
                } finally {
                    cursor.close()
                }
                // The branch value is forced to `Unit` for the same reason as in index 0.
                Unit
            }
            3 -> {
                val source = connection as SQLiteConnection
                // Looks up a single segment by `id`. Only the first row is used if more than one
                // matches.
                val cursor = source.prepare("SELECT * FROM segments WHERE id = ?")
                try {
                    cursor.bindText(1, argValue)
                    // Positions are resolved by name because `SELECT *` follows the table
                    // definition. A missing column throws before the statement is stepped.
                    val idIdx = getColumnIndexOrThrow(cursor, "id")
                    val affirmationIdIdx = getColumnIndexOrThrow(cursor, "affirmation_id")
                    val voiceIdx = getColumnIndexOrThrow(cursor, "voice")
                    val perspectiveIdx = getColumnIndexOrThrow(cursor, "perspective")
                    val filePathIdx = getColumnIndexOrThrow(cursor, "file_path")
                    val durationMsIdx = getColumnIndexOrThrow(cursor, "duration_ms")
                    val sampleRateIdx = getColumnIndexOrThrow(cursor, "sample_rate")
                    val formatIdx = getColumnIndexOrThrow(cursor, "format")
                    val fileSizeBytesIdx = getColumnIndexOrThrow(cursor, "file_size_bytes")
                    val checksumIdx = getColumnIndexOrThrow(cursor, "checksum_sha256")
                    val sourceBundleIdIdx = getColumnIndexOrThrow(cursor, "source_bundle_id")
                    val voiceActorIdIdx = getColumnIndexOrThrow(cursor, "voice_actor_id")
                    val isPlaceholderIdx = getColumnIndexOrThrow(cursor, "is_placeholder")
                    val localeIdx = getColumnIndexOrThrow(cursor, "locale")
                    val semanticKeyIdx = getColumnIndexOrThrow(cursor, "semantic_key")
                    // As with index 1, one step decides the outcome: a row becomes a
                    // `SegmentEntity`, and no row gives null.
                    if (cursor.step()) {
                        val id = cursor.getText(idIdx)
                        // In this table `affirmation_id` is read without a null check, unlike the
                        // same column in `harmony_pairs`.
                        val affirmationId = cursor.getText(affirmationIdIdx)
                        val voice = cursor.getText(voiceIdx)
                        val perspective = cursor.getText(perspectiveIdx)
                        val filePath = cursor.getText(filePathIdx)
                        val durationMs = cursor.getLong(durationMsIdx).toInt()
                        val sampleRate = cursor.getLong(sampleRateIdx).toInt()
                        val format = cursor.getText(formatIdx)
                        // The file size keeps its full 64-bit value and is not narrowed, unlike
                        // the duration and sample rate reads just above it.
                        val fileSizeBytes = if (cursor.isNull(fileSizeBytesIdx)) null else cursor.getLong(fileSizeBytesIdx)
                        val checksum = if (cursor.isNull(checksumIdx)) null else cursor.getText(checksumIdx)
                        val sourceBundleId = if (cursor.isNull(sourceBundleIdIdx)) null else cursor.getText(sourceBundleIdIdx)
                        val voiceActorId = if (cursor.isNull(voiceActorIdIdx)) null else cursor.getText(voiceActorIdIdx)
                        // Any nonzero stored value counts as true. For example, 1 or 2 give true,
                        // and only 0 gives false.
                        val isPlaceholder = cursor.getLong(isPlaceholderIdx).toInt() != 0
                        val locale = if (cursor.isNull(localeIdx)) null else cursor.getText(localeIdx)
                        val semanticKey = if (cursor.isNull(semanticKeyIdx)) null else cursor.getText(semanticKeyIdx)
                        SegmentEntity(
                            id = id,
                            affirmationId = affirmationId,
                            voice = voice,
                            perspective = perspective,
                            filePath = filePath,
                            durationMs = durationMs,
                            sampleRate = sampleRate,
                            format = format,
                            fileSizeBytes = fileSizeBytes,
                            checksumSha256 = checksum,
                            sourceBundleId = sourceBundleId,
                            voiceActorId = voiceActorId,
                            isPlaceholder = isPlaceholder,
                            locale = locale,
                            semanticKey = semanticKey
                        )
                    } else {
                        // A missing segment id produces null rather than an exception.
                        null
                    }
                } finally {
                    cursor.close()
                }
            }
            4 -> {
                val source = connection as SQLiteConnection
                // Lists harmony pairs filtered by belief system, with the highest `quality` first.
                // The LEFT JOIN keeps pairs that have no affirmation. The first WHERE clause drops
                // pairs whose `affirmation_id` names a row that does not exist in `affirmations`,
                // because for those rows `a.id` is null.
                val cursor = source.prepare(
                """
        SELECT h.* FROM harmony_pairs h
        LEFT JOIN affirmations a ON a.id = h.affirmation_id
        WHERE (h.affirmation_id IS NULL OR a.id IS NOT NULL)
          AND (? = 'open'
               OR h.affirmation_id IS NULL
               OR a.belief_system IN ('universal', ?))
        ORDER BY h.quality DESC
    """
                )
                try {
                    // The same argument fills both placeholders. The first is compared with
                    // `'open'` and the second is matched against `belief_system`. With "open",
                    // every pair that passes the join check is returned. With "x", only pairs that
                    // have no affirmation, or whose affirmation is `'universal'` or `'x'`, are
                    // returned.
                    cursor.bindText(1, argValue)
                    cursor.bindText(2, argValue)
                    // These positions are resolved once, before the loop, and reused for every
                    // row.
                    val idIdx = getColumnIndexOrThrow(cursor, "id")
                    val voiceAIdx = getColumnIndexOrThrow(cursor, "voice_a")
                    val voiceBIdx = getColumnIndexOrThrow(cursor, "voice_b")
                    val segmentAIdx = getColumnIndexOrThrow(cursor, "segment_a_id")
                    val segmentBIdx = getColumnIndexOrThrow(cursor, "segment_b_id")
                    val affirmationIdIdx = getColumnIndexOrThrow(cursor, "affirmation_id")
                    val filePathIdx = getColumnIndexOrThrow(cursor, "file_path")
                    val durationMsIdx = getColumnIndexOrThrow(cursor, "duration_ms")
                    val qualityIdx = getColumnIndexOrThrow(cursor, "quality")
                    val sampleRateIdx = getColumnIndexOrThrow(cursor, "sample_rate")
                    val sourceBundleIdIdx = getColumnIndexOrThrow(cursor, "source_bundle_id")
                    val actorAIdx = getColumnIndexOrThrow(cursor, "actor_a_id")
                    val actorBIdx = getColumnIndexOrThrow(cursor, "actor_b_id")
                    val checksumIdx = getColumnIndexOrThrow(cursor, "checksum_sha256")
                    // Rows are appended in cursor order, so the list keeps the `quality DESC`
                    // ordering the SQL produced.
                    val list = ArrayList<HarmonyPairEntity>()
                    // Each `step` advances one row until it returns false. No matching rows leaves
                    // the list empty rather than null.
                    while (cursor.step()) {
                        val id = cursor.getText(idIdx)
                        val voiceA = cursor.getText(voiceAIdx)
                        val voiceB = cursor.getText(voiceBIdx)
                        val segmentAId = if (cursor.isNull(segmentAIdx)) null else cursor.getText(segmentAIdx)
                        val segmentBId = if (cursor.isNull(segmentBIdx)) null else cursor.getText(segmentBIdx)
                        val affirmationId = if (cursor.isNull(affirmationIdIdx)) null else cursor.getText(affirmationIdIdx)
                        val filePath = cursor.getText(filePathIdx)
                        val durationMs = cursor.getLong(durationMsIdx).toInt()
                        val quality = cursor.getText(qualityIdx)
                        val sampleRate = cursor.getLong(sampleRateIdx).toInt()
                        val sourceBundleId = if (cursor.isNull(sourceBundleIdIdx)) null else cursor.getText(sourceBundleIdIdx)
                        val actorAId = if (cursor.isNull(actorAIdx)) null else cursor.getText(actorAIdx)
                        val actorBId = if (cursor.isNull(actorBIdx)) null else cursor.getText(actorBIdx)
                        val checksum = if (cursor.isNull(checksumIdx)) null else cursor.getText(checksumIdx)
                        list.add(
                            HarmonyPairEntity(
                                id = id,
                                voiceA = voiceA,
                                voiceB = voiceB,
                                segmentAId = segmentAId,
                                segmentBId = segmentBId,
                                affirmationId = affirmationId,
                                filePath = filePath,
                                durationMs = durationMs,
                                quality = quality,
                                sampleRate = sampleRate,
                                sourceBundleId = sourceBundleId,
                                actorAId = actorAId,
                                actorBId = actorBId,
                                checksumSha256 = checksum
                            )
                        )
                    }
                    // The list is returned from inside the `try`, so it is produced before the
                    // `finally` closes the statement.
                    list
                } finally {
                    cursor.close()
                }
            }
            5 -> {
                val source = connection as SQLiteConnection
                // Lists all segments for one voice. With no ORDER BY, the list order is whatever
                // SQLite returns.
                val cursor = source.prepare("SELECT * FROM segments WHERE voice = ?")
                try {
                    cursor.bindText(1, argValue)
                    val idIdx = getColumnIndexOrThrow(cursor, "id")
                    val affirmationIdIdx = getColumnIndexOrThrow(cursor, "affirmation_id")
                    val voiceIdx = getColumnIndexOrThrow(cursor, "voice")
                    val perspectiveIdx = getColumnIndexOrThrow(cursor, "perspective")
                    val filePathIdx = getColumnIndexOrThrow(cursor, "file_path")
                    val durationMsIdx = getColumnIndexOrThrow(cursor, "duration_ms")
                    val sampleRateIdx = getColumnIndexOrThrow(cursor, "sample_rate")
                    val formatIdx = getColumnIndexOrThrow(cursor, "format")
                    val fileSizeBytesIdx = getColumnIndexOrThrow(cursor, "file_size_bytes")
                    val checksumIdx = getColumnIndexOrThrow(cursor, "checksum_sha256")
                    val sourceBundleIdIdx = getColumnIndexOrThrow(cursor, "source_bundle_id")
                    val voiceActorIdIdx = getColumnIndexOrThrow(cursor, "voice_actor_id")
                    val isPlaceholderIdx = getColumnIndexOrThrow(cursor, "is_placeholder")
                    val localeIdx = getColumnIndexOrThrow(cursor, "locale")
                    val semanticKeyIdx = getColumnIndexOrThrow(cursor, "semantic_key")
                    // An empty list, not null, is the result when the voice has no segments.
                    val list = ArrayList<SegmentEntity>()
                    while (cursor.step()) {
                        val id = cursor.getText(idIdx)
                        val affirmationId = cursor.getText(affirmationIdIdx)
                        val voice = cursor.getText(voiceIdx)
                        val perspective = cursor.getText(perspectiveIdx)
                        val filePath = cursor.getText(filePathIdx)
                        val durationMs = cursor.getLong(durationMsIdx).toInt()
                        val sampleRate = cursor.getLong(sampleRateIdx).toInt()
                        val format = cursor.getText(formatIdx)
                        val fileSizeBytes = if (cursor.isNull(fileSizeBytesIdx)) null else cursor.getLong(fileSizeBytesIdx)
                        val checksum = if (cursor.isNull(checksumIdx)) null else cursor.getText(checksumIdx)
                        val sourceBundleId = if (cursor.isNull(sourceBundleIdIdx)) null else cursor.getText(sourceBundleIdIdx)
                        val voiceActorId = if (cursor.isNull(voiceActorIdIdx)) null else cursor.getText(voiceActorIdIdx)
                        val isPlaceholder = cursor.getLong(isPlaceholderIdx).toInt() != 0
                        val locale = if (cursor.isNull(localeIdx)) null else cursor.getText(localeIdx)
                        val semanticKey = if (cursor.isNull(semanticKeyIdx)) null else cursor.getText(semanticKeyIdx)
                        list.add(
                            SegmentEntity(
                                id = id,
                                affirmationId = affirmationId,
                                voice = voice,
                                perspective = perspective,
                                filePath = filePath,
                                durationMs = durationMs,
                                sampleRate = sampleRate,
                                format = format,
                                fileSizeBytes = fileSizeBytes,
                                checksumSha256 = checksum,
                                sourceBundleId = sourceBundleId,
                                voiceActorId = voiceActorId,
                                isPlaceholder = isPlaceholder,
                                locale = locale,
                                semanticKey = semanticKey
                            )
                        )
                    }
                    list
                } finally {
                    cursor.close()
                }
            }
            6 -> {
                val source = connection as SQLiteConnection
                // Keeps segments of one affirmation that have a positive duration and a stored
                // `is_placeholder` of 0. For example, a row with `duration_ms` 0, or with
                // `is_placeholder` 1, is left out.
                val cursor = source.prepare("SELECT * FROM segments WHERE affirmation_id = ? AND duration_ms > 0 AND is_placeholder = 0")
                try {
                    cursor.bindText(1, argValue)
                    val idIdx = getColumnIndexOrThrow(cursor, "id")
                    val affirmationIdIdx = getColumnIndexOrThrow(cursor, "affirmation_id")
                    val voiceIdx = getColumnIndexOrThrow(cursor, "voice")
                    val perspectiveIdx = getColumnIndexOrThrow(cursor, "perspective")
                    val filePathIdx = getColumnIndexOrThrow(cursor, "file_path")
                    val durationMsIdx = getColumnIndexOrThrow(cursor, "duration_ms")
                    val sampleRateIdx = getColumnIndexOrThrow(cursor, "sample_rate")
                    val formatIdx = getColumnIndexOrThrow(cursor, "format")
                    val fileSizeBytesIdx = getColumnIndexOrThrow(cursor, "file_size_bytes")
                    val checksumIdx = getColumnIndexOrThrow(cursor, "checksum_sha256")
                    val sourceBundleIdIdx = getColumnIndexOrThrow(cursor, "source_bundle_id")
                    val voiceActorIdIdx = getColumnIndexOrThrow(cursor, "voice_actor_id")
                    val isPlaceholderIdx = getColumnIndexOrThrow(cursor, "is_placeholder")
                    val localeIdx = getColumnIndexOrThrow(cursor, "locale")
                    val semanticKeyIdx = getColumnIndexOrThrow(cursor, "semantic_key")
                    val list = ArrayList<SegmentEntity>()
                    // The loop maps each passing row the same way as the segment lookups above.
                    while (cursor.step()) {
                        val id = cursor.getText(idIdx)
                        val affirmationId = cursor.getText(affirmationIdIdx)
                        val voice = cursor.getText(voiceIdx)
                        val perspective = cursor.getText(perspectiveIdx)
                        val filePath = cursor.getText(filePathIdx)
                        val durationMs = cursor.getLong(durationMsIdx).toInt()
                        val sampleRate = cursor.getLong(sampleRateIdx).toInt()
                        val format = cursor.getText(formatIdx)
                        val fileSizeBytes = if (cursor.isNull(fileSizeBytesIdx)) null else cursor.getLong(fileSizeBytesIdx)
                        val checksum = if (cursor.isNull(checksumIdx)) null else cursor.getText(checksumIdx)
                        val sourceBundleId = if (cursor.isNull(sourceBundleIdIdx)) null else cursor.getText(sourceBundleIdIdx)
                        val voiceActorId = if (cursor.isNull(voiceActorIdIdx)) null else cursor.getText(voiceActorIdIdx)
                        // Rows that pass the SQL filter store 0 here, so this read gives false for
                        // them.
                        val isPlaceholder = cursor.getLong(isPlaceholderIdx).toInt() != 0
                        val locale = if (cursor.isNull(localeIdx)) null else cursor.getText(localeIdx)
                        val semanticKey = if (cursor.isNull(semanticKeyIdx)) null else cursor.getText(semanticKeyIdx)
                        list.add(
                            SegmentEntity(
                                id = id,
                                affirmationId = affirmationId,
                                voice = voice,
                                perspective = perspective,
                                filePath = filePath,
                                durationMs = durationMs,
                                sampleRate = sampleRate,
                                format = format,
                                fileSizeBytes = fileSizeBytes,
                                checksumSha256 = checksum,
                                sourceBundleId = sourceBundleId,
                                voiceActorId = voiceActorId,
                                isPlaceholder = isPlaceholder,
                                locale = locale,
                                semanticKey = semanticKey
                            )
                        )
                    }
                    // The list is returned unsorted, since the statement has no ORDER BY.
                    list
                } finally {
                    cursor.close()
                }
            }
            7 -> {
                val source = connection as SQLiteConnection
                // Returns each distinct voice used by one affirmation's segments, in ascending
                // order. For example, stored voices "b", "a", "b" give ["a", "b"].
                val cursor = source.prepare("SELECT DISTINCT voice FROM segments WHERE affirmation_id = ? ORDER BY voice")
                try {
                    cursor.bindText(1, argValue)
                    val list = ArrayList<String>()
                    while (cursor.step()) {
                        // Column 0 is the only selected column, so no name lookup is needed.
                        list.add(cursor.getText(0))
                    }
                    // An affirmation with no segments yields an empty list.
                    list
                } finally {
                    cursor.close()
                }
            }
            8 -> {
                val source = connection as SQLiteConnection
                // Lists harmony pairs whose affirmation has the given `theme`, best `quality`
                // first. The INNER JOIN drops pairs with a null `affirmation_id`, and also pairs
                // whose affirmation row is absent.
                val cursor = source.prepare(
                """
        SELECT hp.* FROM harmony_pairs hp
        INNER JOIN affirmations a ON hp.affirmation_id = a.id
        WHERE a.theme = ?
        ORDER BY hp.quality DESC
    """
                )
                try {
                    // The argument is compared with `a.theme`, and its only placeholder is
                    // position 1.
                    cursor.bindText(1, argValue)
                    // `hp.*` yields only the harmony pair columns, so these names resolve exactly
                    // as in index 4.
                    val idIdx = getColumnIndexOrThrow(cursor, "id")
                    val voiceAIdx = getColumnIndexOrThrow(cursor, "voice_a")
                    val voiceBIdx = getColumnIndexOrThrow(cursor, "voice_b")
                    val segmentAIdx = getColumnIndexOrThrow(cursor, "segment_a_id")
                    val segmentBIdx = getColumnIndexOrThrow(cursor, "segment_b_id")
                    val affirmationIdIdx = getColumnIndexOrThrow(cursor, "affirmation_id")
                    val filePathIdx = getColumnIndexOrThrow(cursor, "file_path")
                    val durationMsIdx = getColumnIndexOrThrow(cursor, "duration_ms")
                    val qualityIdx = getColumnIndexOrThrow(cursor, "quality")
                    val sampleRateIdx = getColumnIndexOrThrow(cursor, "sample_rate")
                    val sourceBundleIdIdx = getColumnIndexOrThrow(cursor, "source_bundle_id")
                    val actorAIdx = getColumnIndexOrThrow(cursor, "actor_a_id")
                    val actorBIdx = getColumnIndexOrThrow(cursor, "actor_b_id")
                    val checksumIdx = getColumnIndexOrThrow(cursor, "checksum_sha256")
                    val list = ArrayList<HarmonyPairEntity>()
                    while (cursor.step()) {
                        val id = cursor.getText(idIdx)
                        val voiceA = cursor.getText(voiceAIdx)
                        val voiceB = cursor.getText(voiceBIdx)
                        val segmentAId = if (cursor.isNull(segmentAIdx)) null else cursor.getText(segmentAIdx)
                        val segmentBId = if (cursor.isNull(segmentBIdx)) null else cursor.getText(segmentBIdx)
                        val affirmationId = if (cursor.isNull(affirmationIdIdx)) null else cursor.getText(affirmationIdIdx)
                        val filePath = cursor.getText(filePathIdx)
                        val durationMs = cursor.getLong(durationMsIdx).toInt()
                        val quality = cursor.getText(qualityIdx)
                        val sampleRate = cursor.getLong(sampleRateIdx).toInt()
                        val sourceBundleId = if (cursor.isNull(sourceBundleIdIdx)) null else cursor.getText(sourceBundleIdIdx)
                        val actorAId = if (cursor.isNull(actorAIdx)) null else cursor.getText(actorAIdx)
                        val actorBId = if (cursor.isNull(actorBIdx)) null else cursor.getText(actorBIdx)
                        val checksum = if (cursor.isNull(checksumIdx)) null else cursor.getText(checksumIdx)
                        list.add(
                            HarmonyPairEntity(
                                id = id,
                                voiceA = voiceA,
                                voiceB = voiceB,
                                segmentAId = segmentAId,
                                segmentBId = segmentBId,
                                affirmationId = affirmationId,
                                filePath = filePath,
                                durationMs = durationMs,
                                quality = quality,
                                sampleRate = sampleRate,
                                sourceBundleId = sourceBundleId,
                                actorAId = actorAId,
                                actorBId = actorBId,
                                checksumSha256 = checksum
                            )
                        )
                    }
                    // The list keeps the order from `ORDER BY hp.quality DESC`.
                    list
                } finally {
                    cursor.close()
                }
            }
            9 -> {
                val source = connection as SQLiteConnection
                val cursor = source.prepare("SELECT COUNT(*) FROM segment_exposure WHERE user_id = ?")
                try {
                    cursor.bindText(1, argValue)
                    // `COUNT(*)` always produces one row, so the fallback 0 applies only if `step`
                    // returns false. The 64-bit count is narrowed to `Int`.
                    if (cursor.step()) cursor.getLong(0).toInt() else 0
                } finally {
                    cursor.close()
                }
            }
            10 -> {
                val source = connection as SQLiteConnection
                // Returns the `segment_id` of each exposure row for the user, without ordering or
                // de-duplication.
                val cursor = source.prepare("SELECT segment_id FROM segment_exposure WHERE user_id = ?")
                try {
                    cursor.bindText(1, argValue)
                    val list = ArrayList<String>()
                    while (cursor.step()) {
                        // Column 0 is read directly because it is the only selected column.
                        list.add(cursor.getText(0))
                    }
                    list
                } finally {
                    cursor.close()
                }
            }
            // From here on, several indices hand off to private helpers. Each helper performs its
            // own connection cast and closes its own statement, so it fails and cleans up the same
            // way as the inline branches.
            11 -> querySegmentExposures(connection)
            12 -> {
                val source = connection as SQLiteConnection
                // Removes every exposure row for the user. A user with none deletes nothing.
                val cursor = source.prepare("DELETE FROM segment_exposure WHERE user_id = ?")
                try {
                    cursor.bindText(1, argValue)
                    cursor.step()
                } finally {
                    cursor.close()
                }
                // As with the other deletes, the branch yields `Unit` and discards the step
                // result.
                Unit
            }
            13 -> queryAffirmationsForUser(connection)
            14 -> queryActiveAffirmationsByCreated(connection)
            15 -> queryAffirmationById(connection)
            16 -> {
                val source = connection as SQLiteConnection
                // Deletes one user affirmation by its `id`, not by user. An unknown id removes
                // nothing.
                val cursor = source.prepare("DELETE FROM user_affirmations WHERE id = ?")
                try {
                    cursor.bindText(1, argValue)
                    cursor.step()
                } finally {
                    cursor.close()
                }
                // The branch value is `Unit`, so the caller gets nothing back from this delete.
                Unit
            }
            17 -> queryActiveAffirmations(connection)
            18 -> queryAffirmationsForUserSorted(connection)
            19 -> queryAffirmationSummaries(connection)
            20 -> countActiveAffirmations(connection)
            21 -> countUserRecordings(connection)
            22 -> {
                val source = connection as SQLiteConnection
                // Deletes one user recording by its `id`. No rows in other tables are touched by
                // this statement.
                val cursor = source.prepare("DELETE FROM user_recordings WHERE id = ?")
                try {
                    cursor.bindText(1, argValue)
                    cursor.step()
                } finally {
                    cursor.close()
                }
                // The branch value is `Unit` for the same reason as the other deletes.
                Unit
            }
            23 -> queryUserProfile(connection)
            24 -> queryRecordingTimestamps(connection)
            25 -> queryAffirmationOverrides(connection)
            26 -> queryRecordedAffirmationIds(connection)
            27 -> queryOverrideWeights(connection)
            28 -> queryUserRecordings(connection)
            else -> {
                val source = connection as SQLiteConnection
                // Counts one user's recordings per affirmation, using only rows with `kind`
                // exactly `'affirmation'` and a non-null `affirmation_id`. For example, two
                // recordings for A, one for B and one alarm give the rows (A, 2) and (B, 1). With
                // no ORDER BY, the order of the groups is unspecified.
                val cursor = source.prepare(
                """
        SELECT affirmation_id AS affirmationId, COUNT(*) AS recordingCount
        FROM user_recordings 
        WHERE user_id = ? AND affirmation_id IS NOT NULL
          AND kind = 'affirmation'
        GROUP BY affirmation_id
    """
                )
                try {
                    // Only one placeholder is present, the user id.
                    cursor.bindText(1, argValue)
                    val list = ArrayList<RecordingCountRow>()
                    while (cursor.step()) {
                        // Values are read by position: 0 is the affirmation id and 1 is the count.
                        // The SQL aliases have no effect on this reading, so reordering the SELECT
                        // list would swap what lands in each field.
                        val affirmationId = cursor.getText(0)
                        // The group count is narrowed to `Int` with `toInt`.
                        val count = cursor.getLong(1).toInt()
                        list.add(
                            RecordingCountRow(affirmationId = affirmationId, recordingCount = count)
                        )
                    }
                    list
                } finally {
                    cursor.close()
                }
            }
        }
    }

    /**
     * Index 11 maps to this helper. It returns every exposure row for the user as
     * `SegmentExposureEntity` objects, in unspecified order, and returns an empty list when there
     * are none.
     */
    private fun querySegmentExposures(connection: Any?): Any? {
        val source = connection as SQLiteConnection
        val cursor = source.prepare("SELECT * FROM segment_exposure WHERE user_id = ?")
        return try {
            cursor.bindText(1, argValue)
            // Names are resolved against the `SELECT *` result, and a missing column throws before
            // any row is read.
            val userIdIdx = getColumnIndexOrThrow(cursor, "user_id")
            val segmentIdIdx = getColumnIndexOrThrow(cursor, "segment_id")
            val voiceIdx = getColumnIndexOrThrow(cursor, "voice")
            val lastPlayedIdx = getColumnIndexOrThrow(cursor, "last_played_at")
            val playCountIdx = getColumnIndexOrThrow(cursor, "play_count")
            val firstHeardIdx = getColumnIndexOrThrow(cursor, "first_heard_at")
            val result = ArrayList<SegmentExposureEntity>()
            while (cursor.step()) {
                val userId = cursor.getText(userIdIdx)
                val segmentId = cursor.getText(segmentIdIdx)
                val voice = cursor.getText(voiceIdx)
                // Both timestamps are kept as 64-bit values, while `play_count` is narrowed to
                // `Int`. None of these reads has a null check.
                val lastPlayedAt = cursor.getLong(lastPlayedIdx)
                val playCount = cursor.getLong(playCountIdx).toInt()
                val firstHeardAt = cursor.getLong(firstHeardIdx)
                result.add(
                    SegmentExposureEntity(
                        userId = userId,
                        segmentId = segmentId,
                        voice = voice,
                        lastPlayedAt = lastPlayedAt,
                        playCount = playCount,
                        firstHeardAt = firstHeardAt
                    )
                )
            }
            // The list is returned before the `finally` closes the statement.
            result
        } finally {
            cursor.close()
        }
    }

    /**
     * Index 17 maps to this helper. It lists the user's affirmations whose stored `is_active`
     * equals 1, newest `created_at` first.
     */
    private fun queryActiveAffirmations(connection: Any?): Any? {
        val source = connection as SQLiteConnection
        // The SQL filter matches a stored 1 exactly, while the flag read below treats any nonzero
        // value as true.
        val cursor = source.prepare("SELECT * FROM user_affirmations WHERE user_id = ? AND is_active = 1 ORDER BY created_at DESC")
        return try {
            cursor.bindText(1, argValue)
            // Columns are located by name, because `SELECT *` follows the table definition.
            val idIdx = getColumnIndexOrThrow(cursor, "id")
            val userIdIdx = getColumnIndexOrThrow(cursor, "user_id")
            val textIdx = getColumnIndexOrThrow(cursor, "text")
            val perspectiveIdx = getColumnIndexOrThrow(cursor, "perspective")
            val uxCategoryIdx = getColumnIndexOrThrow(cursor, "ux_category")
            val customThemeIdx = getColumnIndexOrThrow(cursor, "custom_theme")
            val isActiveIdx = getColumnIndexOrThrow(cursor, "is_active")
            val createdAtIdx = getColumnIndexOrThrow(cursor, "created_at")
            val updatedAtIdx = getColumnIndexOrThrow(cursor, "updated_at")
            val originIdx = getColumnIndexOrThrow(cursor, "origin")
            val result = ArrayList<UserAffirmationEntity>()
            while (cursor.step()) {
                val id = cursor.getText(idIdx)
                val userId = cursor.getText(userIdIdx)
                val text = cursor.getText(textIdx)
                val perspective = cursor.getText(perspectiveIdx)
                val uxCategory = cursor.getText(uxCategoryIdx)
                val customTheme = if (cursor.isNull(customThemeIdx)) null else cursor.getText(customThemeIdx)
                // For rows that pass the filter, the stored value is 1, so this read gives true.
                val isActive = cursor.getLong(isActiveIdx).toInt() != 0
                val createdAt = cursor.getLong(createdAtIdx)
                val updatedAt = cursor.getLong(updatedAtIdx)
                // `custom_theme` and `origin` are the only nullable columns in this mapping. The
                // rest are read directly.
                val origin = if (cursor.isNull(originIdx)) null else cursor.getText(originIdx)
                result.add(
                    UserAffirmationEntity(
                        id = id,
                        userId = userId,
                        text = text,
                        perspective = perspective,
                        uxCategory = uxCategory,
                        customTheme = customTheme,
                        isActive = isActive,
                        createdAt = createdAt,
                        updatedAt = updatedAt,
                        origin = origin
                    )
                )
            }
            // The result keeps the newest-first order from the SQL.
            result
        } finally {
            cursor.close()
        }
    }

    /**
     * Index 13 maps to this helper. It lists all of the user's affirmations, active or not, newest
     * `created_at` first.
     */
    private fun queryAffirmationsForUser(connection: Any?): Any? {
        val source = connection as SQLiteConnection
        val cursor = source.prepare("SELECT * FROM user_affirmations WHERE user_id = ? ORDER BY created_at DESC")
        return try {
            cursor.bindText(1, argValue)
            val idIdx = getColumnIndexOrThrow(cursor, "id")
            val userIdIdx = getColumnIndexOrThrow(cursor, "user_id")
            val textIdx = getColumnIndexOrThrow(cursor, "text")
            val perspectiveIdx = getColumnIndexOrThrow(cursor, "perspective")
            val uxCategoryIdx = getColumnIndexOrThrow(cursor, "ux_category")
            val customThemeIdx = getColumnIndexOrThrow(cursor, "custom_theme")
            val isActiveIdx = getColumnIndexOrThrow(cursor, "is_active")
            val createdAtIdx = getColumnIndexOrThrow(cursor, "created_at")
            val updatedAtIdx = getColumnIndexOrThrow(cursor, "updated_at")
            val originIdx = getColumnIndexOrThrow(cursor, "origin")
            val result = ArrayList<UserAffirmationEntity>()
            while (cursor.step()) {
                val id = cursor.getText(idIdx)
                val userId = cursor.getText(userIdIdx)
                val text = cursor.getText(textIdx)
                val perspective = cursor.getText(perspectiveIdx)
                val uxCategory = cursor.getText(uxCategoryIdx)
                val customTheme = if (cursor.isNull(customThemeIdx)) null else cursor.getText(customThemeIdx)
                // The flag is true for any nonzero stored value, so inactive rows give false.
                val isActive = cursor.getLong(isActiveIdx).toInt() != 0
                val createdAt = cursor.getLong(createdAtIdx)
                val updatedAt = cursor.getLong(updatedAtIdx)
                val origin = if (cursor.isNull(originIdx)) null else cursor.getText(originIdx)
                result.add(
                    UserAffirmationEntity(
                        id = id,
                        userId = userId,
                        text = text,
                        perspective = perspective,
                        uxCategory = uxCategory,
                        customTheme = customTheme,
                        isActive = isActive,
                        createdAt = createdAt,
                        updatedAt = updatedAt,
                        origin = origin
                    )
                )
            }
            // An unknown user yields an empty list.
            result
        } finally {
            cursor.close()
        }
    }

    /**
     * Index 14 maps to this helper. Its statement and mapping match `queryActiveAffirmations`, so
     * it returns active affirmations newest first.
     */
    private fun queryActiveAffirmationsByCreated(connection: Any?): Any? {
        val source = connection as SQLiteConnection
        val cursor = source.prepare("SELECT * FROM user_affirmations WHERE user_id = ? AND is_active = 1 ORDER BY created_at DESC")
        return try {
            cursor.bindText(1, argValue)
            val idIdx = getColumnIndexOrThrow(cursor, "id")
            val userIdIdx = getColumnIndexOrThrow(cursor, "user_id")
            val textIdx = getColumnIndexOrThrow(cursor, "text")
            val perspectiveIdx = getColumnIndexOrThrow(cursor, "perspective")
            val uxCategoryIdx = getColumnIndexOrThrow(cursor, "ux_category")
            val customThemeIdx = getColumnIndexOrThrow(cursor, "custom_theme")
            val isActiveIdx = getColumnIndexOrThrow(cursor, "is_active")
            val createdAtIdx = getColumnIndexOrThrow(cursor, "created_at")
            val updatedAtIdx = getColumnIndexOrThrow(cursor, "updated_at")
            val originIdx = getColumnIndexOrThrow(cursor, "origin")
            val result = ArrayList<UserAffirmationEntity>()
            while (cursor.step()) {
                val id = cursor.getText(idIdx)
                val userId = cursor.getText(userIdIdx)
                val text = cursor.getText(textIdx)
                val perspective = cursor.getText(perspectiveIdx)
                val uxCategory = cursor.getText(uxCategoryIdx)
                val customTheme = if (cursor.isNull(customThemeIdx)) null else cursor.getText(customThemeIdx)
                // Every row here passed `is_active = 1`, so the flag is true.
                val isActive = cursor.getLong(isActiveIdx).toInt() != 0
                val createdAt = cursor.getLong(createdAtIdx)
                val updatedAt = cursor.getLong(updatedAtIdx)
                val origin = if (cursor.isNull(originIdx)) null else cursor.getText(originIdx)
                result.add(
                    UserAffirmationEntity(
                        id = id,
                        userId = userId,
                        text = text,
                        perspective = perspective,
                        uxCategory = uxCategory,
                        customTheme = customTheme,
                        isActive = isActive,
                        createdAt = createdAt,
                        updatedAt = updatedAt,
                        origin = origin
                    )
                )
            }
            // The list keeps the `created_at DESC` order.
            result
        } finally {
            cursor.close()
        }
    }

    /**
     * Index 15 maps to this helper. It looks up one user affirmation by `id`, regardless of user
     * or active state.
     */
    private fun queryAffirmationById(connection: Any?): Any? {
        val source = connection as SQLiteConnection
        val cursor = source.prepare("SELECT * FROM user_affirmations WHERE id = ?")
        return try {
            cursor.bindText(1, argValue)
            val idIdx = getColumnIndexOrThrow(cursor, "id")
            val userIdIdx = getColumnIndexOrThrow(cursor, "user_id")
            val textIdx = getColumnIndexOrThrow(cursor, "text")
            val perspectiveIdx = getColumnIndexOrThrow(cursor, "perspective")
            val uxCategoryIdx = getColumnIndexOrThrow(cursor, "ux_category")
            val customThemeIdx = getColumnIndexOrThrow(cursor, "custom_theme")
            val isActiveIdx = getColumnIndexOrThrow(cursor, "is_active")
            val createdAtIdx = getColumnIndexOrThrow(cursor, "created_at")
            val updatedAtIdx = getColumnIndexOrThrow(cursor, "updated_at")
            val originIdx = getColumnIndexOrThrow(cursor, "origin")
            // Only the first row is mapped. No row returns null, which the caller sees as a
            // missing affirmation.
            if (cursor.step()) {
                val id = cursor.getText(idIdx)
                val userId = cursor.getText(userIdIdx)
                val text = cursor.getText(textIdx)
                val perspective = cursor.getText(perspectiveIdx)
                val uxCategory = cursor.getText(uxCategoryIdx)
                val customTheme = if (cursor.isNull(customThemeIdx)) null else cursor.getText(customThemeIdx)
                val isActive = cursor.getLong(isActiveIdx).toInt() != 0
                val createdAt = cursor.getLong(createdAtIdx)
                val updatedAt = cursor.getLong(updatedAtIdx)
                val origin = if (cursor.isNull(originIdx)) null else cursor.getText(originIdx)
                UserAffirmationEntity(
                    id = id,
                    userId = userId,
                    text = text,
                    perspective = perspective,
                    uxCategory = uxCategory,
                    customTheme = customTheme,
                    isActive = isActive,
                    createdAt = createdAt,
                    updatedAt = updatedAt,
                    origin = origin
                )
            } else {
                // Null is the not-found result here as well.
                null
            }
        } finally {
            cursor.close()
        }
    }

    /**
     * Index 18 maps to this helper. It lists all of the user's affirmations newest first, with the
     * same statement and mapping as `queryAffirmationsForUser`.
     */
    private fun queryAffirmationsForUserSorted(connection: Any?): Any? {
        val source = connection as SQLiteConnection
        val cursor = source.prepare("SELECT * FROM user_affirmations WHERE user_id = ? ORDER BY created_at DESC")
        return try {
            cursor.bindText(1, argValue)
            val idIdx = getColumnIndexOrThrow(cursor, "id")
            val userIdIdx = getColumnIndexOrThrow(cursor, "user_id")
            val textIdx = getColumnIndexOrThrow(cursor, "text")
            val perspectiveIdx = getColumnIndexOrThrow(cursor, "perspective")
            val uxCategoryIdx = getColumnIndexOrThrow(cursor, "ux_category")
            val customThemeIdx = getColumnIndexOrThrow(cursor, "custom_theme")
            val isActiveIdx = getColumnIndexOrThrow(cursor, "is_active")
            val createdAtIdx = getColumnIndexOrThrow(cursor, "created_at")
            val updatedAtIdx = getColumnIndexOrThrow(cursor, "updated_at")
            val originIdx = getColumnIndexOrThrow(cursor, "origin")
            val result = ArrayList<UserAffirmationEntity>()
            while (cursor.step()) {
                val id = cursor.getText(idIdx)
                val userId = cursor.getText(userIdIdx)
                val text = cursor.getText(textIdx)
                val perspective = cursor.getText(perspectiveIdx)
                val uxCategory = cursor.getText(uxCategoryIdx)
                val customTheme = if (cursor.isNull(customThemeIdx)) null else cursor.getText(customThemeIdx)
                val isActive = cursor.getLong(isActiveIdx).toInt() != 0
                val createdAt = cursor.getLong(createdAtIdx)
                val updatedAt = cursor.getLong(updatedAtIdx)
                val origin = if (cursor.isNull(originIdx)) null else cursor.getText(originIdx)
                result.add(
                    UserAffirmationEntity(
                        id = id,
                        userId = userId,
                        text = text,
                        perspective = perspective,
                        uxCategory = uxCategory,
                        customTheme = customTheme,
                        isActive = isActive,
                        createdAt = createdAt,
                        updatedAt = updatedAt,
                        origin = origin
                    )
                )
            }
            // An empty list is the result for a user with no affirmations.
            result
        } finally {
            cursor.close()
        }
    }

    /**
     * Index 19 maps to this helper. It returns only id, category and active flag for each of the
     * user's affirmations, in unspecified order, as `UserAffirmationChipColumns`.
     */
    private fun queryAffirmationSummaries(connection: Any?): Any? {
        val source = connection as SQLiteConnection
        val cursor = source.prepare(
        """
        SELECT id, ux_category AS uxCategory, is_active AS isActive
        FROM user_affirmations
        WHERE user_id = ?
        """
        )
        return try {
            cursor.bindText(1, argValue)
            val result = ArrayList<UserAffirmationChipColumns>()
            while (cursor.step()) {
                // Reads use fixed positions 0, 1 and 2, which follow the SELECT list. The aliases
                // are not used to find columns, so changing the order of the SELECT list changes
                // which field gets which value.
                val id = cursor.getText(0)
                val uxCategory = cursor.getText(1)
                // Any nonzero stored `is_active` maps to true.
                val isActive = cursor.getLong(2).toInt() != 0
                result.add(
                    UserAffirmationChipColumns(
                        id = id,
                        uxCategory = uxCategory,
                        isActive = isActive
                    )
                )
            }
            result
        } finally {
            cursor.close()
        }
    }

    /**
     * Index 20 maps to this helper. It counts the user's rows with stored `is_active` equal to 1.
     */
    private fun countActiveAffirmations(connection: Any?): Any? {
        val source = connection as SQLiteConnection
        val cursor = source.prepare("SELECT COUNT(*) FROM user_affirmations WHERE user_id = ? AND is_active = 1")
        return try {
            cursor.bindText(1, argValue)
            // `COUNT(*)` returns one row even for an unknown user, giving 0. The fallback covers
            // only a failed step.
            if (cursor.step()) cursor.getLong(0).toInt() else 0
        } finally {
            cursor.close()
        }
    }

    /**
     * Index 27 maps to this helper. It returns one `WeightEntry` per override row for the user,
     * pairing the affirmation id with its frequency weight, in unspecified order.
     */
    private fun queryOverrideWeights(connection: Any?): Any? {
        val source = connection as SQLiteConnection
        val cursor = source.prepare(
        """
        SELECT affirmation_id, frequency_weight 
        FROM user_affirmation_overrides 
        WHERE user_id = ?
    """
        )
        return try {
            cursor.bindText(1, argValue)
            val list = ArrayList<WeightEntry>()
            while (cursor.step()) {
                val affirmationId = cursor.getText(0)
                // The REAL value is read as a `Double` and narrowed to `Float`, so precision
                // beyond single precision is lost. For example, 0.1 becomes the nearest `Float`.
                val frequency = cursor.getDouble(1).toFloat()
                list.add(WeightEntry(affirmationId, frequency))
            }
            list
        } finally {
            cursor.close()
        }
    }

    /**
     * Index 21 maps to this helper. It counts the user's recordings whose `kind` is not `'alarm'`.
     */
    private fun countUserRecordings(connection: Any?): Any? {
        val source = connection as SQLiteConnection
        // In SQL, `NULL != 'alarm'` is not true, so recordings with a null `kind` are also left
        // out of this count.
        val cursor = source.prepare("SELECT COUNT(*) FROM user_recordings WHERE user_id = ? AND kind != 'alarm'")
        return try {
            cursor.bindText(1, argValue)
            // The count is narrowed to `Int`, and the fallback of 0 applies only when no row is
            // stepped.
            if (cursor.step()) cursor.getLong(0).toInt() else 0
        } finally {
            cursor.close()
        }
    }

    /**
     * Index 23 maps to this helper. It looks up the profile row for one user and returns a
     * `UserProfileEntity`, or null when there is none.
     */
    private fun queryUserProfile(connection: Any?): Any? {
        val source = connection as SQLiteConnection
        val cursor = source.prepare("SELECT * FROM user_profile WHERE user_id = ?")
        return try {
            cursor.bindText(1, argValue)
            val userIdIdx = getColumnIndexOrThrow(cursor, "user_id")
            val displayNameIdx = getColumnIndexOrThrow(cursor, "display_name")
            val genderIdx = getColumnIndexOrThrow(cursor, "gender")
            val worldviewIdx = getColumnIndexOrThrow(cursor, "worldview")
            val voicePreferenceIdx = getColumnIndexOrThrow(cursor, "i_voice_preference")
            val encryptRecordingsIdx = getColumnIndexOrThrow(cursor, "encrypt_recordings")
            val createdAtIdx = getColumnIndexOrThrow(cursor, "created_at")
            val updatedAtIdx = getColumnIndexOrThrow(cursor, "updated_at")
            // Only the first matching row is used.
            if (cursor.step()) {
                val userId = cursor.getText(userIdIdx)
                val displayName = if (cursor.isNull(displayNameIdx)) null else cursor.getText(displayNameIdx)
                val gender = if (cursor.isNull(genderIdx)) null else cursor.getText(genderIdx)
                val worldview = cursor.getText(worldviewIdx)
                val voicePreference = cursor.getText(voicePreferenceIdx)
                // The encryption flag is true for any nonzero stored value.
                val encryptRecordings = cursor.getLong(encryptRecordingsIdx).toInt() != 0
                // Both timestamps are nullable in the profile, unlike in the affirmation mappings
                // above.
                val createdAt = if (cursor.isNull(createdAtIdx)) null else cursor.getLong(createdAtIdx)
                val updatedAt = if (cursor.isNull(updatedAtIdx)) null else cursor.getLong(updatedAtIdx)
                UserProfileEntity(
                    userId = userId,
                    displayName = displayName,
                    gender = gender,
                    worldview = worldview,
                    iVoicePreference = voicePreference,
                    encryptRecordings = encryptRecordings,
                    createdAt = createdAt,
                    updatedAt = updatedAt
                )
            } else {
                // A user with no profile row yields null.
                null
            }
        } finally {
            cursor.close()
        }
    }

    /**
     * Index 24 maps to this helper. It lists the `created_at` of each non-alarm recording for the
     * user, in unspecified order.
     */
    private fun queryRecordingTimestamps(connection: Any?): Any? {
        val source = connection as SQLiteConnection
        // `created_at IS NOT NULL` keeps nulls out of the `Long` list, and the `kind != 'alarm'`
        // test also drops rows with a null `kind`.
        val cursor = source.prepare(
        """
        SELECT created_at FROM user_recordings
        WHERE user_id = ? AND kind != 'alarm' AND created_at IS NOT NULL
    """
        )
        return try {
            cursor.bindText(1, argValue)
            val list = ArrayList<Long>()
            while (cursor.step()) {
                // Each value is read as a 64-bit timestamp with no null check, which relies on the
                // SQL filter above.
                list.add(cursor.getLong(0))
            }
            list
        } finally {
            cursor.close()
        }
    }

    /**
     * Index 25 maps to this helper. It returns every override row for the user as a
     * `UserOverrideEntity`, in unspecified order.
     */
    private fun queryAffirmationOverrides(connection: Any?): Any? {
        val source = connection as SQLiteConnection
        val cursor = source.prepare(
        """
        SELECT * FROM user_affirmation_overrides 
        WHERE user_id = ?
    """
        )
        return try {
            cursor.bindText(1, argValue)
            val userIdIdx = getColumnIndexOrThrow(cursor, "user_id")
            val affirmationIdIdx = getColumnIndexOrThrow(cursor, "affirmation_id")
            val enabledIdx = getColumnIndexOrThrow(cursor, "enabled")
            val frequencyWeightIdx = getColumnIndexOrThrow(cursor, "frequency_weight")
            val list = ArrayList<UserOverrideEntity>()
            while (cursor.step()) {
                val userId = cursor.getText(userIdIdx)
                val affirmationId = cursor.getText(affirmationIdIdx)
                // `enabled` is true for any nonzero stored value.
                val enabled = cursor.getLong(enabledIdx).toInt() != 0
                // The weight is read as a `Double` and narrowed to `Float`, as in
                // `queryOverrideWeights`.
                val frequencyWeight = cursor.getDouble(frequencyWeightIdx).toFloat()
                // The constructor is called positionally, so its argument order must match the
                // parameter order of `UserOverrideEntity`.
                list.add(UserOverrideEntity(userId, affirmationId, enabled, frequencyWeight))
            }
            list
        } finally {
            cursor.close()
        }
    }

    /**
     * Index 26 maps to this helper. It lists each distinct affirmation id that the user has at
     * least one non-alarm recording for.
     */
    private fun queryRecordedAffirmationIds(connection: Any?): Any? {
        val source = connection as SQLiteConnection
        val cursor = source.prepare(
        """
        SELECT DISTINCT affirmation_id FROM user_recordings
        WHERE user_id = ? AND kind != 'alarm' AND affirmation_id IS NOT NULL
    """
        )
        return try {
            cursor.bindText(1, argValue)
            // The element type allows null, but the `affirmation_id IS NOT NULL` filter means each
            // element comes from a non-null stored value.
            val list = ArrayList<String?>()
            while (cursor.step()) {
                list.add(cursor.getText(0))
            }
            list
        } finally {
            cursor.close()
        }
    }

    /**
     * Index 28 maps to this helper. It lists the user's non-alarm recordings, newest `created_at`
     * first, as `UserRecordingEntity` objects.
     */
    private fun queryUserRecordings(connection: Any?): Any? {
        val source = connection as SQLiteConnection
        // Recordings with a null `kind` fail `kind != 'alarm'` and are left out, matching the
        // count in `countUserRecordings`.
        val cursor = source.prepare("SELECT * FROM user_recordings WHERE user_id = ? AND kind != 'alarm' ORDER BY created_at DESC")
        return try {
            cursor.bindText(1, argValue)
            // Columns are resolved by name against `SELECT *`, and a missing one throws before any
            // row is read.
            val idIdx = getColumnIndexOrThrow(cursor, "id")
            val userIdIdx = getColumnIndexOrThrow(cursor, "user_id")
            val affirmationIdIdx = getColumnIndexOrThrow(cursor, "affirmation_id")
            val customTextIdx = getColumnIndexOrThrow(cursor, "custom_text")
            val perspectiveIdx = getColumnIndexOrThrow(cursor, "perspective")
            val filePathIdx = getColumnIndexOrThrow(cursor, "file_path")
            val durationMsIdx = getColumnIndexOrThrow(cursor, "duration_ms")
            val createdAtIdx = getColumnIndexOrThrow(cursor, "created_at")
            val rmsDbIdx = getColumnIndexOrThrow(cursor, "rms_db")
            val peakDbIdx = getColumnIndexOrThrow(cursor, "peak_db")
            val gainAdjustmentDbIdx = getColumnIndexOrThrow(cursor, "gain_adjustment_db")
            val sampleRateIdx = getColumnIndexOrThrow(cursor, "sample_rate")
            val overrideActiveIdx = getColumnIndexOrThrow(cursor, "override_active")
            val kindIdx = getColumnIndexOrThrow(cursor, "kind")
            val result = ArrayList<UserRecordingEntity>()
            while (cursor.step()) {
                val id = cursor.getText(idIdx)
                val userId = cursor.getText(userIdIdx)
                val affirmationId = if (cursor.isNull(affirmationIdIdx)) null else cursor.getText(affirmationIdIdx)
                val customText = if (cursor.isNull(customTextIdx)) null else cursor.getText(customTextIdx)
                val perspective = cursor.getText(perspectiveIdx)
                val filePath = cursor.getText(filePathIdx)
                // Duration and sample rate are nullable here and narrowed to `Int` only when
                // present. A stored NULL stays null rather than becoming 0.
                val durationMs = if (cursor.isNull(durationMsIdx)) null else cursor.getLong(durationMsIdx).toInt()
                val createdAt = if (cursor.isNull(createdAtIdx)) null else cursor.getLong(createdAtIdx)
                // The three decibel values are read as `Double` and narrowed to `Float`, with null
                // preserved for missing measurements.
                val rmsDb = if (cursor.isNull(rmsDbIdx)) null else cursor.getDouble(rmsDbIdx).toFloat()
                val peakDb = if (cursor.isNull(peakDbIdx)) null else cursor.getDouble(peakDbIdx).toFloat()
                val gainAdjustmentDb = if (cursor.isNull(gainAdjustmentDbIdx)) null else cursor.getDouble(gainAdjustmentDbIdx).toFloat()
                val sampleRate = if (cursor.isNull(sampleRateIdx)) null else cursor.getLong(sampleRateIdx).toInt()
                // `override_active` is true for any nonzero stored value.
                val overrideActive = cursor.getLong(overrideActiveIdx).toInt() != 0
                // `kind` is read without a null check. Rows with a null `kind` never reach here
                // because of the SQL filter.
                val kind = cursor.getText(kindIdx)
                result.add(
                    UserRecordingEntity(
                        id = id,
                        userId = userId,
                        affirmationId = affirmationId,
                        customText = customText,
                        perspective = perspective,
                        filePath = filePath,
                        durationMs = durationMs,
                        createdAt = createdAt,
                        rmsDb = rmsDb,
                        peakDb = peakDb,
                        gainAdjustmentDb = gainAdjustmentDb,
                        sampleRate = sampleRate,
                        overrideActive = overrideActive,
                        kind = kind
                    )
                )
            }
            // The list keeps the `created_at DESC` order from the SQL, and is empty when the user
            // has no matching recordings.
            result
        } finally {
            cursor.close()
        }
    }
}
