/*
 * Runs a fixed set of SQLite reads and turns each result into entity lists, small row objects,
 * string lists or single counts, and also reads three properties from a RecordingCollectionChip
 * without touching the database. invoke switches on the queryIndex fixed at construction. Indexes
 * 0 to 15 do their work inline, 16 to 26 delegate to the private helpers above it, and 27 onward
 * read the chip. Every database path follows the same steps: cast the input, prepare one
 * statement, resolve column positions, step through the rows, build objects, and close the
 * statement in a finally block. The class holds no state besides queryIndex, so an instance can be
 * invoked again and again with a new connection each time.
 */
package app.data.dao

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.recording2.RecordingCollectionChip
import com.velroren.sdk.android.data.db.AffirmationEntity
import com.velroren.sdk.android.data.db.BundleInstallEntity
import com.velroren.sdk.android.data.db.HarmonyPairEntity
import com.velroren.sdk.android.data.db.MusicInstallEntity
import com.velroren.sdk.android.data.db.PendingCollectionEntity
import com.velroren.sdk.android.data.db.SessionRecordEntity
import com.velroren.sdk.android.data.db.UxCategoryEntity

/**
 * A function object that runs one fixed read, selected by queryIndex on every call. Indexes 0 to
 * 26 need a SQLiteConnection as input, and 27, 28 and all other values need a RecordingCollectionChip.
 * A wrong input type fails with ClassCastException at the cast, before any cursor is opened. The
 * result is Any?, so each caller must know which list or Int type its index yields.
 */
@Suppress("MemberVisibilityCanBePrivate", "unused")
class LibraryQuery(val queryIndex: Int) : (Any?) -> Any? {

    /**
     * Backs index 16. It lists the music installs whose status equals 'DOWNLOADING', with the most
     * recent updated_at first, as MusicInstallEntity objects. When nothing matches, including on
     * an empty table, the result is an empty list, never null.
     */
    private fun getDownloadingMusicInstalls(input: Any?): Any? {
                val _conn = input as SQLiteConnection
                    // '=' compares with SQLite's default BINARY collation, so the match is
                    // case-sensitive: a row whose status is 'downloading' in lower case is not
                    // returned.
                    val _sql = "SELECT * FROM music_installs WHERE status = 'DOWNLOADING' ORDER BY updated_at DESC"
                    // Once prepare succeeds, the statement must be closed. The finally block below
                    // does this whether the method returns normally or throws partway through the
                    // loop.
                    val _cursor = _conn.prepare(_sql)
                    try {
                        // SELECT * gives no fixed column order, so each position is looked up once
                        // by name before the first step and reused for every row.
                        // getColumnIndexOrThrow throws if a name is absent, and the statement is
                        // still closed by the finally.
                        val _cursorIndexOfTrackId = getColumnIndexOrThrow(_cursor, "track_id")
                      val _cursorIndexOfStatus = getColumnIndexOrThrow(_cursor, "status")
                      val _cursorIndexOfProgressPercent = getColumnIndexOrThrow(_cursor, "progress_percent")
                      val _cursorIndexOfFilePath = getColumnIndexOrThrow(_cursor, "file_path")
                      val _cursorIndexOfFileSizeDownloaded = getColumnIndexOrThrow(_cursor, "file_size_downloaded")
                      val _cursorIndexOfFileSizeTotal = getColumnIndexOrThrow(_cursor, "file_size_total")
                      val _cursorIndexOfRetryCount = getColumnIndexOrThrow(_cursor, "retry_count")
                      val _cursorIndexOfErrorMessage = getColumnIndexOrThrow(_cursor, "error_message")
                      val _cursorIndexOfInstalledAt = getColumnIndexOrThrow(_cursor, "installed_at")
                      val _cursorIndexOfUpdatedAt = getColumnIndexOrThrow(_cursor, "updated_at")
                        // The rows are collected into a fresh mutable list, so each call returns
                        // its own list and shares nothing with earlier calls.
                        val _result = mutableListOf<MusicInstallEntity>()
                        // step() advances to the next row and returns false after the last one, so
                        // a query that matches no rows skips the loop body entirely.
                        while (_cursor.step()) {
                            val _item: MusicInstallEntity
                            val _tmpTrackId: String
                            // Fields that are non-null in Kotlin, such as track_id and status, are
                            // read with no isNull check, so the mapping depends on those columns
                            // holding a value in every matching row.
                            _tmpTrackId = _cursor.getText(_cursorIndexOfTrackId)
                            val _tmpStatus: String
                            _tmpStatus = _cursor.getText(_cursorIndexOfStatus)
                            val _tmpProgressPercent: Int
                            // The column value is read as a 64-bit Long and narrowed with toInt(),
                            // which keeps only the low 32 bits. For example, 4294967396 (2^32 +
                            // 100) would become 100.
                            _tmpProgressPercent = _cursor.getLong(_cursorIndexOfProgressPercent).toInt()
                            // A nullable column is checked with isNull first, so a NULL file_path
                            // becomes Kotlin null rather than an empty string or a default.
                            val _tmpFilePath: String?
                            if (_cursor.isNull(_cursorIndexOfFilePath)) {
                                _tmpFilePath = null
                            } else {
                                _tmpFilePath = _cursor.getText(_cursorIndexOfFilePath)
                            }
                            val _tmpFileSizeDownloaded: Long
                            // Both file sizes stay Long with no narrowing, so sizes beyond
                            // Int.MAX_VALUE (2147483647 bytes) keep their full value.
                            _tmpFileSizeDownloaded = _cursor.getLong(_cursorIndexOfFileSizeDownloaded)
                            val _tmpFileSizeTotal: Long
                            _tmpFileSizeTotal = _cursor.getLong(_cursorIndexOfFileSizeTotal)
                            val _tmpRetryCount: Int
                            _tmpRetryCount = _cursor.getLong(_cursorIndexOfRetryCount).toInt()
                            val _tmpErrorMessage: String?
                            if (_cursor.isNull(_cursorIndexOfErrorMessage)) {
                                _tmpErrorMessage = null
                            } else {
                                _tmpErrorMessage = _cursor.getText(_cursorIndexOfErrorMessage)
                            }
                            val _tmpInstalledAt: Long
                            _tmpInstalledAt = _cursor.getLong(_cursorIndexOfInstalledAt)
                            val _tmpUpdatedAt: Long
                            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt)
                            // The arguments are passed by position. Their order must match
                            // MusicInstallEntity's parameter order exactly, and swapping two
                            // values of the same type, such as installed_at and updated_at, would
                            // still compile.
                            _item = MusicInstallEntity(_tmpTrackId,_tmpStatus,_tmpProgressPercent,_tmpFilePath,_tmpFileSizeDownloaded,_tmpFileSizeTotal,_tmpRetryCount,_tmpErrorMessage,_tmpInstalledAt,_tmpUpdatedAt)
                            _result.add(_item)
                        }
                        // Returning inside try means the finally runs only after the list is fully
                        // built, so the statement is closed before the caller ever sees the
                        // result.
                        return _result
                    } finally {
                        _cursor.close()
                    }
    }

    /**
     * Backs index 17. It returns every row of pending_collections as PendingCollectionEntity
     * objects. The query has no WHERE and no ORDER BY, so the order of the list is whatever SQLite
     * yields.
     */
    private fun getPendingCollections(input: Any?): Any? {
                val _conn = input as SQLiteConnection
                    val _sql = "SELECT * FROM pending_collections"
                    val _cursor = _conn.prepare(_sql)
                    try {
                        // The six column positions are looked up by name first, because SELECT *
                        // does not fix where each column lands.
                        val _cursorIndexOfBundleId = getColumnIndexOrThrow(_cursor, "bundle_id")
                      val _cursorIndexOfManifestJson = getColumnIndexOrThrow(_cursor, "manifest_json")
                      val _cursorIndexOfAudioExtractedAt = getColumnIndexOrThrow(_cursor, "audio_extracted_at")
                      val _cursorIndexOfArtworkExtractedAt = getColumnIndexOrThrow(_cursor, "artwork_extracted_at")
                      val _cursorIndexOfCeDeltaParsedAt = getColumnIndexOrThrow(_cursor, "ce_delta_parsed_at")
                      val _cursorIndexOfCreatedAt = getColumnIndexOrThrow(_cursor, "created_at")
                        val _result = mutableListOf<PendingCollectionEntity>()
                        while (_cursor.step()) {
                            val _item: PendingCollectionEntity
                            val _tmpBundleId: String
                            _tmpBundleId = _cursor.getText(_cursorIndexOfBundleId)
                            val _tmpManifestJson: String
                            _tmpManifestJson = _cursor.getText(_cursorIndexOfManifestJson)
                            // Each of the three nullable timestamps is read as a Long only when
                            // the column is not NULL. This keeps a stored 0 and a missing value
                            // apart: 0 maps to 0L and NULL maps to null.
                            val _tmpAudioExtractedAt: Long?
                            if (_cursor.isNull(_cursorIndexOfAudioExtractedAt)) {
                                _tmpAudioExtractedAt = null
                            } else {
                                _tmpAudioExtractedAt = _cursor.getLong(_cursorIndexOfAudioExtractedAt)
                            }
                            val _tmpArtworkExtractedAt: Long?
                            if (_cursor.isNull(_cursorIndexOfArtworkExtractedAt)) {
                                _tmpArtworkExtractedAt = null
                            } else {
                                _tmpArtworkExtractedAt = _cursor.getLong(_cursorIndexOfArtworkExtractedAt)
                            }
                            val _tmpCeDeltaParsedAt: Long?
                            if (_cursor.isNull(_cursorIndexOfCeDeltaParsedAt)) {
                                _tmpCeDeltaParsedAt = null
                            } else {
                                _tmpCeDeltaParsedAt = _cursor.getLong(_cursorIndexOfCeDeltaParsedAt)
                            }
                            val _tmpCreatedAt: Long
                            // created_at is the only timestamp here typed as non-null, so it is
                            // read directly with no NULL check.
                            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt)
                            // The arguments follow PendingCollectionEntity's parameter order: id,
                            // manifest text, the three nullable timestamps, then created_at.
                            _item = PendingCollectionEntity(_tmpBundleId,_tmpManifestJson,_tmpAudioExtractedAt,_tmpArtworkExtractedAt,_tmpCeDeltaParsedAt,_tmpCreatedAt)
                            _result.add(_item)
                        }
                        return _result
                    } finally {
                        _cursor.close()
                    }
    }

    /**
     * Backs index 18. It returns one HarmonyCountRow per affirmation id that has at least one
     * harmony pair with a non-empty file path. For example, pairs (a1,'x'), (a1,'y'), (a1,''),
     * (a2,'z') give [a1→2, a2→1].
     */
    private fun getHarmonyCountsByAffirmation(input: Any?): Any? {
                val _conn = input as SQLiteConnection
                    // The condition file_path != '' also drops rows whose file_path is NULL,
                    // because comparing NULL yields NULL, which is not true. The IS NOT NULL
                    // filter keeps every group key non-null, which matches the non-null read of
                    // column 0 below.
                    val _sql = "\n        SELECT affirmation_id, COUNT(*) as harmony_count\n        FROM harmony_pairs\n        WHERE affirmation_id IS NOT NULL AND file_path != ''\n        GROUP BY affirmation_id\n    "
                    val _cursor = _conn.prepare(_sql)
                    try {
                        // The grouping query has no ORDER BY, so the order of the groups in the
                        // list is not set by the SQL.
                        val _result = mutableListOf<HarmonyCountRow>()
                        while (_cursor.step()) {
                            val _item: HarmonyCountRow
                            val _tmpAffirmationId: String
                            // Columns are read by position because the SELECT lists them
                            // explicitly: 0 is affirmation_id and 1 is the harmony_count alias.
                            // Reordering the SELECT would shift these reads.
                            _tmpAffirmationId = _cursor.getText(0)
                            val _tmpHarmonyCount: Int
                            // The COUNT(*) value is narrowed from Long to Int with toInt().
                            _tmpHarmonyCount = _cursor.getLong(1).toInt()
                            _item = HarmonyCountRow(_tmpAffirmationId,_tmpHarmonyCount)
                            _result.add(_item)
                        }
                        return _result
                    } finally {
                        _cursor.close()
                    }
    }

    /**
     * Backs index 21. It counts the segments whose is_placeholder equals 0. Rows where
     * is_placeholder is NULL or any non-zero value are not counted: with values 0, 0, 1 and NULL
     * the result is 2.
     */
    private fun countNonPlaceholderSegments(input: Any?): Any? {
                val _conn = input as SQLiteConnection
                    val _sql = "SELECT COUNT(*) FROM segments WHERE is_placeholder = 0"
                    val _cursor = _conn.prepare(_sql)
                    try {
                        val _result: Int
                        // COUNT(*) with no GROUP BY always yields exactly one row, 0 for an empty
                        // table, so the else branch only covers a statement that unexpectedly
                        // produces no row.
                        if (_cursor.step()) {
                            _result = _cursor.getLong(0).toInt()
                        } else {
                            _result = 0
                        }
                        return _result
                    } finally {
                        _cursor.close()
                    }
    }

    /**
     * Backs index 19. It returns each distinct voice once, sorted ascending with the default
     * BINARY comparison, which orders by character codes. For example 'PM', 'FF', 'ff', 'FF'
     * becomes ['FF', 'PM', 'ff'].
     */
    private fun getDistinctVoices(input: Any?): Any? {
                val _conn = input as SQLiteConnection
                    val _sql = "SELECT DISTINCT voice FROM segments ORDER BY voice"
                    val _cursor = _conn.prepare(_sql)
                    try {
                        val _result = mutableListOf<String>()
                        while (_cursor.step()) {
                            val _item: String
                            // Column 0 is the only column selected, and it is read as non-null
                            // text.
                            _item = _cursor.getText(0)
                            _result.add(_item)
                        }
                        return _result
                    } finally {
                        _cursor.close()
                    }
    }

    /**
     * Backs index 20. It returns only the harmony pairs whose affirmation_id is NULL, so every
     * entity in this list has a null affirmation id. The list is ordered by quality, descending.
     */
    private fun getUnaffirmedHarmonyPairs(input: Any?): Any? {
                val _conn = input as SQLiteConnection
                    // quality is read as a String. If the stored values are text, DESC orders them
                    // by text comparison, not by rank: for example 'medium', 'low', 'high' in that
                    // order.
                    val _sql = "SELECT * FROM harmony_pairs WHERE affirmation_id IS NULL ORDER BY quality DESC"
                    val _cursor = _conn.prepare(_sql)
                    try {
                        // Fourteen column positions are resolved by name before stepping. The same
                        // lookups appear in the helper for index 23, and both must stay in step
                        // with the table's column names.
                        val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id")
                      val _cursorIndexOfVoiceA = getColumnIndexOrThrow(_cursor, "voice_a")
                      val _cursorIndexOfVoiceB = getColumnIndexOrThrow(_cursor, "voice_b")
                      val _cursorIndexOfSegmentAId = getColumnIndexOrThrow(_cursor, "segment_a_id")
                      val _cursorIndexOfSegmentBId = getColumnIndexOrThrow(_cursor, "segment_b_id")
                      val _cursorIndexOfAffirmationId = getColumnIndexOrThrow(_cursor, "affirmation_id")
                      val _cursorIndexOfFilePath = getColumnIndexOrThrow(_cursor, "file_path")
                      val _cursorIndexOfDurationMs = getColumnIndexOrThrow(_cursor, "duration_ms")
                      val _cursorIndexOfQuality = getColumnIndexOrThrow(_cursor, "quality")
                      val _cursorIndexOfSampleRate = getColumnIndexOrThrow(_cursor, "sample_rate")
                      val _cursorIndexOfSourceBundleId = getColumnIndexOrThrow(_cursor, "source_bundle_id")
                      val _cursorIndexOfActorAId = getColumnIndexOrThrow(_cursor, "actor_a_id")
                      val _cursorIndexOfActorBId = getColumnIndexOrThrow(_cursor, "actor_b_id")
                      val _cursorIndexOfChecksumSha256 = getColumnIndexOrThrow(_cursor, "checksum_sha256")
                        val _result = mutableListOf<HarmonyPairEntity>()
                        while (_cursor.step()) {
                            val _item: HarmonyPairEntity
                            val _tmpId: String
                            _tmpId = _cursor.getText(_cursorIndexOfId)
                            val _tmpVoiceA: String
                            _tmpVoiceA = _cursor.getText(_cursorIndexOfVoiceA)
                            val _tmpVoiceB: String
                            _tmpVoiceB = _cursor.getText(_cursorIndexOfVoiceB)
                            // The two segment ids are nullable and are checked with isNull, so a
                            // pair can come back with neither, one or both segment ids set.
                            val _tmpSegmentAId: String?
                            if (_cursor.isNull(_cursorIndexOfSegmentAId)) {
                                _tmpSegmentAId = null
                            } else {
                                _tmpSegmentAId = _cursor.getText(_cursorIndexOfSegmentAId)
                            }
                            val _tmpSegmentBId: String?
                            if (_cursor.isNull(_cursorIndexOfSegmentBId)) {
                                _tmpSegmentBId = null
                            } else {
                                _tmpSegmentBId = _cursor.getText(_cursorIndexOfSegmentBId)
                            }
                            val _tmpAffirmationId: String?
                            if (_cursor.isNull(_cursorIndexOfAffirmationId)) {
                                _tmpAffirmationId = null
                            } else {
                                _tmpAffirmationId = _cursor.getText(_cursorIndexOfAffirmationId)
                            }
                            // Unlike index 18, this query does not filter file_path, so pairs
                            // whose file path is an empty string are included here.
                            val _tmpFilePath: String
                            _tmpFilePath = _cursor.getText(_cursorIndexOfFilePath)
                            val _tmpDurationMs: Int
                            // duration_ms and, below, sample_rate are narrowed from Long to Int
                            // with toInt(), which keeps only the low 32 bits of each value.
                            _tmpDurationMs = _cursor.getLong(_cursorIndexOfDurationMs).toInt()
                            val _tmpQuality: String
                            _tmpQuality = _cursor.getText(_cursorIndexOfQuality)
                            val _tmpSampleRate: Int
                            _tmpSampleRate = _cursor.getLong(_cursorIndexOfSampleRate).toInt()
                            val _tmpSourceBundleId: String?
                            if (_cursor.isNull(_cursorIndexOfSourceBundleId)) {
                                _tmpSourceBundleId = null
                            } else {
                                _tmpSourceBundleId = _cursor.getText(_cursorIndexOfSourceBundleId)
                            }
                            val _tmpActorAId: String?
                            if (_cursor.isNull(_cursorIndexOfActorAId)) {
                                _tmpActorAId = null
                            } else {
                                _tmpActorAId = _cursor.getText(_cursorIndexOfActorAId)
                            }
                            val _tmpActorBId: String?
                            if (_cursor.isNull(_cursorIndexOfActorBId)) {
                                _tmpActorBId = null
                            } else {
                                _tmpActorBId = _cursor.getText(_cursorIndexOfActorBId)
                            }
                            // The checksum is nullable. A NULL column yields null here, and the
                            // value is otherwise passed through as stored.
                            val _tmpChecksumSha256: String?
                            if (_cursor.isNull(_cursorIndexOfChecksumSha256)) {
                                _tmpChecksumSha256 = null
                            } else {
                                _tmpChecksumSha256 = _cursor.getText(_cursorIndexOfChecksumSha256)
                            }
                            // The fourteen arguments are passed by position in HarmonyPairEntity's
                            // parameter order. The mapping at index 23 passes them in exactly the
                            // same order.
                            _item = HarmonyPairEntity(_tmpId,_tmpVoiceA,_tmpVoiceB,_tmpSegmentAId,_tmpSegmentBId,_tmpAffirmationId,_tmpFilePath,_tmpDurationMs,_tmpQuality,_tmpSampleRate,_tmpSourceBundleId,_tmpActorAId,_tmpActorBId,_tmpChecksumSha256)
                            _result.add(_item)
                        }
                        return _result
                    } finally {
                        _cursor.close()
                    }
    }

    /**
     * Backs index 22. It returns WarmupSegmentRow entries only for segments that have a positive
     * duration, are not placeholders, and have a non-empty file path.
     */
    private fun getPlayableSegments(input: Any?): Any? {
                val _conn = input as SQLiteConnection
                    // The AS aliases do not affect the reads below, which go by position.
                    // duration_ms > 0 also drops zero, negative and NULL durations, and file_path
                    // != '' also drops NULL paths.
                    val _sql = "\n        SELECT id, affirmation_id AS affirmationId, voice, file_path AS filePath,\n               checksum_sha256 AS checksumSha256\n        FROM segments\n        WHERE duration_ms > 0 AND is_placeholder = 0 AND file_path != ''\n    "
                    val _cursor = _conn.prepare(_sql)
                    try {
                        val _result = mutableListOf<WarmupSegmentRow>()
                        while (_cursor.step()) {
                            val _item: WarmupSegmentRow
                            val _tmpId: String
                            // The positions follow the SELECT list: 0 id, 1 affirmationId, 2
                            // voice, 3 filePath, 4 checksumSha256. affirmation_id is read as
                            // non-null here, although nothing in the WHERE clause filters it.
                            _tmpId = _cursor.getText(0)
                            val _tmpAffirmationId: String
                            _tmpAffirmationId = _cursor.getText(1)
                            val _tmpVoice: String
                            _tmpVoice = _cursor.getText(2)
                            val _tmpFilePath: String
                            _tmpFilePath = _cursor.getText(3)
                            // Position 4, the checksum, is the only column in this row type that
                            // is checked for NULL.
                            val _tmpChecksumSha256: String?
                            if (_cursor.isNull(4)) {
                                _tmpChecksumSha256 = null
                            } else {
                                _tmpChecksumSha256 = _cursor.getText(4)
                            }
                            // The five values are passed by position in WarmupSegmentRow's
                            // parameter order, matching the SELECT order.
                            _item = WarmupSegmentRow(_tmpId,_tmpAffirmationId,_tmpVoice,_tmpFilePath,_tmpChecksumSha256)
                            _result.add(_item)
                        }
                        return _result
                    } finally {
                        _cursor.close()
                    }
    }

    /**
     * Backs index 23. It uses the same columns, NULL handling and constructor order as the helper
     * for index 20, but with no WHERE clause. Its list therefore holds every pair, both with and
     * without an affirmation id, and the rows index 20 returns form a subset of it.
     */
    private fun getAllHarmonyPairs(input: Any?): Any? {
                val _conn = input as SQLiteConnection
                    // The ORDER BY quality DESC here matches index 20, so both lists use the same
                    // text ordering when quality holds text.
                    val _sql = "SELECT * FROM harmony_pairs ORDER BY quality DESC"
                    val _cursor = _conn.prepare(_sql)
                    try {
                        // The column positions are looked up by name once, before the loop. A
                        // missing column throws before any row is read.
                        val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id")
                      val _cursorIndexOfVoiceA = getColumnIndexOrThrow(_cursor, "voice_a")
                      val _cursorIndexOfVoiceB = getColumnIndexOrThrow(_cursor, "voice_b")
                      val _cursorIndexOfSegmentAId = getColumnIndexOrThrow(_cursor, "segment_a_id")
                      val _cursorIndexOfSegmentBId = getColumnIndexOrThrow(_cursor, "segment_b_id")
                      val _cursorIndexOfAffirmationId = getColumnIndexOrThrow(_cursor, "affirmation_id")
                      val _cursorIndexOfFilePath = getColumnIndexOrThrow(_cursor, "file_path")
                      val _cursorIndexOfDurationMs = getColumnIndexOrThrow(_cursor, "duration_ms")
                      val _cursorIndexOfQuality = getColumnIndexOrThrow(_cursor, "quality")
                      val _cursorIndexOfSampleRate = getColumnIndexOrThrow(_cursor, "sample_rate")
                      val _cursorIndexOfSourceBundleId = getColumnIndexOrThrow(_cursor, "source_bundle_id")
                      val _cursorIndexOfActorAId = getColumnIndexOrThrow(_cursor, "actor_a_id")
                      val _cursorIndexOfActorBId = getColumnIndexOrThrow(_cursor, "actor_b_id")
                      val _cursorIndexOfChecksumSha256 = getColumnIndexOrThrow(_cursor, "checksum_sha256")
                        val _result = mutableListOf<HarmonyPairEntity>()
                        while (_cursor.step()) {
                            val _item: HarmonyPairEntity
                            val _tmpId: String
                            _tmpId = _cursor.getText(_cursorIndexOfId)
                            val _tmpVoiceA: String
                            _tmpVoiceA = _cursor.getText(_cursorIndexOfVoiceA)
                            val _tmpVoiceB: String
                            _tmpVoiceB = _cursor.getText(_cursorIndexOfVoiceB)
                            val _tmpSegmentAId: String?
                            if (_cursor.isNull(_cursorIndexOfSegmentAId)) {
                                _tmpSegmentAId = null
                            } else {
                                _tmpSegmentAId = _cursor.getText(_cursorIndexOfSegmentAId)
                            }
                            val _tmpSegmentBId: String?
                            if (_cursor.isNull(_cursorIndexOfSegmentBId)) {
                                _tmpSegmentBId = null
                            } else {
                                _tmpSegmentBId = _cursor.getText(_cursorIndexOfSegmentBId)
                            }
                            // Because there is no filter, affirmation_id can be either null or set
                            // in this list, which is where this helper differs from index 20.
                            val _tmpAffirmationId: String?
                            if (_cursor.isNull(_cursorIndexOfAffirmationId)) {
                                _tmpAffirmationId = null
                            } else {
                                _tmpAffirmationId = _cursor.getText(_cursorIndexOfAffirmationId)
                            }
                            val _tmpFilePath: String
                            _tmpFilePath = _cursor.getText(_cursorIndexOfFilePath)
                            val _tmpDurationMs: Int
                            _tmpDurationMs = _cursor.getLong(_cursorIndexOfDurationMs).toInt()
                            val _tmpQuality: String
                            _tmpQuality = _cursor.getText(_cursorIndexOfQuality)
                            val _tmpSampleRate: Int
                            _tmpSampleRate = _cursor.getLong(_cursorIndexOfSampleRate).toInt()
                            val _tmpSourceBundleId: String?
                            if (_cursor.isNull(_cursorIndexOfSourceBundleId)) {
                                _tmpSourceBundleId = null
                            } else {
                                _tmpSourceBundleId = _cursor.getText(_cursorIndexOfSourceBundleId)
                            }
                            val _tmpActorAId: String?
                            if (_cursor.isNull(_cursorIndexOfActorAId)) {
                                _tmpActorAId = null
                            } else {
                                _tmpActorAId = _cursor.getText(_cursorIndexOfActorAId)
                            }
                            val _tmpActorBId: String?
                            if (_cursor.isNull(_cursorIndexOfActorBId)) {
                                _tmpActorBId = null
                            } else {
                                _tmpActorBId = _cursor.getText(_cursorIndexOfActorBId)
                            }
                            val _tmpChecksumSha256: String?
                            if (_cursor.isNull(_cursorIndexOfChecksumSha256)) {
                                _tmpChecksumSha256 = null
                            } else {
                                _tmpChecksumSha256 = _cursor.getText(_cursorIndexOfChecksumSha256)
                            }
                            // The fourteen arguments are passed by position and must follow
                            // HarmonyPairEntity's parameter order, just as in the helper for index
                            // 20.
                            _item = HarmonyPairEntity(_tmpId,_tmpVoiceA,_tmpVoiceB,_tmpSegmentAId,_tmpSegmentBId,_tmpAffirmationId,_tmpFilePath,_tmpDurationMs,_tmpQuality,_tmpSampleRate,_tmpSourceBundleId,_tmpActorAId,_tmpActorBId,_tmpChecksumSha256)
                            _result.add(_item)
                        }
                        return _result
                    } finally {
                        _cursor.close()
                    }
    }

    /**
     * Backs index 24. It returns the ids of segments with is_placeholder = 0. For the same data
     * its list size equals the count from index 21, since both use the same condition.
     */
    private fun getNonPlaceholderSegmentIds(input: Any?): Any? {
                val _conn = input as SQLiteConnection
                    val _sql = "SELECT id FROM segments WHERE is_placeholder = 0"
                    val _cursor = _conn.prepare(_sql)
                    try {
                        val _result = mutableListOf<String>()
                        while (_cursor.step()) {
                            val _item: String
                            // Each id is read as non-null text from the only selected column.
                            _item = _cursor.getText(0)
                            _result.add(_item)
                        }
                        return _result
                    } finally {
                        _cursor.close()
                    }
    }

    /**
     * Backs index 25. It returns the file_path of every user_recordings row, duplicates included,
     * with no ordering set by the query.
     */
    private fun getUserRecordingPaths(input: Any?): Any? {
                val _conn = input as SQLiteConnection
                    val _sql = "SELECT file_path FROM user_recordings"
                    val _cursor = _conn.prepare(_sql)
                    try {
                        val _result = mutableListOf<String>()
                        while (_cursor.step()) {
                            val _item: String
                            _item = _cursor.getText(0)
                            _result.add(_item)
                        }
                        return _result
                    } finally {
                        _cursor.close()
                    }
    }

    /**
     * Backs index 26. It lists all ux_categories ordered by sort_order, with slug breaking ties.
     * For example (2,'b'), (1,'z'), (1,'a') come back as a, z, b.
     */
    private fun getUxCategories(input: Any?): Any? {
                val _conn = input as SQLiteConnection
                    val _sql = "SELECT * FROM ux_categories ORDER BY sort_order, slug"
                    val _cursor = _conn.prepare(_sql)
                    try {
                        // The column positions are resolved once by name. The same six lookups
                        // appear in the inline code for indexes 0 and 6.
                        val _cursorIndexOfSlug = getColumnIndexOrThrow(_cursor, "slug")
                      val _cursorIndexOfDisplayName = getColumnIndexOrThrow(_cursor, "display_name")
                      val _cursorIndexOfEmoji = getColumnIndexOrThrow(_cursor, "emoji")
                      val _cursorIndexOfSortOrder = getColumnIndexOrThrow(_cursor, "sort_order")
                      val _cursorIndexOfDescription = getColumnIndexOrThrow(_cursor, "description")
                      val _cursorIndexOfArtworkPath = getColumnIndexOrThrow(_cursor, "artwork_path")
                        val _result = mutableListOf<UxCategoryEntity>()
                        while (_cursor.step()) {
                            val _item: UxCategoryEntity
                            val _tmpSlug: String
                            _tmpSlug = _cursor.getText(_cursorIndexOfSlug)
                            val _tmpDisplayName: String
                            _tmpDisplayName = _cursor.getText(_cursorIndexOfDisplayName)
                            val _tmpEmoji: String
                            _tmpEmoji = _cursor.getText(_cursorIndexOfEmoji)
                            val _tmpSortOrder: Int
                            // sort_order is narrowed from Long to Int with toInt().
                            _tmpSortOrder = _cursor.getLong(_cursorIndexOfSortOrder).toInt()
                            // description and artwork_path are the only nullable columns in this
                            // entity. Each is checked with isNull, so a category can have either,
                            // both or neither.
                            val _tmpDescription: String?
                            if (_cursor.isNull(_cursorIndexOfDescription)) {
                                _tmpDescription = null
                            } else {
                                _tmpDescription = _cursor.getText(_cursorIndexOfDescription)
                            }
                            val _tmpArtworkPath: String?
                            if (_cursor.isNull(_cursorIndexOfArtworkPath)) {
                                _tmpArtworkPath = null
                            } else {
                                _tmpArtworkPath = _cursor.getText(_cursorIndexOfArtworkPath)
                            }
                            // The six values are passed by position in UxCategoryEntity's
                            // parameter order.
                            _item = UxCategoryEntity(_tmpSlug,_tmpDisplayName,_tmpEmoji,_tmpSortOrder,_tmpDescription,_tmpArtworkPath)
                            _result.add(_item)
                        }
                        return _result
                    } finally {
                        _cursor.close()
                    }
    }

    /**
     * Backs index 28 and never reads the database. It returns the chip's sortOrder property boxed
     * as Any?, so the caller has to cast it back to that property's type.
     */
    private fun unwrapPayload(input: Any?): Any? {
                        return (input as RecordingCollectionChip).sortOrder
    }

    // Runs the query or accessor selected by queryIndex.
    override fun invoke(input: Any?): Any? {
        // The when expression is the whole body. Branches 0 to 15 return from invoke inside their
        // own try, so each statement is closed before the value reaches the caller. Indexes 16 and
        // up return the value of a helper call or property read.
        return when(queryIndex) {
        // Index 0 returns the UxCategoryEntity rows whose slug matches the custom pattern, in the
        // same sort_order-then-slug order as index 26.
        0 -> {
                    val _conn = input as SQLiteConnection
                    // In LIKE the underscore matches any single character, and SQLite's LIKE
                    // ignores ASCII case by default. So 'custom_x', 'Custom_x' and 'customAx' all
                    // match, while 'custom' alone does not.
                    val _sql = "SELECT * FROM ux_categories WHERE slug LIKE 'custom_%' ORDER BY sort_order, slug"
                    val _cursor = _conn.prepare(_sql)
                    try {
                        // The same six column lookups by name as index 6 and the helper for index
                        // 26.
                        val _cursorIndexOfSlug = getColumnIndexOrThrow(_cursor, "slug")
                      val _cursorIndexOfDisplayName = getColumnIndexOrThrow(_cursor, "display_name")
                      val _cursorIndexOfEmoji = getColumnIndexOrThrow(_cursor, "emoji")
                      val _cursorIndexOfSortOrder = getColumnIndexOrThrow(_cursor, "sort_order")
                      val _cursorIndexOfDescription = getColumnIndexOrThrow(_cursor, "description")
                      val _cursorIndexOfArtworkPath = getColumnIndexOrThrow(_cursor, "artwork_path")
                        val _result = mutableListOf<UxCategoryEntity>()
                        while (_cursor.step()) {
                            val _item: UxCategoryEntity
                            val _tmpSlug: String
                            _tmpSlug = _cursor.getText(_cursorIndexOfSlug)
                            val _tmpDisplayName: String
                            _tmpDisplayName = _cursor.getText(_cursorIndexOfDisplayName)
                            val _tmpEmoji: String
                            _tmpEmoji = _cursor.getText(_cursorIndexOfEmoji)
                            val _tmpSortOrder: Int
                            _tmpSortOrder = _cursor.getLong(_cursorIndexOfSortOrder).toInt()
                            val _tmpDescription: String?
                            if (_cursor.isNull(_cursorIndexOfDescription)) {
                                _tmpDescription = null
                            } else {
                                _tmpDescription = _cursor.getText(_cursorIndexOfDescription)
                            }
                            val _tmpArtworkPath: String?
                            if (_cursor.isNull(_cursorIndexOfArtworkPath)) {
                                _tmpArtworkPath = null
                            } else {
                                _tmpArtworkPath = _cursor.getText(_cursorIndexOfArtworkPath)
                            }
                            // Same positional UxCategoryEntity construction as the other category
                            // reads.
                            _item = UxCategoryEntity(_tmpSlug,_tmpDisplayName,_tmpEmoji,_tmpSortOrder,_tmpDescription,_tmpArtworkPath)
                            _result.add(_item)
                        }
                        return _result
                    } finally {
                        _cursor.close()
                    }
        }
        // Index 1 returns one CategoryStatsRow per category, other than 'audio_fragments', that
        // has at least one affirmation that qualifies. An affirmation qualifies when it has a
        // segment voiced 'PM' or 'FF' and no fragment link under its bare or 'cp_'-prefixed id.
        1 -> {
                    val _conn = input as SQLiteConnection
                    // The WHERE clause runs after the LEFT JOIN. A category with no affirmations
                    // keeps one row with a.id NULL, but COUNT(a.id) for it is 0, so HAVING removes
                    // it. A category whose affirmations all fail the test loses all its rows.
                    // Example: three affirmations, two with a PM segment and no link and one
                    // linked, gives totalCount 2.
                    val _sql = "\n        SELECT c.slug AS categorySlug,\n               c.display_name AS displayName,\n               c.emoji AS emoji,\n               c.sort_order AS sortOrder,\n               COUNT(a.id) AS totalCount,\n               0 AS enabledCount,\n               0 AS disabledCount\n        FROM ux_categories c\n        LEFT JOIN affirmations a ON a.ux_category = c.slug\n        WHERE c.slug != 'audio_fragments'\n          AND (a.id IS NULL OR (\n            EXISTS (SELECT 1 FROM segments s WHERE s.affirmation_id = a.id AND s.voice IN ('PM', 'FF'))\n            AND NOT EXISTS (\n                SELECT 1 FROM fragment_pm_links fpl\n                WHERE fpl.fragment_pair_id = a.id OR fpl.fragment_pair_id = 'cp_' || a.id\n            )\n          ))\n        GROUP BY c.slug\n        HAVING COUNT(a.id) > 0\n        ORDER BY c.sort_order, c.slug\n    "
                    val _cursor = _conn.prepare(_sql)
                    try {
                        // Each CategoryStatsRow is built from the seven aliased columns of the
                        // grouped SELECT.
                        val _result = mutableListOf<CategoryStatsRow>()
                        while (_cursor.step()) {
                            val _item: CategoryStatsRow
                            val _tmpCategorySlug: String
                            // Columns are read by position in SELECT order: 0 slug, 1 display
                            // name, 2 emoji, 3 sort order, 4 totalCount, 5 enabledCount, 6
                            // disabledCount.
                            _tmpCategorySlug = _cursor.getText(0)
                            val _tmpDisplayName: String
                            _tmpDisplayName = _cursor.getText(1)
                            val _tmpEmoji: String
                            _tmpEmoji = _cursor.getText(2)
                            val _tmpSortOrder: Int
                            _tmpSortOrder = _cursor.getLong(3).toInt()
                            val _tmpTotalCount: Int
                            // totalCount is COUNT(a.id), which counts only joined affirmations,
                            // never the NULL row a LEFT JOIN adds for a category with none.
                            _tmpTotalCount = _cursor.getLong(4).toInt()
                            val _tmpEnabledCount: Int
                            // enabledCount and, next, disabledCount are the literal 0 in the SQL,
                            // so every row from this query carries 0 for both.
                            _tmpEnabledCount = _cursor.getLong(5).toInt()
                            val _tmpDisabledCount: Int
                            _tmpDisabledCount = _cursor.getLong(6).toInt()
                            _item = CategoryStatsRow(_tmpCategorySlug,_tmpDisplayName,_tmpEmoji,_tmpSortOrder,_tmpTotalCount,_tmpEnabledCount,_tmpDisabledCount)
                            _result.add(_item)
                        }
                        return _result
                    } finally {
                        _cursor.close()
                    }
        }
        // Index 2 returns every affirmation as an AffirmationEntity, with no filter.
        2 -> {
                    val _conn = input as SQLiteConnection
                    // Ordering by sort_order and then id gives a stable order even when several
                    // affirmations share a sort_order.
                    val _sql = "SELECT * FROM affirmations ORDER BY sort_order, id"
                    val _cursor = _conn.prepare(_sql)
                    try {
                        // Twelve columns are looked up by name. The same lookups appear at index
                        // 5.
                        val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id")
                      val _cursorIndexOfCanonicalText = getColumnIndexOrThrow(_cursor, "canonical_text")
                      val _cursorIndexOfUxCategory = getColumnIndexOrThrow(_cursor, "ux_category")
                      val _cursorIndexOfTheme = getColumnIndexOrThrow(_cursor, "theme")
                      val _cursorIndexOfCircuit = getColumnIndexOrThrow(_cursor, "circuit")
                      val _cursorIndexOfBeliefSystem = getColumnIndexOrThrow(_cursor, "belief_system")
                      val _cursorIndexOfContentRating = getColumnIndexOrThrow(_cursor, "content_rating")
                      val _cursorIndexOfSubliminalSafe = getColumnIndexOrThrow(_cursor, "subliminal_safe")
                      val _cursorIndexOfWordCount = getColumnIndexOrThrow(_cursor, "word_count")
                      val _cursorIndexOfSortOrder = getColumnIndexOrThrow(_cursor, "sort_order")
                      val _cursorIndexOfSiblingGroupId = getColumnIndexOrThrow(_cursor, "sibling_group_id")
                      val _cursorIndexOfConceptGroupId = getColumnIndexOrThrow(_cursor, "concept_group_id")
                        val _result = mutableListOf<AffirmationEntity>()
                        while (_cursor.step()) {
                            val _item: AffirmationEntity
                            val _tmpId: String
                            _tmpId = _cursor.getText(_cursorIndexOfId)
                            val _tmpCanonicalText: String
                            _tmpCanonicalText = _cursor.getText(_cursorIndexOfCanonicalText)
                            val _tmpUxCategory: String
                            _tmpUxCategory = _cursor.getText(_cursorIndexOfUxCategory)
                            val _tmpTheme: String
                            _tmpTheme = _cursor.getText(_cursorIndexOfTheme)
                            val _tmpCircuit: Int
                            _tmpCircuit = _cursor.getLong(_cursorIndexOfCircuit).toInt()
                            val _tmpBeliefSystem: String
                            _tmpBeliefSystem = _cursor.getText(_cursorIndexOfBeliefSystem)
                            val _tmpContentRating: String
                            _tmpContentRating = _cursor.getText(_cursorIndexOfContentRating)
                            // subliminal_safe is stored as an integer and turned into a Boolean by
                            // testing for non-zero, so 0 gives false and 1 or 2 give true.
                            val _tmpSubliminalSafe: Boolean
                            val _tmp: Int
                            _tmp = _cursor.getLong(_cursorIndexOfSubliminalSafe).toInt()
                            _tmpSubliminalSafe = _tmp != 0
                            // word_count keeps NULL apart from 0. The count at index 4 treats the
                            // two differently: it includes NULL and excludes 0.
                            val _tmpWordCount: Int?
                            if (_cursor.isNull(_cursorIndexOfWordCount)) {
                                _tmpWordCount = null
                            } else {
                                _tmpWordCount = _cursor.getLong(_cursorIndexOfWordCount).toInt()
                            }
                            val _tmpSortOrder: Int
                            _tmpSortOrder = _cursor.getLong(_cursorIndexOfSortOrder).toInt()
                            val _tmpSiblingGroupId: String?
                            if (_cursor.isNull(_cursorIndexOfSiblingGroupId)) {
                                _tmpSiblingGroupId = null
                            } else {
                                _tmpSiblingGroupId = _cursor.getText(_cursorIndexOfSiblingGroupId)
                            }
                            val _tmpConceptGroupId: String?
                            if (_cursor.isNull(_cursorIndexOfConceptGroupId)) {
                                _tmpConceptGroupId = null
                            } else {
                                _tmpConceptGroupId = _cursor.getText(_cursorIndexOfConceptGroupId)
                            }
                            // The twelve arguments are passed by position in AffirmationEntity's
                            // parameter order. The mapping at index 5 uses the same order.
                            _item = AffirmationEntity(_tmpId,_tmpCanonicalText,_tmpUxCategory,_tmpTheme,_tmpCircuit,_tmpBeliefSystem,_tmpContentRating,_tmpSubliminalSafe,_tmpWordCount,_tmpSortOrder,_tmpSiblingGroupId,_tmpConceptGroupId)
                            _result.add(_item)
                        }
                        return _result
                    } finally {
                        _cursor.close()
                    }
        }
        // Index 3 returns (id, category slug) pairs for affirmations outside 'audio_fragments',
        // with no ordering set by the query.
        3 -> {
                    val _conn = input as SQLiteConnection
                    // Rows with a NULL ux_category are dropped too, since NULL !=
                    // 'audio_fragments' is not true. The alias categorySlug is ignored, because
                    // reads are by position.
                    val _sql = "SELECT id, ux_category AS categorySlug FROM affirmations WHERE ux_category != 'audio_fragments'"
                    val _cursor = _conn.prepare(_sql)
                    try {
                        val _result = mutableListOf<AffirmationCategoryPair>()
                        while (_cursor.step()) {
                            val _item: AffirmationCategoryPair
                            val _tmpId: String
                            // Position 0 is id and position 1 is the category slug, both read as
                            // non-null text.
                            _tmpId = _cursor.getText(0)
                            val _tmpCategorySlug: String
                            _tmpCategorySlug = _cursor.getText(1)
                            _item = AffirmationCategoryPair(_tmpId,_tmpCategorySlug)
                            _result.add(_item)
                        }
                        return _result
                    } finally {
                        _cursor.close()
                    }
        }
        // Index 4 returns a single Int rather than a list.
        4 -> {
                    val _conn = input as SQLiteConnection
                    // A link matches by the bare id or by the same id with the 'cp_' prefix, as
                    // in index 1, so 'cp_abc' and 'abc' both match 'abc'. Affirmations with word_count 0
                    // or 1 are left out, and a NULL word_count is counted. COUNT(DISTINCT a.id)
                    // makes an affirmation linked several times count once.
                    val _sql = "\n        SELECT COUNT(DISTINCT a.id)\n        FROM affirmations a\n        JOIN fragment_pm_links fpl ON (fpl.fragment_pair_id = a.id OR fpl.fragment_pair_id = 'cp_' || a.id)\n        WHERE a.word_count > 1 OR a.word_count IS NULL\n    "
                    val _cursor = _conn.prepare(_sql)
                    try {
                        val _result: Int
                        // COUNT(DISTINCT ...) without grouping always yields one row, 0 when no
                        // affirmation is linked, so the else branch is reached only if no row
                        // comes back.
                        if (_cursor.step()) {
                            _result = _cursor.getLong(0).toInt()
                        } else {
                            _result = 0
                        }
                        return _result
                    } finally {
                        _cursor.close()
                    }
        }
        // Index 5 runs the same SQL with the same mapping as index 2, so for the same data the two
        // return equal lists.
        5 -> {
                    val _conn = input as SQLiteConnection
                    val _sql = "SELECT * FROM affirmations ORDER BY sort_order, id"
                    val _cursor = _conn.prepare(_sql)
                    try {
                        val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id")
                      val _cursorIndexOfCanonicalText = getColumnIndexOrThrow(_cursor, "canonical_text")
                      val _cursorIndexOfUxCategory = getColumnIndexOrThrow(_cursor, "ux_category")
                      val _cursorIndexOfTheme = getColumnIndexOrThrow(_cursor, "theme")
                      val _cursorIndexOfCircuit = getColumnIndexOrThrow(_cursor, "circuit")
                      val _cursorIndexOfBeliefSystem = getColumnIndexOrThrow(_cursor, "belief_system")
                      val _cursorIndexOfContentRating = getColumnIndexOrThrow(_cursor, "content_rating")
                      val _cursorIndexOfSubliminalSafe = getColumnIndexOrThrow(_cursor, "subliminal_safe")
                      val _cursorIndexOfWordCount = getColumnIndexOrThrow(_cursor, "word_count")
                      val _cursorIndexOfSortOrder = getColumnIndexOrThrow(_cursor, "sort_order")
                      val _cursorIndexOfSiblingGroupId = getColumnIndexOrThrow(_cursor, "sibling_group_id")
                      val _cursorIndexOfConceptGroupId = getColumnIndexOrThrow(_cursor, "concept_group_id")
                        val _result = mutableListOf<AffirmationEntity>()
                        // Each row is turned into an AffirmationEntity in the same way as at index
                        // 2.
                        while (_cursor.step()) {
                            val _item: AffirmationEntity
                            val _tmpId: String
                            _tmpId = _cursor.getText(_cursorIndexOfId)
                            val _tmpCanonicalText: String
                            _tmpCanonicalText = _cursor.getText(_cursorIndexOfCanonicalText)
                            val _tmpUxCategory: String
                            _tmpUxCategory = _cursor.getText(_cursorIndexOfUxCategory)
                            val _tmpTheme: String
                            _tmpTheme = _cursor.getText(_cursorIndexOfTheme)
                            val _tmpCircuit: Int
                            _tmpCircuit = _cursor.getLong(_cursorIndexOfCircuit).toInt()
                            val _tmpBeliefSystem: String
                            _tmpBeliefSystem = _cursor.getText(_cursorIndexOfBeliefSystem)
                            val _tmpContentRating: String
                            _tmpContentRating = _cursor.getText(_cursorIndexOfContentRating)
                            val _tmpSubliminalSafe: Boolean
                            val _tmp: Int
                            _tmp = _cursor.getLong(_cursorIndexOfSubliminalSafe).toInt()
                            _tmpSubliminalSafe = _tmp != 0
                            // As at index 2, a NULL word_count stays null instead of becoming 0.
                            val _tmpWordCount: Int?
                            if (_cursor.isNull(_cursorIndexOfWordCount)) {
                                _tmpWordCount = null
                            } else {
                                _tmpWordCount = _cursor.getLong(_cursorIndexOfWordCount).toInt()
                            }
                            val _tmpSortOrder: Int
                            _tmpSortOrder = _cursor.getLong(_cursorIndexOfSortOrder).toInt()
                            val _tmpSiblingGroupId: String?
                            if (_cursor.isNull(_cursorIndexOfSiblingGroupId)) {
                                _tmpSiblingGroupId = null
                            } else {
                                _tmpSiblingGroupId = _cursor.getText(_cursorIndexOfSiblingGroupId)
                            }
                            val _tmpConceptGroupId: String?
                            if (_cursor.isNull(_cursorIndexOfConceptGroupId)) {
                                _tmpConceptGroupId = null
                            } else {
                                _tmpConceptGroupId = _cursor.getText(_cursorIndexOfConceptGroupId)
                            }
                            _item = AffirmationEntity(_tmpId,_tmpCanonicalText,_tmpUxCategory,_tmpTheme,_tmpCircuit,_tmpBeliefSystem,_tmpContentRating,_tmpSubliminalSafe,_tmpWordCount,_tmpSortOrder,_tmpSiblingGroupId,_tmpConceptGroupId)
                            _result.add(_item)
                        }
                        return _result
                    } finally {
                        _cursor.close()
                    }
        }
        // Index 6 runs the same SQL and mapping as the helper behind index 26, returning every
        // category in sort_order-then-slug order.
        6 -> {
                    val _conn = input as SQLiteConnection
                    val _sql = "SELECT * FROM ux_categories ORDER BY sort_order, slug"
                    val _cursor = _conn.prepare(_sql)
                    try {
                        val _cursorIndexOfSlug = getColumnIndexOrThrow(_cursor, "slug")
                      val _cursorIndexOfDisplayName = getColumnIndexOrThrow(_cursor, "display_name")
                      val _cursorIndexOfEmoji = getColumnIndexOrThrow(_cursor, "emoji")
                      val _cursorIndexOfSortOrder = getColumnIndexOrThrow(_cursor, "sort_order")
                      val _cursorIndexOfDescription = getColumnIndexOrThrow(_cursor, "description")
                      val _cursorIndexOfArtworkPath = getColumnIndexOrThrow(_cursor, "artwork_path")
                        val _result = mutableListOf<UxCategoryEntity>()
                        while (_cursor.step()) {
                            val _item: UxCategoryEntity
                            val _tmpSlug: String
                            _tmpSlug = _cursor.getText(_cursorIndexOfSlug)
                            val _tmpDisplayName: String
                            _tmpDisplayName = _cursor.getText(_cursorIndexOfDisplayName)
                            val _tmpEmoji: String
                            _tmpEmoji = _cursor.getText(_cursorIndexOfEmoji)
                            val _tmpSortOrder: Int
                            _tmpSortOrder = _cursor.getLong(_cursorIndexOfSortOrder).toInt()
                            val _tmpDescription: String?
                            if (_cursor.isNull(_cursorIndexOfDescription)) {
                                _tmpDescription = null
                            } else {
                                _tmpDescription = _cursor.getText(_cursorIndexOfDescription)
                            }
                            val _tmpArtworkPath: String?
                            if (_cursor.isNull(_cursorIndexOfArtworkPath)) {
                                _tmpArtworkPath = null
                            } else {
                                _tmpArtworkPath = _cursor.getText(_cursorIndexOfArtworkPath)
                            }
                            // The positional UxCategoryEntity construction is the same as at
                            // indexes 0 and 26.
                            _item = UxCategoryEntity(_tmpSlug,_tmpDisplayName,_tmpEmoji,_tmpSortOrder,_tmpDescription,_tmpArtworkPath)
                            _result.add(_item)
                        }
                        return _result
                    } finally {
                        _cursor.close()
                    }
        }
        // Index 7 returns the number of bundle installs whose status is exactly 'INSTALLED', using
        // a case-sensitive match, as an Int.
        7 -> {
                    val _conn = input as SQLiteConnection
                    val _sql = "SELECT COUNT(*) FROM bundle_installs WHERE status = 'INSTALLED'"
                    val _cursor = _conn.prepare(_sql)
                    try {
                        val _result: Int
                        if (_cursor.step()) {
                            _result = _cursor.getLong(0).toInt()
                        } else {
                            _result = 0
                        }
                        return _result
                    } finally {
                        _cursor.close()
                    }
        }
        // Index 8 returns the installed bundles as BundleInstallEntity objects, with the most
        // recent installed_at first.
        8 -> {
                    val _conn = input as SQLiteConnection
                    val _sql = "SELECT * FROM bundle_installs WHERE status = 'INSTALLED' ORDER BY installed_at DESC"
                    val _cursor = _conn.prepare(_sql)
                    try {
                        val _cursorIndexOfBundleId = getColumnIndexOrThrow(_cursor, "bundle_id")
                      val _cursorIndexOfBundleType = getColumnIndexOrThrow(_cursor, "bundle_type")
                      val _cursorIndexOfDisplayName = getColumnIndexOrThrow(_cursor, "display_name")
                      val _cursorIndexOfSchemaVersion = getColumnIndexOrThrow(_cursor, "schema_version")
                      val _cursorIndexOfStatus = getColumnIndexOrThrow(_cursor, "status")
                      val _cursorIndexOfManifestPath = getColumnIndexOrThrow(_cursor, "manifest_path")
                      val _cursorIndexOfInstalledAt = getColumnIndexOrThrow(_cursor, "installed_at")
                      val _cursorIndexOfUpdatedAt = getColumnIndexOrThrow(_cursor, "updated_at")
                      // The archive checksum column is nullable. Like manifest_path, it is checked
                      // with isNull before it is read.
                      val _cursorIndexOfInstalledSegmentsArchiveSha256 = getColumnIndexOrThrow(_cursor, "installed_segments_archive_sha256")
                        val _result = mutableListOf<BundleInstallEntity>()
                        while (_cursor.step()) {
                            val _item: BundleInstallEntity
                            val _tmpBundleId: String
                            _tmpBundleId = _cursor.getText(_cursorIndexOfBundleId)
                            val _tmpBundleType: String
                            _tmpBundleType = _cursor.getText(_cursorIndexOfBundleType)
                            val _tmpDisplayName: String
                            _tmpDisplayName = _cursor.getText(_cursorIndexOfDisplayName)
                            val _tmpSchemaVersion: Int
                            // schema_version is narrowed from Long to Int with toInt().
                            _tmpSchemaVersion = _cursor.getLong(_cursorIndexOfSchemaVersion).toInt()
                            val _tmpStatus: String
                            _tmpStatus = _cursor.getText(_cursorIndexOfStatus)
                            val _tmpManifestPath: String?
                            if (_cursor.isNull(_cursorIndexOfManifestPath)) {
                                _tmpManifestPath = null
                            } else {
                                _tmpManifestPath = _cursor.getText(_cursorIndexOfManifestPath)
                            }
                            val _tmpInstalledAt: Long
                            _tmpInstalledAt = _cursor.getLong(_cursorIndexOfInstalledAt)
                            val _tmpUpdatedAt: Long
                            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt)
                            val _tmpInstalledSegmentsArchiveSha256: String?
                            if (_cursor.isNull(_cursorIndexOfInstalledSegmentsArchiveSha256)) {
                                _tmpInstalledSegmentsArchiveSha256 = null
                            } else {
                                _tmpInstalledSegmentsArchiveSha256 = _cursor.getText(_cursorIndexOfInstalledSegmentsArchiveSha256)
                            }
                            // The nine values are passed by position in BundleInstallEntity's
                            // parameter order.
                            _item = BundleInstallEntity(_tmpBundleId,_tmpBundleType,_tmpDisplayName,_tmpSchemaVersion,_tmpStatus,_tmpManifestPath,_tmpInstalledAt,_tmpUpdatedAt,_tmpInstalledSegmentsArchiveSha256)
                            _result.add(_item)
                        }
                        return _result
                    } finally {
                        _cursor.close()
                    }
        }
        // Index 9 runs the same SQL and mapping as index 8, so for the same data both return equal
        // lists.
        9 -> {
                    val _conn = input as SQLiteConnection
                    val _sql = "SELECT * FROM bundle_installs WHERE status = 'INSTALLED' ORDER BY installed_at DESC"
                    val _cursor = _conn.prepare(_sql)
                    try {
                        val _cursorIndexOfBundleId = getColumnIndexOrThrow(_cursor, "bundle_id")
                      val _cursorIndexOfBundleType = getColumnIndexOrThrow(_cursor, "bundle_type")
                      val _cursorIndexOfDisplayName = getColumnIndexOrThrow(_cursor, "display_name")
                      val _cursorIndexOfSchemaVersion = getColumnIndexOrThrow(_cursor, "schema_version")
                      val _cursorIndexOfStatus = getColumnIndexOrThrow(_cursor, "status")
                      val _cursorIndexOfManifestPath = getColumnIndexOrThrow(_cursor, "manifest_path")
                      val _cursorIndexOfInstalledAt = getColumnIndexOrThrow(_cursor, "installed_at")
                      val _cursorIndexOfUpdatedAt = getColumnIndexOrThrow(_cursor, "updated_at")
                      val _cursorIndexOfInstalledSegmentsArchiveSha256 = getColumnIndexOrThrow(_cursor, "installed_segments_archive_sha256")
                        val _result = mutableListOf<BundleInstallEntity>()
                        while (_cursor.step()) {
                            val _item: BundleInstallEntity
                            val _tmpBundleId: String
                            _tmpBundleId = _cursor.getText(_cursorIndexOfBundleId)
                            val _tmpBundleType: String
                            _tmpBundleType = _cursor.getText(_cursorIndexOfBundleType)
                            val _tmpDisplayName: String
                            _tmpDisplayName = _cursor.getText(_cursorIndexOfDisplayName)
                            val _tmpSchemaVersion: Int
                            _tmpSchemaVersion = _cursor.getLong(_cursorIndexOfSchemaVersion).toInt()
                            val _tmpStatus: String
                            _tmpStatus = _cursor.getText(_cursorIndexOfStatus)
                            val _tmpManifestPath: String?
                            if (_cursor.isNull(_cursorIndexOfManifestPath)) {
                                _tmpManifestPath = null
                            } else {
                                _tmpManifestPath = _cursor.getText(_cursorIndexOfManifestPath)
                            }
                            val _tmpInstalledAt: Long
                            _tmpInstalledAt = _cursor.getLong(_cursorIndexOfInstalledAt)
                            val _tmpUpdatedAt: Long
                            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt)
                            val _tmpInstalledSegmentsArchiveSha256: String?
                            if (_cursor.isNull(_cursorIndexOfInstalledSegmentsArchiveSha256)) {
                                _tmpInstalledSegmentsArchiveSha256 = null
                            } else {
                                _tmpInstalledSegmentsArchiveSha256 = _cursor.getText(_cursorIndexOfInstalledSegmentsArchiveSha256)
                            }
                            // The positional construction is the same as at index 8.
                            _item = BundleInstallEntity(_tmpBundleId,_tmpBundleType,_tmpDisplayName,_tmpSchemaVersion,_tmpStatus,_tmpManifestPath,_tmpInstalledAt,_tmpUpdatedAt,_tmpInstalledSegmentsArchiveSha256)
                            _result.add(_item)
                        }
                        return _result
                    } finally {
                        _cursor.close()
                    }
        }
        // Index 10 returns each fragment_pair_id as stored, once per distinct value. The ids are
        // not stripped, so a 'cp_'-prefixed id and its bare form are listed as two entries.
        10 -> {
                    val _conn = input as SQLiteConnection
                    val _sql = "SELECT DISTINCT fragment_pair_id FROM fragment_pm_links"
                    val _cursor = _conn.prepare(_sql)
                    try {
                        val _result = mutableListOf<String>()
                        while (_cursor.step()) {
                            val _item: String
                            _item = _cursor.getText(0)
                            _result.add(_item)
                        }
                        return _result
                    } finally {
                        _cursor.close()
                    }
        }
        // Index 11 returns how many distinct fragment_pair_id values exist. When that column holds
        // no NULLs, the count equals the size of the list from index 10.
        11 -> {
                    val _conn = input as SQLiteConnection
                    val _sql = "\n        SELECT COUNT(DISTINCT fragment_pair_id) FROM fragment_pm_links\n    "
                    val _cursor = _conn.prepare(_sql)
                    try {
                        val _result: Int
                        if (_cursor.step()) {
                            _result = _cursor.getLong(0).toInt()
                        } else {
                            _result = 0
                        }
                        return _result
                    } finally {
                        _cursor.close()
                    }
        }
        // Index 12 returns each distinct pm_pair_id once, sorted ascending by BINARY text
        // comparison.
        12 -> {
                    val _conn = input as SQLiteConnection
                    val _sql = "\n        SELECT DISTINCT pm_pair_id FROM fragment_pm_links\n        ORDER BY pm_pair_id\n    "
                    val _cursor = _conn.prepare(_sql)
                    try {
                        val _result = mutableListOf<String>()
                        while (_cursor.step()) {
                            val _item: String
                            _item = _cursor.getText(0)
                            _result.add(_item)
                        }
                        return _result
                    } finally {
                        _cursor.close()
                    }
        }
        // Index 13 returns every session_records row whose status is exactly 'ACTIVE', as
        // SessionRecordEntity objects.
        13 -> {
                    val _conn = input as SQLiteConnection
                    // There is no ORDER BY, so when more than one session is active, their order
                    // in the list is not set by the query.
                    val _sql = "SELECT * FROM session_records WHERE status = 'ACTIVE'"
                    val _cursor = _conn.prepare(_sql)
                    try {
                        val _cursorIndexOfSessionId = getColumnIndexOrThrow(_cursor, "session_id")
                      val _cursorIndexOfUserId = getColumnIndexOrThrow(_cursor, "user_id")
                      val _cursorIndexOfJourneyId = getColumnIndexOrThrow(_cursor, "journey_id")
                      val _cursorIndexOfJourneyType = getColumnIndexOrThrow(_cursor, "journey_type")
                      val _cursorIndexOfTheme = getColumnIndexOrThrow(_cursor, "theme")
                      val _cursorIndexOfStatus = getColumnIndexOrThrow(_cursor, "status")
                      val _cursorIndexOfStartedAt = getColumnIndexOrThrow(_cursor, "started_at")
                      val _cursorIndexOfEndedAt = getColumnIndexOrThrow(_cursor, "ended_at")
                      val _cursorIndexOfListenDurationMs = getColumnIndexOrThrow(_cursor, "listen_duration_ms")
                      val _cursorIndexOfMaxPositionMs = getColumnIndexOrThrow(_cursor, "max_position_ms")
                      // Twenty-six column positions are looked up by name before stepping. Any
                      // column name missing from the table throws before a row is read.
                      val _cursorIndexOfWasCompleted = getColumnIndexOrThrow(_cursor, "was_completed")
                      val _cursorIndexOfStopReason = getColumnIndexOrThrow(_cursor, "stop_reason")
                      val _cursorIndexOfAssembledDurationMs = getColumnIndexOrThrow(_cursor, "assembled_duration_ms")
                      val _cursorIndexOfAssembledCycleCount = getColumnIndexOrThrow(_cursor, "assembled_cycle_count")
                      val _cursorIndexOfAssembledAffirmationCount = getColumnIndexOrThrow(_cursor, "assembled_affirmation_count")
                      val _cursorIndexOfAssembledSubliminalCount = getColumnIndexOrThrow(_cursor, "assembled_subliminal_count")
                      val _cursorIndexOfConsciousAffirmationsHeard = getColumnIndexOrThrow(_cursor, "conscious_affirmations_heard")
                      val _cursorIndexOfSubliminalAffirmationsHeard = getColumnIndexOrThrow(_cursor, "subliminal_affirmations_heard")
                      val _cursorIndexOfTotalSegmentsHeard = getColumnIndexOrThrow(_cursor, "total_segments_heard")
                      val _cursorIndexOfCyclesCompleted = getColumnIndexOrThrow(_cursor, "cycles_completed")
                      val _cursorIndexOfCyclesPartial = getColumnIndexOrThrow(_cursor, "cycles_partial")
                      val _cursorIndexOfConfigSnapshot = getColumnIndexOrThrow(_cursor, "config_snapshot")
                      val _cursorIndexOfDeviceTier = getColumnIndexOrThrow(_cursor, "device_tier")
                      val _cursorIndexOfRequestedDurationMs = getColumnIndexOrThrow(_cursor, "requested_duration_ms")
                      val _cursorIndexOfFragmentPfCount = getColumnIndexOrThrow(_cursor, "fragment_pf_count")
                      val _cursorIndexOfFragmentSfCount = getColumnIndexOrThrow(_cursor, "fragment_sf_count")
                        val _result = mutableListOf<SessionRecordEntity>()
                        while (_cursor.step()) {
                            val _item: SessionRecordEntity
                            val _tmpSessionId: String
                            _tmpSessionId = _cursor.getText(_cursorIndexOfSessionId)
                            val _tmpUserId: String
                            _tmpUserId = _cursor.getText(_cursorIndexOfUserId)
                            val _tmpJourneyId: String
                            _tmpJourneyId = _cursor.getText(_cursorIndexOfJourneyId)
                            val _tmpJourneyType: String
                            _tmpJourneyType = _cursor.getText(_cursorIndexOfJourneyType)
                            val _tmpTheme: String?
                            if (_cursor.isNull(_cursorIndexOfTheme)) {
                                _tmpTheme = null
                            } else {
                                _tmpTheme = _cursor.getText(_cursorIndexOfTheme)
                            }
                            val _tmpStatus: String
                            _tmpStatus = _cursor.getText(_cursorIndexOfStatus)
                            val _tmpStartedAt: Long
                            _tmpStartedAt = _cursor.getLong(_cursorIndexOfStartedAt)
                            // ended_at is nullable and read as a Long only when present, so a
                            // session with no end time gets null rather than 0.
                            val _tmpEndedAt: Long?
                            if (_cursor.isNull(_cursorIndexOfEndedAt)) {
                                _tmpEndedAt = null
                            } else {
                                _tmpEndedAt = _cursor.getLong(_cursorIndexOfEndedAt)
                            }
                            val _tmpListenDurationMs: Int
                            _tmpListenDurationMs = _cursor.getLong(_cursorIndexOfListenDurationMs).toInt()
                            val _tmpMaxPositionMs: Int
                            _tmpMaxPositionMs = _cursor.getLong(_cursorIndexOfMaxPositionMs).toInt()
                            val _tmpWasCompleted: Boolean
                            val _tmp: Int
                            // was_completed is stored as an integer, and any non-zero value maps
                            // to true.
                            _tmp = _cursor.getLong(_cursorIndexOfWasCompleted).toInt()
                            _tmpWasCompleted = _tmp != 0
                            val _tmpStopReason: String?
                            if (_cursor.isNull(_cursorIndexOfStopReason)) {
                                _tmpStopReason = null
                            } else {
                                _tmpStopReason = _cursor.getText(_cursorIndexOfStopReason)
                            }
                            val _tmpAssembledDurationMs: Int
                            _tmpAssembledDurationMs = _cursor.getLong(_cursorIndexOfAssembledDurationMs).toInt()
                            val _tmpAssembledCycleCount: Int
                            _tmpAssembledCycleCount = _cursor.getLong(_cursorIndexOfAssembledCycleCount).toInt()
                            val _tmpAssembledAffirmationCount: Int
                            _tmpAssembledAffirmationCount = _cursor.getLong(_cursorIndexOfAssembledAffirmationCount).toInt()
                            val _tmpAssembledSubliminalCount: Int
                            _tmpAssembledSubliminalCount = _cursor.getLong(_cursorIndexOfAssembledSubliminalCount).toInt()
                            val _tmpConsciousAffirmationsHeard: Int
                            _tmpConsciousAffirmationsHeard = _cursor.getLong(_cursorIndexOfConsciousAffirmationsHeard).toInt()
                            val _tmpSubliminalAffirmationsHeard: Int
                            _tmpSubliminalAffirmationsHeard = _cursor.getLong(_cursorIndexOfSubliminalAffirmationsHeard).toInt()
                            val _tmpTotalSegmentsHeard: Int
                            _tmpTotalSegmentsHeard = _cursor.getLong(_cursorIndexOfTotalSegmentsHeard).toInt()
                            val _tmpCyclesCompleted: Int
                            _tmpCyclesCompleted = _cursor.getLong(_cursorIndexOfCyclesCompleted).toInt()
                            val _tmpCyclesPartial: Int
                            _tmpCyclesPartial = _cursor.getLong(_cursorIndexOfCyclesPartial).toInt()
                            // config_snapshot is nullable text. NULL becomes null, and any other
                            // value is passed through as stored.
                            val _tmpConfigSnapshot: String?
                            if (_cursor.isNull(_cursorIndexOfConfigSnapshot)) {
                                _tmpConfigSnapshot = null
                            } else {
                                _tmpConfigSnapshot = _cursor.getText(_cursorIndexOfConfigSnapshot)
                            }
                            val _tmpDeviceTier: String
                            _tmpDeviceTier = _cursor.getText(_cursorIndexOfDeviceTier)
                            val _tmpRequestedDurationMs: Int
                            // requested_duration_ms and the fragment counts after it are narrowed
                            // from Long to Int with toInt().
                            _tmpRequestedDurationMs = _cursor.getLong(_cursorIndexOfRequestedDurationMs).toInt()
                            val _tmpFragmentPfCount: Int
                            _tmpFragmentPfCount = _cursor.getLong(_cursorIndexOfFragmentPfCount).toInt()
                            val _tmpFragmentSfCount: Int
                            _tmpFragmentSfCount = _cursor.getLong(_cursorIndexOfFragmentSfCount).toInt()
                            // The twenty-six arguments are passed by position, so their order must
                            // match SessionRecordEntity's parameter order exactly.
                            _item = SessionRecordEntity(_tmpSessionId,_tmpUserId,_tmpJourneyId,_tmpJourneyType,_tmpTheme,_tmpStatus,_tmpStartedAt,_tmpEndedAt,_tmpListenDurationMs,_tmpMaxPositionMs,_tmpWasCompleted,_tmpStopReason,_tmpAssembledDurationMs,_tmpAssembledCycleCount,_tmpAssembledAffirmationCount,_tmpAssembledSubliminalCount,_tmpConsciousAffirmationsHeard,_tmpSubliminalAffirmationsHeard,_tmpTotalSegmentsHeard,_tmpCyclesCompleted,_tmpCyclesPartial,_tmpConfigSnapshot,_tmpDeviceTier,_tmpRequestedDurationMs,_tmpFragmentPfCount,_tmpFragmentSfCount)
                            _result.add(_item)
                        }
                        return _result
                    } finally {
                        _cursor.close()
                    }
        }
        // Index 14 returns the number of music installs whose status is exactly 'INSTALLED', as an
        // Int.
        14 -> {
                    val _conn = input as SQLiteConnection
                    val _sql = "SELECT COUNT(*) FROM music_installs WHERE status = 'INSTALLED'"
                    val _cursor = _conn.prepare(_sql)
                    try {
                        val _result: Int
                        // COUNT(*) always yields one row, so this branch normally takes the count,
                        // and the 0 fallback applies only if no row comes back.
                        if (_cursor.step()) {
                            _result = _cursor.getLong(0).toInt()
                        } else {
                            _result = 0
                        }
                        return _result
                    } finally {
                        _cursor.close()
                    }
        }
        // Index 15 returns every music install, whatever its status, with the most recent
        // updated_at first. The DOWNLOADING rows that index 16 returns are a subset of this list.
        15 -> {
                    val _conn = input as SQLiteConnection
                    val _sql = "SELECT * FROM music_installs ORDER BY updated_at DESC"
                    val _cursor = _conn.prepare(_sql)
                    try {
                        val _cursorIndexOfTrackId = getColumnIndexOrThrow(_cursor, "track_id")
                      val _cursorIndexOfStatus = getColumnIndexOrThrow(_cursor, "status")
                      val _cursorIndexOfProgressPercent = getColumnIndexOrThrow(_cursor, "progress_percent")
                      val _cursorIndexOfFilePath = getColumnIndexOrThrow(_cursor, "file_path")
                      val _cursorIndexOfFileSizeDownloaded = getColumnIndexOrThrow(_cursor, "file_size_downloaded")
                      val _cursorIndexOfFileSizeTotal = getColumnIndexOrThrow(_cursor, "file_size_total")
                      val _cursorIndexOfRetryCount = getColumnIndexOrThrow(_cursor, "retry_count")
                      val _cursorIndexOfErrorMessage = getColumnIndexOrThrow(_cursor, "error_message")
                      val _cursorIndexOfInstalledAt = getColumnIndexOrThrow(_cursor, "installed_at")
                      val _cursorIndexOfUpdatedAt = getColumnIndexOrThrow(_cursor, "updated_at")
                        val _result = mutableListOf<MusicInstallEntity>()
                        while (_cursor.step()) {
                            val _item: MusicInstallEntity
                            val _tmpTrackId: String
                            _tmpTrackId = _cursor.getText(_cursorIndexOfTrackId)
                            val _tmpStatus: String
                            _tmpStatus = _cursor.getText(_cursorIndexOfStatus)
                            val _tmpProgressPercent: Int
                            _tmpProgressPercent = _cursor.getLong(_cursorIndexOfProgressPercent).toInt()
                            // As in the helper for index 16, a NULL file_path maps to null.
                            val _tmpFilePath: String?
                            if (_cursor.isNull(_cursorIndexOfFilePath)) {
                                _tmpFilePath = null
                            } else {
                                _tmpFilePath = _cursor.getText(_cursorIndexOfFilePath)
                            }
                            val _tmpFileSizeDownloaded: Long
                            _tmpFileSizeDownloaded = _cursor.getLong(_cursorIndexOfFileSizeDownloaded)
                            val _tmpFileSizeTotal: Long
                            _tmpFileSizeTotal = _cursor.getLong(_cursorIndexOfFileSizeTotal)
                            val _tmpRetryCount: Int
                            _tmpRetryCount = _cursor.getLong(_cursorIndexOfRetryCount).toInt()
                            val _tmpErrorMessage: String?
                            if (_cursor.isNull(_cursorIndexOfErrorMessage)) {
                                _tmpErrorMessage = null
                            } else {
                                _tmpErrorMessage = _cursor.getText(_cursorIndexOfErrorMessage)
                            }
                            val _tmpInstalledAt: Long
                            _tmpInstalledAt = _cursor.getLong(_cursorIndexOfInstalledAt)
                            val _tmpUpdatedAt: Long
                            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt)
                            // The ten arguments are passed by position in MusicInstallEntity's
                            // parameter order, as in the helper for index 16.
                            _item = MusicInstallEntity(_tmpTrackId,_tmpStatus,_tmpProgressPercent,_tmpFilePath,_tmpFileSizeDownloaded,_tmpFileSizeTotal,_tmpRetryCount,_tmpErrorMessage,_tmpInstalledAt,_tmpUpdatedAt)
                            _result.add(_item)
                        }
                        return _result
                    } finally {
                        _cursor.close()
                    }
        }
        // Indexes 16 to 26 hand the input straight to a private helper. Each helper does its own
        // cast, so a wrong input type throws inside the helper before any statement is prepared.
        16 -> getDownloadingMusicInstalls(input)
        17 -> getPendingCollections(input)
        18 -> getHarmonyCountsByAffirmation(input)
        19 -> getDistinctVoices(input)
        20 -> getUnaffirmedHarmonyPairs(input)
        21 -> countNonPlaceholderSegments(input)
        22 -> getPlayableSegments(input)
        23 -> getAllHarmonyPairs(input)
        24 -> getNonPlaceholderSegmentIds(input)
        25 -> getUserRecordingPaths(input)
        26 -> getUxCategories(input)
        // Index 27 reads no database and returns corpus.ordinal from the chip, boxed as Any?.
        27 -> (input as RecordingCollectionChip).corpus.ordinal
        // Index 28 returns the chip's sortOrder through unwrapPayload. Any other index, including
        // negatives and values above 28, falls to the else branch and returns the chip's
        // chipLabel.
        28 -> unwrapPayload(input)
        else -> (input as RecordingCollectionChip).chipLabel
        }
    }
}
