/*
 * Runs one fixed SQLite statement on a connection, chosen by opCode and filled with the single
 * Long argument, and returns that statement's result as Any?. The class implements Function1<Any?,
 * Any?>, so an instance can be passed as the block to Room's performSuspending, which invokes it
 * with a SQLiteConnection. Callers then cast the Any? back to the type the chosen branch produces:
 * a List, an Int, a nullable entity, Unit, or the Long itself. Each branch that touches the
 * database prepares its own statement, binds the argument as parameter 1, steps it and closes it
 * in a finally block, so no statement outlives the call.
 */
package app.db.queries

import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection
import com.dalsatro.app.data.db.FocusTimeBlockEntity
import com.dalsatro.app.data.db.journey.FavoriteJourneyEntity
import com.dalsatro.app.music.data.MusicLicenseEntity

/**
 * argument is the only query parameter any branch uses, and opCode picks the branch. Neither is
 * checked on construction: any opCode outside 0 to 14, negative values included, runs the else
 * branch.
 */
class DaoQueryBlock(
    val argument: Long,
    val opCode: Int,
) : Function1<Any?, Any?> {
    /**
     * For every branch except 13, the receiver must be a SQLiteConnection, or the cast throws
     * ClassCastException before any statement is prepared. SQLite parameters are 1-based, which is
     * why each branch binds at index 1.
     */
    override operator fun invoke(`receiver`: Any?): Any? {
        when (opCode) {
            0 -> {
                val _db = `receiver` as SQLiteConnection
                // The comparison is strict. A license whose expires_at_ms equals the argument is
                // not returned here but is counted by opCode 1, which uses >=. For example,
                // argument 1000 and expires_at_ms 1000 falls only in the count.
                val _stmt = _db.prepare("SELECT * FROM music_licenses WHERE expires_at_ms < ?")
                try {
                    var _argIndex = 1
                    _stmt.bindLong(_argIndex, argument)
                    // Column indexes are looked up by name once, before stepping, so the row loop
                    // reads by position. A missing column makes getColumnIndexOrThrow throw, and
                    // the finally block still closes the statement.
                    val _columnIndexOfTrackId = getColumnIndexOrThrow(_stmt, "track_id")
                    val _columnIndexOfDeviceKeyMaterial = getColumnIndexOrThrow(_stmt, "device_key_material")
                    val _columnIndexOfExpiresAtMs = getColumnIndexOrThrow(_stmt, "expires_at_ms")
                    val _columnIndexOfSignature = getColumnIndexOrThrow(_stmt, "signature")
                    val _columnIndexOfAcquiredAtMs = getColumnIndexOrThrow(_stmt, "acquired_at_ms")
                    val _result = mutableListOf<MusicLicenseEntity>()
                    // Each step() moves to the next row until it returns false. When nothing
                    // matches, the result is an empty list, never null.
                    while (_stmt.step()) {
                        val _item: MusicLicenseEntity
                        val _tmpTrackId: String
                        _tmpTrackId = _stmt.getText(_columnIndexOfTrackId)
                        val _tmpDeviceKeyMaterial: String
                        _tmpDeviceKeyMaterial = _stmt.getText(_columnIndexOfDeviceKeyMaterial)
                        val _tmpExpiresAtMs: Long
                        _tmpExpiresAtMs = _stmt.getLong(_columnIndexOfExpiresAtMs)
                        val _tmpSignature: String
                        _tmpSignature = _stmt.getText(_columnIndexOfSignature)
                        val _tmpAcquiredAtMs: Long
                        _tmpAcquiredAtMs = _stmt.getLong(_columnIndexOfAcquiredAtMs)
                        _item =
                            MusicLicenseEntity(
                                trackId = _tmpTrackId,
                                deviceKeyMaterial = _tmpDeviceKeyMaterial,
                                expiresAtMs = _tmpExpiresAtMs,
                                signature = _tmpSignature,
                                acquiredAtMs = _tmpAcquiredAtMs,
                            )
                        _result.add(_item)
                    }
                    // The returned list is mutable, and the caller casts it to
                    // List<MusicLicenseEntity>.
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            1 -> {
                val _db_1 = `receiver` as SQLiteConnection
                // COUNT(*) without GROUP BY yields exactly one row even when nothing matches. The
                // else branch returning 0 is reached only if step() reports no row at all.
                val _stmt_1 = _db_1.prepare("SELECT COUNT(*) FROM music_licenses WHERE expires_at_ms >= ?")
                try {
                    var _argIndex_1 = 1
                    _stmt_1.bindLong(_argIndex_1, argument)
                    val _result_1: Int
                    if (_stmt_1.step()) {
                        val _tmp: Int
                        // Column 0 is read as a Long and narrowed with toInt(), which keeps only
                        // the low 32 bits if a count ever exceeds Int.MAX_VALUE.
                        _tmp = _stmt_1.getLong(0).toInt()
                        _result_1 = _tmp
                    } else {
                        _result_1 = 0
                    }
                    return _result_1
                } finally {
                    _stmt_1.close()
                }
            }
            2 -> {
                val _db_2 = `receiver` as SQLiteConnection
                val _stmt_2 = _db_2.prepare("DELETE FROM download_queue WHERE id = ?")
                try {
                    var _argIndex_2 = 1
                    _stmt_2.bindLong(_argIndex_2, argument)
                    // A single step() executes the delete. The branch returns Unit whether or not
                    // any row had that id.
                    _stmt_2.step()
                    return Unit
                } finally {
                    _stmt_2.close()
                }
            }
            3 -> {
                val _db_3 = `receiver` as SQLiteConnection
                // Only COMPLETED rows older than the cutoff are deleted. A row with a NULL
                // completed_at never matches, because a comparison with NULL is not true. For
                // example, cutoff 5000 removes a COMPLETED row at 4999 but keeps one at 5000.
                val _stmt_3 = _db_3.prepare("DELETE FROM download_queue WHERE status = 'COMPLETED' AND completed_at < ?")
                try {
                    var _argIndex_3 = 1
                    _stmt_3.bindLong(_argIndex_3, argument)
                    _stmt_3.step()
                    val _result_2: Int
                    // getTotalChangedRows asks the connection how many rows the most recent
                    // statement changed. It must therefore run right after step() on the same
                    // connection, before any other write. Here it yields the number of rows just
                    // deleted.
                    _result_2 = getTotalChangedRows(_db_3)
                    return _result_2
                } finally {
                    _stmt_3.close()
                }
            }
            4 -> {
                val _db_4 = `receiver` as SQLiteConnection
                // Removes the whole row, unlike opCode 5, which keeps it and only clears its
                // active flag.
                val _stmt_4 = _db_4.prepare("DELETE FROM focus_time_blocks WHERE id = ?")
                try {
                    var _argIndex_4 = 1
                    _stmt_4.bindLong(_argIndex_4, argument)
                    _stmt_4.step()
                    return Unit
                } finally {
                    _stmt_4.close()
                }
            }
            5 -> {
                val _db_5 = `receiver` as SQLiteConnection
                // This is a soft deactivation: the row and all its other columns stay, and a
                // missing id changes nothing without raising an error.
                val _stmt_5 = _db_5.prepare("UPDATE focus_time_blocks SET is_active = 0 WHERE id = ?")
                try {
                    var _argIndex_5 = 1
                    _stmt_5.bindLong(_argIndex_5, argument)
                    _stmt_5.step()
                    return Unit
                } finally {
                    _stmt_5.close()
                }
            }
            6 -> {
                val _db_6 = `receiver` as SQLiteConnection
                val _stmt_6 = _db_6.prepare("SELECT * FROM focus_time_blocks WHERE id = ?")
                try {
                    var _argIndex_6 = 1
                    _stmt_6.bindLong(_argIndex_6, argument)
                    // As in opCode 0, every column index is resolved before step(), so a renamed
                    // column fails here and not halfway through mapping.
                    val _columnIndexOfId = getColumnIndexOrThrow(_stmt_6, "id")
                    val _columnIndexOfUserId = getColumnIndexOrThrow(_stmt_6, "user_id")
                    val _columnIndexOfStartHour = getColumnIndexOrThrow(_stmt_6, "start_hour")
                    val _columnIndexOfStartMinute = getColumnIndexOrThrow(_stmt_6, "start_minute")
                    val _columnIndexOfEndHour = getColumnIndexOrThrow(_stmt_6, "end_hour")
                    val _columnIndexOfEndMinute = getColumnIndexOrThrow(_stmt_6, "end_minute")
                    val _columnIndexOfRepeatMonday = getColumnIndexOrThrow(_stmt_6, "repeat_monday")
                    val _columnIndexOfRepeatTuesday = getColumnIndexOrThrow(_stmt_6, "repeat_tuesday")
                    val _columnIndexOfRepeatWednesday = getColumnIndexOrThrow(_stmt_6, "repeat_wednesday")
                    val _columnIndexOfRepeatThursday = getColumnIndexOrThrow(_stmt_6, "repeat_thursday")
                    val _columnIndexOfRepeatFriday = getColumnIndexOrThrow(_stmt_6, "repeat_friday")
                    val _columnIndexOfRepeatSaturday = getColumnIndexOrThrow(_stmt_6, "repeat_saturday")
                    val _columnIndexOfRepeatSunday = getColumnIndexOrThrow(_stmt_6, "repeat_sunday")
                    val _columnIndexOfBlockAllNotifications =
                        getColumnIndexOrThrow(
                            _stmt_6,
                            "block_all_notifications",
                        )
                    val _columnIndexOfAllowFocusContent = getColumnIndexOrThrow(_stmt_6, "allow_focus_content")
                    val _columnIndexOfDescription = getColumnIndexOrThrow(_stmt_6, "description")
                    val _columnIndexOfIsActive = getColumnIndexOrThrow(_stmt_6, "is_active")
                    val _columnIndexOfCreatedAt = getColumnIndexOrThrow(_stmt_6, "created_at")
                    val _columnIndexOfUpdatedAt = getColumnIndexOrThrow(_stmt_6, "updated_at")
                    val _result_3: FocusTimeBlockEntity?
                    if (_stmt_6.step()) {
                        val _tmpId: Long
                        _tmpId = _stmt_6.getLong(_columnIndexOfId)
                        val _tmpUserId: String
                        _tmpUserId = _stmt_6.getText(_columnIndexOfUserId)
                        val _tmpStartHour: Int
                        // Hour and minute values come back as Long and are narrowed to Int with no
                        // range check, so whatever is stored passes through unchanged.
                        _tmpStartHour = _stmt_6.getLong(_columnIndexOfStartHour).toInt()
                        val _tmpStartMinute: Int
                        _tmpStartMinute = _stmt_6.getLong(_columnIndexOfStartMinute).toInt()
                        val _tmpEndHour: Int
                        _tmpEndHour = _stmt_6.getLong(_columnIndexOfEndHour).toInt()
                        val _tmpEndMinute: Int
                        _tmpEndMinute = _stmt_6.getLong(_columnIndexOfEndMinute).toInt()
                        val _tmpRepeatMonday: Boolean
                        // Flags are stored as integers, and any nonzero value maps to true. For
                        // example, 1 and 2 both read as true, and 0 reads as false.
                        _tmpRepeatMonday = _stmt_6.getLong(_columnIndexOfRepeatMonday).toInt() != 0
                        val _tmpRepeatTuesday: Boolean
                        _tmpRepeatTuesday = _stmt_6.getLong(_columnIndexOfRepeatTuesday).toInt() != 0
                        val _tmpRepeatWednesday: Boolean
                        _tmpRepeatWednesday = _stmt_6.getLong(_columnIndexOfRepeatWednesday).toInt() != 0
                        val _tmpRepeatThursday: Boolean
                        _tmpRepeatThursday = _stmt_6.getLong(_columnIndexOfRepeatThursday).toInt() != 0
                        val _tmpRepeatFriday: Boolean
                        _tmpRepeatFriday = _stmt_6.getLong(_columnIndexOfRepeatFriday).toInt() != 0
                        val _tmpRepeatSaturday: Boolean
                        _tmpRepeatSaturday = _stmt_6.getLong(_columnIndexOfRepeatSaturday).toInt() != 0
                        val _tmpRepeatSunday: Boolean
                        _tmpRepeatSunday = _stmt_6.getLong(_columnIndexOfRepeatSunday).toInt() != 0
                        val _tmpBlockAllNotifications: Boolean
                        _tmpBlockAllNotifications = _stmt_6.getLong(_columnIndexOfBlockAllNotifications).toInt() != 0
                        val _tmpAllowFocusContent: Boolean
                        _tmpAllowFocusContent = _stmt_6.getLong(_columnIndexOfAllowFocusContent).toInt() != 0
                        val _tmpDescription: String?
                        if (_stmt_6.isNull(_columnIndexOfDescription)) {
                            _tmpDescription = null
                        } else {
                            _tmpDescription = _stmt_6.getText(_columnIndexOfDescription)
                        }
                        val _tmpIsActive: Boolean
                        _tmpIsActive = _stmt_6.getLong(_columnIndexOfIsActive).toInt() != 0
                        val _tmpCreatedAt: Long
                        _tmpCreatedAt = _stmt_6.getLong(_columnIndexOfCreatedAt)
                        val _tmpUpdatedAt: Long
                        _tmpUpdatedAt = _stmt_6.getLong(_columnIndexOfUpdatedAt)
                        _result_3 =
                            FocusTimeBlockEntity(
                                id = _tmpId,
                                userId = _tmpUserId,
                                startHour = _tmpStartHour,
                                startMinute = _tmpStartMinute,
                                endHour = _tmpEndHour,
                                endMinute = _tmpEndMinute,
                                repeatMonday = _tmpRepeatMonday,
                                repeatTuesday = _tmpRepeatTuesday,
                                repeatWednesday = _tmpRepeatWednesday,
                                repeatThursday = _tmpRepeatThursday,
                                repeatFriday = _tmpRepeatFriday,
                                repeatSaturday = _tmpRepeatSaturday,
                                repeatSunday = _tmpRepeatSunday,
                                blockAllNotifications = _tmpBlockAllNotifications,
                                allowFocusContent = _tmpAllowFocusContent,
                                description = _tmpDescription,
                                isActive = _tmpIsActive,
                                createdAt = _tmpCreatedAt,
                                updatedAt = _tmpUpdatedAt,
                            )
                    } else {
                        _result_3 = null
                    }
                    return _result_3
                } finally {
                    _stmt_6.close()
                }
            }
            7 -> {
                val _db_7 = `receiver` as SQLiteConnection
                // This is the same soft deactivation as opCode 5, applied to snooze_periods. The
                // row is kept and only is_active becomes 0.
                val _stmt_7 = _db_7.prepare("UPDATE snooze_periods SET is_active = 0 WHERE id = ?")
                try {
                    var _argIndex_7 = 1
                    _stmt_7.bindLong(_argIndex_7, argument)
                    _stmt_7.step()
                    return Unit
                } finally {
                    _stmt_7.close()
                }
            }
            8 -> {
                val _db_8 = `receiver` as SQLiteConnection
                // Resets one journey's three blend columns to their empty state: path NULL,
                // duration 0 and ready flag 0. The row itself and its other columns are kept,
                // unlike opCode 9, which deletes the row.
                val _stmt_8 =
                    _db_8.prepare(
                        """
        UPDATE favorite_journeys
        SET blend_file_path = NULL,
            blend_duration_ms = 0,
            blend_ready = 0
        WHERE id = ?
        """,
                    )
                try {
                    var _argIndex_8 = 1
                    _stmt_8.bindLong(_argIndex_8, argument)
                    _stmt_8.step()
                    return Unit
                } finally {
                    _stmt_8.close()
                }
            }
            9 -> {
                val _db_9 = `receiver` as SQLiteConnection
                val _stmt_9 = _db_9.prepare("DELETE FROM favorite_journeys WHERE id = ?")
                try {
                    var _argIndex_9 = 1
                    _stmt_9.bindLong(_argIndex_9, argument)
                    _stmt_9.step()
                    return Unit
                } finally {
                    _stmt_9.close()
                }
            }
            10 -> {
                val _db_10 = `receiver` as SQLiteConnection
                // Clears the blend on every other journey still marked ready, leaving the row with
                // the given id untouched. For example, rows 1, 2 and 3 with blend_ready 1, 1 and 0
                // and argument 2 reset only row 1. A row with blend_ready 0 is skipped even if it
                // still holds a path.
                val _stmt_10 =
                    _db_10.prepare(
                        """
        UPDATE favorite_journeys 
        SET blend_file_path = NULL,
            blend_duration_ms = 0,
            blend_ready = 0
        WHERE id != ? AND blend_ready = 1
    """,
                    )
                try {
                    var _argIndex_10 = 1
                    _stmt_10.bindLong(_argIndex_10, argument)
                    _stmt_10.step()
                    return Unit
                } finally {
                    _stmt_10.close()
                }
            }
            11 -> {
                val _db_11 = `receiver` as SQLiteConnection
                val _stmt_11 = _db_11.prepare("SELECT * FROM favorite_journeys WHERE id = ?")
                try {
                    var _argIndex_11 = 1
                    _stmt_11.bindLong(_argIndex_11, argument)
                    // Same lookup-before-step pattern as opCodes 0 and 6, here for fifteen
                    // favorite_journeys columns.
                    val _columnIndexOfId_1 = getColumnIndexOrThrow(_stmt_11, "id")
                    val _columnIndexOfJourneyId = getColumnIndexOrThrow(_stmt_11, "journey_id")
                    val _columnIndexOfCustomName = getColumnIndexOrThrow(_stmt_11, "custom_name")
                    val _columnIndexOfCategoryEmoji = getColumnIndexOrThrow(_stmt_11, "category_emoji")
                    val _columnIndexOfVoiceName = getColumnIndexOrThrow(_stmt_11, "voice_name")
                    val _columnIndexOfDurationMs = getColumnIndexOrThrow(_stmt_11, "duration_ms")
                    val _columnIndexOfSavedAt = getColumnIndexOrThrow(_stmt_11, "saved_at")
                    val _columnIndexOfBlendFilePath = getColumnIndexOrThrow(_stmt_11, "blend_file_path")
                    val _columnIndexOfBlendDurationMs = getColumnIndexOrThrow(_stmt_11, "blend_duration_ms")
                    val _columnIndexOfBlendReady = getColumnIndexOrThrow(_stmt_11, "blend_ready")
                    val _columnIndexOfSoundscapeName = getColumnIndexOrThrow(_stmt_11, "soundscape_name")
                    val _columnIndexOfVisualEffectsEnabled =
                        getColumnIndexOrThrow(
                            _stmt_11,
                            "visual_effects_enabled",
                        )
                    val _columnIndexOfSoundscapeTrackId = getColumnIndexOrThrow(_stmt_11, "soundscape_track_id")
                    val _columnIndexOfThemeSlugs = getColumnIndexOrThrow(_stmt_11, "theme_slugs")
                    val _columnIndexOfPreset = getColumnIndexOrThrow(_stmt_11, "preset")
                    val _result_4: FavoriteJourneyEntity?
                    if (_stmt_11.step()) {
                        val _tmpId_1: Long
                        _tmpId_1 = _stmt_11.getLong(_columnIndexOfId_1)
                        val _tmpJourneyId: String
                        _tmpJourneyId = _stmt_11.getText(_columnIndexOfJourneyId)
                        val _tmpCustomName: String
                        _tmpCustomName = _stmt_11.getText(_columnIndexOfCustomName)
                        val _tmpCategoryEmoji: String
                        _tmpCategoryEmoji = _stmt_11.getText(_columnIndexOfCategoryEmoji)
                        val _tmpVoiceName: String
                        _tmpVoiceName = _stmt_11.getText(_columnIndexOfVoiceName)
                        val _tmpDurationMs: Long
                        _tmpDurationMs = _stmt_11.getLong(_columnIndexOfDurationMs)
                        val _tmpSavedAt: Long
                        _tmpSavedAt = _stmt_11.getLong(_columnIndexOfSavedAt)
                        val _tmpBlendFilePath: String?
                        if (_stmt_11.isNull(_columnIndexOfBlendFilePath)) {
                            _tmpBlendFilePath = null
                        } else {
                            _tmpBlendFilePath = _stmt_11.getText(_columnIndexOfBlendFilePath)
                        }
                        val _tmpBlendDurationMs: Long
                        _tmpBlendDurationMs = _stmt_11.getLong(_columnIndexOfBlendDurationMs)
                        val _tmpBlendReady: Boolean
                        // blend_ready maps to true for any nonzero value. opCodes 8 and 10 are the
                        // branches here that write it back to 0.
                        _tmpBlendReady = _stmt_11.getLong(_columnIndexOfBlendReady).toInt() != 0
                        val _tmpSoundscapeName: String?
                        if (_stmt_11.isNull(_columnIndexOfSoundscapeName)) {
                            _tmpSoundscapeName = null
                        } else {
                            _tmpSoundscapeName = _stmt_11.getText(_columnIndexOfSoundscapeName)
                        }
                        val _tmpVisualEffectsEnabled: Boolean
                        _tmpVisualEffectsEnabled = _stmt_11.getLong(_columnIndexOfVisualEffectsEnabled).toInt() != 0
                        val _tmpSoundscapeTrackId: String?
                        if (_stmt_11.isNull(_columnIndexOfSoundscapeTrackId)) {
                            _tmpSoundscapeTrackId = null
                        } else {
                            _tmpSoundscapeTrackId = _stmt_11.getText(_columnIndexOfSoundscapeTrackId)
                        }
                        val _tmpThemeSlugs: String?
                        if (_stmt_11.isNull(_columnIndexOfThemeSlugs)) {
                            _tmpThemeSlugs = null
                        } else {
                            _tmpThemeSlugs = _stmt_11.getText(_columnIndexOfThemeSlugs)
                        }
                        val _tmpPreset: String?
                        if (_stmt_11.isNull(_columnIndexOfPreset)) {
                            _tmpPreset = null
                        } else {
                            _tmpPreset = _stmt_11.getText(_columnIndexOfPreset)
                        }
                        _result_4 =
                            FavoriteJourneyEntity(
                                id = _tmpId_1,
                                journeyId = _tmpJourneyId,
                                customName = _tmpCustomName,
                                categoryEmoji = _tmpCategoryEmoji,
                                voiceName = _tmpVoiceName,
                                durationMs = _tmpDurationMs,
                                savedAt = _tmpSavedAt,
                                blendFilePath = _tmpBlendFilePath,
                                blendDurationMs = _tmpBlendDurationMs,
                                blendReady = _tmpBlendReady,
                                soundscapeName = _tmpSoundscapeName,
                                visualEffectsEnabled = _tmpVisualEffectsEnabled,
                                soundscapeTrackId = _tmpSoundscapeTrackId,
                                themeSlugs = _tmpThemeSlugs,
                                preset = _tmpPreset,
                            )
                    } else {
                        _result_4 = null
                    }
                    return _result_4
                } finally {
                    _stmt_11.close()
                }
            }
            12 -> {
                val _db_12 = `receiver` as SQLiteConnection
                // Deletes exposure entries strictly older than the cutoff, so an entry stamped
                // exactly at the cutoff stays. Unlike opCodes 3 and 14, no changed-row count is
                // returned.
                val _stmt_12 =
                    _db_12.prepare(
                        """
        DELETE FROM exposure_entries 
        WHERE timestamp < ?
    """,
                    )
                try {
                    var _argIndex_12 = 1
                    _stmt_12.bindLong(_argIndex_12, argument)
                    _stmt_12.step()
                    return Unit
                } finally {
                    _stmt_12.close()
                }
            }
            13 -> {
                // Returns the argument itself without reading the receiver or preparing a
                // statement. This branch therefore succeeds even when the receiver is not a
                // connection.
                return argument
            }
            14 -> {
                val _db_13 = `receiver` as SQLiteConnection
                // Only finished events with status COMPLETED, FAILED or CANCELLED and a trigger
                // time before the cutoff are deleted. Events in any other status are kept,
                // whatever their trigger_time.
                val _stmt_13 =
                    _db_13.prepare(
                        """
        DELETE FROM scheduled_events 
        WHERE status IN ('COMPLETED', 'FAILED', 'CANCELLED') 
          AND trigger_time < ?
    """,
                    )
                try {
                    var _argIndex_13 = 1
                    _stmt_13.bindLong(_argIndex_13, argument)
                    _stmt_13.step()
                    val _result_5: Int
                    // As in opCode 3, the count is read immediately after step() on the same
                    // connection, so it reflects this delete.
                    _result_5 = getTotalChangedRows(_db_13)
                    return _result_5
                } finally {
                    _stmt_13.close()
                }
            }
            else -> {
                // Every opCode not matched above lands here, including negative values and values
                // above 14. It deletes analytics events strictly older than the argument and
                // returns Unit, not a count.
                val _db_14 = `receiver` as SQLiteConnection
                val _stmt_14 = _db_14.prepare("DELETE FROM analytics_events WHERE timestamp < ?")
                try {
                    var _argIndex_14 = 1
                    _stmt_14.bindLong(_argIndex_14, argument)
                    _stmt_14.step()
                    return Unit
                } finally {
                    _stmt_14.close()
                }
            }
        }
    }
}
