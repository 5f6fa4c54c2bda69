/*
 * Acts as a callback whose input is either a database connection or a regex match, depending on
 * variant. It returns a nullable entity, a list, or one of two strings. For variants 0 and 1 it
 * prepares a fixed statement, binds the three strings in order to its three placeholders, and
 * finds column positions by name. It then maps the rows to SegmentEntity or UserRecordingEntity
 * and closes the statement. The last branch does no database work and only inspects the text
 * before the match. Because input is typed Any?, the caller must pass the kind its variant
 * expects.
 */
package app.data.dao

import androidx.sqlite.SQLiteConnection
import androidx.room.util.getColumnIndexOrThrow
import com.velroren.sdk.android.data.db.SegmentEntity
import com.velroren.sdk.android.data.db.UserRecordingEntity

/**
 * Variant 0 loads the best segment for an affirmation, voice and perspective;
 * variant 1 lists a user's active recordings of a kind; any other variant
 * picks one of two texts for a regex match inside [firstValue].
 */
class SegmentTextQuery(
    private val firstValue: String,
    private val secondValue: String,
    private val thirdValue: String,
    private val variant: Int,
) : Function1<Any?, Any?> {

    /**
     * If input is the wrong type for the variant, the first cast throws ClassCastException before
     * any statement is prepared.
     */
    override fun invoke(input: Any?): Any? {
        // variant is fixed at construction, so a given instance always runs the same branch.
        when (this.variant) {
            0 -> {
                val _connection = input as SQLiteConnection
                // duration_ms > 0 excludes empty segments. Ordering by is_placeholder ascending
                // puts rows flagged 0 ahead of flagged ones, so LIMIT 1 returns a real segment
                // when one exists and otherwise a placeholder. Among several equal candidates, the
                // row returned is not determined by the query.
                val _stmt = _connection.prepare("\n        SELECT * FROM segments \n        WHERE affirmation_id = ? \n        AND voice = ? \n        AND perspective = ?\n        AND duration_ms > 0\n        ORDER BY is_placeholder ASC\n        LIMIT 1\n    ")
                try {
                    var _argIndex = 1
                    _stmt.bindText(_argIndex, this.firstValue)
                    _argIndex = 2
                    _stmt.bindText(_argIndex, this.secondValue)
                    _argIndex = 3
                    _stmt.bindText(_argIndex, this.thirdValue)
                    // Columns are located by name, so the mapping does not depend on column order
                    // in the table. A missing column throws before any row is read.
                    val _cursorIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                    val _cursorIndexOfAffirmationId = getColumnIndexOrThrow(_stmt, "affirmation_id")
                    val _cursorIndexOfVoice = getColumnIndexOrThrow(_stmt, "voice")
                    val _cursorIndexOfPerspective = getColumnIndexOrThrow(_stmt, "perspective")
                    val _cursorIndexOfFilePath = getColumnIndexOrThrow(_stmt, "file_path")
                    val _cursorIndexOfDurationMs = getColumnIndexOrThrow(_stmt, "duration_ms")
                    val _cursorIndexOfSampleRate = getColumnIndexOrThrow(_stmt, "sample_rate")
                    val _cursorIndexOfFormat = getColumnIndexOrThrow(_stmt, "format")
                    val _cursorIndexOfFileSizeBytes = getColumnIndexOrThrow(_stmt, "file_size_bytes")
                    val _cursorIndexOfChecksumSha256 = getColumnIndexOrThrow(_stmt, "checksum_sha256")
                    val _cursorIndexOfSourceBundleId = getColumnIndexOrThrow(_stmt, "source_bundle_id")
                    val _cursorIndexOfVoiceActorId = getColumnIndexOrThrow(_stmt, "voice_actor_id")
                    val _cursorIndexOfIsPlaceholder = getColumnIndexOrThrow(_stmt, "is_placeholder")
                    val _cursorIndexOfLocale = getColumnIndexOrThrow(_stmt, "locale")
                    val _cursorIndexOfSemanticKey = getColumnIndexOrThrow(_stmt, "semantic_key")
                    // A false result from step() means no row matched, and the method returns null
                    // rather than throwing. Integer columns are read as Long and narrowed with
                    // toInt, and any nonzero is_placeholder becomes true.
                    val _result: SegmentEntity? = if (_stmt.step()) {
                        SegmentEntity(
                            id = _stmt.getText(_cursorIndexOfId),
                            affirmationId = _stmt.getText(_cursorIndexOfAffirmationId),
                            voice = _stmt.getText(_cursorIndexOfVoice),
                            perspective = _stmt.getText(_cursorIndexOfPerspective),
                            filePath = _stmt.getText(_cursorIndexOfFilePath),
                            durationMs = (_stmt.getLong(_cursorIndexOfDurationMs)).toInt(),
                            sampleRate = (_stmt.getLong(_cursorIndexOfSampleRate)).toInt(),
                            format = _stmt.getText(_cursorIndexOfFormat),
                            fileSizeBytes = if (_stmt.isNull(_cursorIndexOfFileSizeBytes)) null else _stmt.getLong(_cursorIndexOfFileSizeBytes),
                            checksumSha256 = if (_stmt.isNull(_cursorIndexOfChecksumSha256)) null else _stmt.getText(_cursorIndexOfChecksumSha256),
                            sourceBundleId = if (_stmt.isNull(_cursorIndexOfSourceBundleId)) null else _stmt.getText(_cursorIndexOfSourceBundleId),
                            voiceActorId = if (_stmt.isNull(_cursorIndexOfVoiceActorId)) null else _stmt.getText(_cursorIndexOfVoiceActorId),
                            isPlaceholder = (_stmt.getLong(_cursorIndexOfIsPlaceholder)).toInt() != 0,
                            locale = if (_stmt.isNull(_cursorIndexOfLocale)) null else _stmt.getText(_cursorIndexOfLocale),
                            semanticKey = if (_stmt.isNull(_cursorIndexOfSemanticKey)) null else _stmt.getText(_cursorIndexOfSemanticKey)
                        )
                    } else {
                        // No qualifying row exists, including the case where the only matches have
                        // zero duration.
                        null
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            1 -> {
                val _connection = input as SQLiteConnection
                // firstValue, secondValue and thirdValue bind to user_id, affirmation_id and kind,
                // in that order. Only rows with override_active 0 are listed, newest created_at
                // first. SQLite sorts a NULL created_at below every value, so those rows come
                // last.
                val _stmt = _connection.prepare("\n        SELECT * FROM user_recordings\n        WHERE user_id = ? AND affirmation_id = ?\n          AND kind = ? AND override_active = 0\n        ORDER BY created_at DESC\n    ")
                try {
                    var _argIndex = 1
                    _stmt.bindText(_argIndex, this.firstValue)
                    _argIndex = 2
                    _stmt.bindText(_argIndex, this.secondValue)
                    _argIndex = 3
                    _stmt.bindText(_argIndex, this.thirdValue)
                    val _cursorIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                    val _cursorIndexOfUserId = getColumnIndexOrThrow(_stmt, "user_id")
                    val _cursorIndexOfAffirmationId = getColumnIndexOrThrow(_stmt, "affirmation_id")
                    val _cursorIndexOfCustomText = getColumnIndexOrThrow(_stmt, "custom_text")
                    val _cursorIndexOfPerspective = getColumnIndexOrThrow(_stmt, "perspective")
                    val _cursorIndexOfFilePath = getColumnIndexOrThrow(_stmt, "file_path")
                    val _cursorIndexOfDurationMs = getColumnIndexOrThrow(_stmt, "duration_ms")
                    val _cursorIndexOfCreatedAt = getColumnIndexOrThrow(_stmt, "created_at")
                    val _cursorIndexOfRmsDb = getColumnIndexOrThrow(_stmt, "rms_db")
                    val _cursorIndexOfPeakDb = getColumnIndexOrThrow(_stmt, "peak_db")
                    val _cursorIndexOfGainAdjustmentDb = getColumnIndexOrThrow(_stmt, "gain_adjustment_db")
                    val _cursorIndexOfSampleRate = getColumnIndexOrThrow(_stmt, "sample_rate")
                    val _cursorIndexOfOverrideActive = getColumnIndexOrThrow(_stmt, "override_active")
                    val _cursorIndexOfKind = getColumnIndexOrThrow(_stmt, "kind")
                    // When nothing matches, the result is an empty list, not null.
                    val _result: MutableList<UserRecordingEntity> = ArrayList<UserRecordingEntity>()
                    // Each call to step() moves to the next row. Nullable columns are checked with
                    // isNull before reading, REAL columns are read as Double and narrowed to
                    // Float, and a nonzero override_active maps to true.
                    while (_stmt.step()) {
                        val _item: UserRecordingEntity = UserRecordingEntity(
                            id = _stmt.getText(_cursorIndexOfId),
                            userId = _stmt.getText(_cursorIndexOfUserId),
                            affirmationId = if (_stmt.isNull(_cursorIndexOfAffirmationId)) null else _stmt.getText(_cursorIndexOfAffirmationId),
                            customText = if (_stmt.isNull(_cursorIndexOfCustomText)) null else _stmt.getText(_cursorIndexOfCustomText),
                            perspective = _stmt.getText(_cursorIndexOfPerspective),
                            filePath = _stmt.getText(_cursorIndexOfFilePath),
                            durationMs = if (_stmt.isNull(_cursorIndexOfDurationMs)) null else (_stmt.getLong(_cursorIndexOfDurationMs)).toInt(),
                            createdAt = if (_stmt.isNull(_cursorIndexOfCreatedAt)) null else _stmt.getLong(_cursorIndexOfCreatedAt),
                            rmsDb = if (_stmt.isNull(_cursorIndexOfRmsDb)) null else (_stmt.getDouble(_cursorIndexOfRmsDb)).toFloat(),
                            peakDb = if (_stmt.isNull(_cursorIndexOfPeakDb)) null else (_stmt.getDouble(_cursorIndexOfPeakDb)).toFloat(),
                            gainAdjustmentDb = if (_stmt.isNull(_cursorIndexOfGainAdjustmentDb)) null else (_stmt.getDouble(_cursorIndexOfGainAdjustmentDb)).toFloat(),
                            sampleRate = if (_stmt.isNull(_cursorIndexOfSampleRate)) null else (_stmt.getLong(_cursorIndexOfSampleRate)).toInt(),
                            overrideActive = (_stmt.getLong(_cursorIndexOfOverrideActive)).toInt() != 0,
                            kind = _stmt.getText(_cursorIndexOfKind)
                        )
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            else -> {
                // Here firstValue is the text the regex ran over, and match.range.first is the
                // index in it where the match begins.
                val match = input as MatchResult
                val start = match.range.first
                // Text before the match that doesn't end in sentence punctuation selects thirdValue
                if (start != 0) {
                    val _tail = this.firstValue.substring(0, start).trimEnd()
                    // A tail made only of whitespace trims to empty and falls through to
                    // secondValue, the same result as a match at index 0.
                    if (_tail.length != 0 && _tail.last() !in ".!?:;") {
                        return this.thirdValue
                    }
                }
                // This is reached for a match at the very start, a match after whitespace only, or
                // a match after one of . ! ? : ;.
                return this.secondValue
            }
        }
    }
}
