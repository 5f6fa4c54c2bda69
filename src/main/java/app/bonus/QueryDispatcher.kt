/*
 * Runs one of thirty fixed operations on the single argument passed to invoke: ids 0 to 28 each
 * pick one, and any other id falls through to a preferences read. The constructor's id fixes the
 * operation and its key supplies the one parameter. Most branches cast the argument to a
 * SQLiteConnection, prepare one SQL statement, bind key as its only parameter, and step the
 * statement. Reading branches then copy the row or rows into entity objects, and every database
 * branch closes its statement in a finally block. Branch 0 instead filters a UserAffirmation, and
 * branch 6 writes accessibility semantics. Nothing is cached between calls, so each invoke
 * prepares a fresh statement and sees the current database state.
 */
package app.bonus

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.db.queries2.DownloadStatsDto
import app.journey3.UserAffirmation
import com.dalsatro.app.data.db.FocusTimeBlockEntity
import com.dalsatro.app.data.db.ProgramSettingsEntity
import com.dalsatro.app.data.db.journey.CategoryWeightEntity
import com.dalsatro.app.data.db.journey.FavoriteJourneyEntity
import com.dalsatro.app.data.db.journey.JourneyCustomisationEntity
import com.dalsatro.app.data.db.journey.JourneyUserPreferencesEntity
import com.dalsatro.app.music.data.MusicDownloadEntity
import com.dalsatro.app.music.data.MusicLicenseEntity

/**
 * Single-argument function that runs one of several Room query bodies (or a small UI callback),
 * selected by [id], using [key] as the bound parameter.
 */
@Suppress("RedundantVisibilityModifier", "RedundantNullableReturnType")
internal class QueryDispatcher(
        private val key: String,
        private val id: Int,
): Function1<Any?, Any?> {
    /**
     * The when switches on id, not on p1, so an instance always runs the same branch. The cast at
     * the top of each branch throws ClassCastException if the caller passes a different type than
     * that branch expects. The declared return type is Any?, so callers must cast the result back
     * themselves, for example to MusicDownloadEntity? for id 1 or to Int for id 15.
     */
    public override operator fun invoke(p1: Any?): Any? = when(id) {
        // Branch 0 is a predicate. It returns a Boolean saying whether an affirmation passes the
        // filter for the category held in key.
        0 -> {
            val it = p1 as UserAffirmation
            val origin = it.origin
            // Traced cases with key "sleep": origin "bonus" gives true whatever uxCategory is.
            // Origin null gives true only when uxCategory is "sleep", so one in "focus" fails.
            // Origin "custom" or "iamn" gives false before the rest is evaluated. Any other
            // non-null origin also gives false, because neither side of the final || can hold. The
            // && binds tighter than ||, so the null check and the category comparison act
            // together.
            origin != "custom" && origin != "iamn" &&
                (origin == "bonus" || origin == null && it.uxCategory == key)
        }
        // Branch 1 looks up the download row for the track id in key and returns it, or null when
        // no row matches.
        1 -> {
            val _connection = p1 as SQLiteConnection
            // Because of SELECT *, column positions follow the table layout, which is why each
            // index below is looked up by name instead of being hard-coded.
            val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM music_downloads WHERE track_id = ?")
            try {
                // SQLite parameters are numbered from 1, so index 1 is the single ? in the
                // statement.
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, key)
                // getColumnIndexOrThrow throws if the result lacks a named column, so a renamed or
                // dropped column shows up here as an exception rather than as wrong data later.
                val _columnIndexOfTrackId: Int = getColumnIndexOrThrow(_stmt, "track_id")
                val _columnIndexOfFilePath: Int = getColumnIndexOrThrow(_stmt, "file_path")
                val _columnIndexOfSha256Hash: Int = getColumnIndexOrThrow(_stmt, "sha256_hash")
                val _columnIndexOfDownloadState: Int = getColumnIndexOrThrow(_stmt, "download_state")
                val _columnIndexOfDownloadedAtMs: Int = getColumnIndexOrThrow(_stmt, "downloaded_at_ms")
                val _columnIndexOfFileSizeBytes: Int = getColumnIndexOrThrow(_stmt, "file_size_bytes")
                // _result is declared without a value and assigned exactly once, in either the row
                // branch or the null branch.
                val _result: MusicDownloadEntity?
                if (_stmt.step()) {
                    // Only the first row returned by step is read; if several rows shared a track
                    // id, the rest would not be visited. Text and long values are read without
                    // null checks, so all six columns are treated as non-null.
                    _result = MusicDownloadEntity(
                        trackId = _stmt.getText(_columnIndexOfTrackId),
                        filePath = _stmt.getText(_columnIndexOfFilePath),
                        sha256Hash = _stmt.getText(_columnIndexOfSha256Hash),
                        downloadState = _stmt.getText(_columnIndexOfDownloadState),
                        downloadedAtMs = _stmt.getLong(_columnIndexOfDownloadedAtMs),
                        fileSizeBytes = _stmt.getLong(_columnIndexOfFileSizeBytes),
                    )
                } else {
                    _result = null
                }
                // The result is the last expression of the try block, so it is returned only after
                // the finally block has closed the statement.
                _result
            } finally {
                // Closing in finally releases the prepared statement even when a column lookup or
                // a getter throws, so a failed read does not leave an open statement on the
                // connection.
                _stmt.close()
            }
        }
        // Branch 2 deletes every download row for the track id in key and returns Unit. Deleting
        // zero rows is not an error.
        2 -> {
            val _connection = p1 as SQLiteConnection
            val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM music_downloads WHERE track_id = ?")
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, key)
                // A single step runs the DELETE to completion; its Boolean result is not used.
                _stmt.step()
            } finally {
                _stmt.close()
            }
            // Unit is returned explicitly because the try expression would otherwise yield the
            // Boolean from step.
            Unit
        }
        // Branch 3 collects every download row whose download_state equals key. There is no ORDER
        // BY, so the list is in whatever order SQLite returns the rows.
        3 -> {
            val _connection = p1 as SQLiteConnection
            val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM music_downloads WHERE download_state = ?")
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, key)
                val _columnIndexOfTrackId: Int = getColumnIndexOrThrow(_stmt, "track_id")
                val _columnIndexOfFilePath: Int = getColumnIndexOrThrow(_stmt, "file_path")
                val _columnIndexOfSha256Hash: Int = getColumnIndexOrThrow(_stmt, "sha256_hash")
                val _columnIndexOfDownloadState: Int = getColumnIndexOrThrow(_stmt, "download_state")
                val _columnIndexOfDownloadedAtMs: Int = getColumnIndexOrThrow(_stmt, "downloaded_at_ms")
                val _columnIndexOfFileSizeBytes: Int = getColumnIndexOrThrow(_stmt, "file_size_bytes")
                // The list starts empty, so a state with no matching rows yields an empty list,
                // never null.
                val _result: MutableList<MusicDownloadEntity> = mutableListOf()
                // step returns true once per row and false after the last one, so this loop adds
                // each matching row exactly once.
                while (_stmt.step()) {
                    val _item: MusicDownloadEntity
                    _item = MusicDownloadEntity(
                        trackId = _stmt.getText(_columnIndexOfTrackId),
                        filePath = _stmt.getText(_columnIndexOfFilePath),
                        sha256Hash = _stmt.getText(_columnIndexOfSha256Hash),
                        downloadState = _stmt.getText(_columnIndexOfDownloadState),
                        downloadedAtMs = _stmt.getLong(_columnIndexOfDownloadedAtMs),
                        fileSizeBytes = _stmt.getLong(_columnIndexOfFileSizeBytes),
                    )
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
        // Branch 4 removes the license rows for the track id in key. It touches only
        // music_licenses; download rows are removed separately by branch 2.
        4 -> {
            val _connection = p1 as SQLiteConnection
            val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM music_licenses WHERE track_id = ?")
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, key)
                _stmt.step()
            } finally {
                _stmt.close()
            }
            Unit
        }
        // Branch 5 reads the license row for the track id in key, returning null when none exists.
        5 -> {
            val _connection = p1 as SQLiteConnection
            val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM music_licenses WHERE track_id = ?")
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, key)
                val _columnIndexOfTrackId: Int = getColumnIndexOrThrow(_stmt, "track_id")
                // device_key_material and signature are read as text and passed on unchanged;
                // nothing in this branch checks or interprets them.
                val _columnIndexOfDeviceKeyMaterial: Int = getColumnIndexOrThrow(_stmt, "device_key_material")
                val _columnIndexOfExpiresAtMs: Int = getColumnIndexOrThrow(_stmt, "expires_at_ms")
                val _columnIndexOfSignature: Int = getColumnIndexOrThrow(_stmt, "signature")
                val _columnIndexOfAcquiredAtMs: Int = getColumnIndexOrThrow(_stmt, "acquired_at_ms")
                val _result: MusicLicenseEntity?
                if (_stmt.step()) {
                    // expires_at_ms and acquired_at_ms come back as raw longs. No comparison with
                    // the current time happens here, so whether a license has expired is decided
                    // by whoever receives the entity.
                    _result = MusicLicenseEntity(
                        trackId = _stmt.getText(_columnIndexOfTrackId),
                        deviceKeyMaterial = _stmt.getText(_columnIndexOfDeviceKeyMaterial),
                        expiresAtMs = _stmt.getLong(_columnIndexOfExpiresAtMs),
                        signature = _stmt.getText(_columnIndexOfSignature),
                        acquiredAtMs = _stmt.getLong(_columnIndexOfAcquiredAtMs),
                    )
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
        // Branch 6 is not a query. Given a SemanticsPropertyReceiver, it labels the element for
        // accessibility services and returns Unit.
        6 -> {
            val receiver = p1 as SemanticsPropertyReceiver
            // The label is exactly key, so an empty key leaves the element with an empty
            // description.
            receiver.contentDescription = key
            // Role.Button makes accessibility services announce the element as a button.
            receiver.role = Role.Button
            Unit
        }
        // Branch 7 aggregates one client's download_queue rows into a single DownloadStatsDto,
        // using key as client_id.
        7 -> {
            val _connection = p1 as SQLiteConnection
            // trimMargin strips each line up to and including its leading bar and drops the blank
            // first and last lines, so the indentation is not sent to SQLite. Each SUM(CASE ...)
            // counts the rows with one status. For example, rows QUEUED, QUEUED and FAILED give
            // total 3, queued 2, failed 1, and 0 for every other status.
            val _stmt: SQLiteStatement = _connection.prepare("""
                |
                |        SELECT
                |            COUNT(*) as total,
                |            SUM(CASE WHEN status = 'QUEUED' THEN 1 ELSE 0 END) as queued,
                |            SUM(CASE WHEN status = 'DOWNLOADING' THEN 1 ELSE 0 END) as downloading,
                |            SUM(CASE WHEN status = 'COMPLETED' THEN 1 ELSE 0 END) as completed,
                |            SUM(CASE WHEN status = 'FAILED' THEN 1 ELSE 0 END) as failed,
                |            SUM(CASE WHEN status = 'PAUSED' THEN 1 ELSE 0 END) as paused,
                |            SUM(CASE WHEN status = 'CANCELLED' THEN 1 ELSE 0 END) as cancelled,
                |            SUM(total_bytes) as totalBytes,
                |            SUM(bytes_downloaded) as downloadedBytes
                |        FROM download_queue WHERE client_id = ?
                |    
                """.trimMargin())
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, key)
                // Aggregate expressions have no table column to look up, so positions are fixed to
                // the order of the SELECT list. Reordering or inserting a select expression
                // without updating these nine numbers would put values into the wrong fields.
                val _columnIndexOfTotal: Int = 0
                val _columnIndexOfQueued: Int = 1
                val _columnIndexOfDownloading: Int = 2
                val _columnIndexOfCompleted: Int = 3
                val _columnIndexOfFailed: Int = 4
                val _columnIndexOfPaused: Int = 5
                val _columnIndexOfCancelled: Int = 6
                val _columnIndexOfTotalBytes: Int = 7
                val _columnIndexOfDownloadedBytes: Int = 8
                // _result is assigned in the row branch, and the other branch throws, so the value
                // is always set before it is returned.
                val _result: DownloadStatsDto
                // An aggregate query without GROUP BY yields exactly one row even when no queue
                // rows match, so this branch is the one that runs.
                if (_stmt.step()) {
                    // Each value is read as nullable because SUM over zero rows is NULL. For a
                    // client with no queue rows the row holds total 0 and null in every other
                    // field, and the isNull checks keep those nulls instead of turning them into
                    // 0.
                    val _tmpTotal: Int?
                    if (_stmt.isNull(_columnIndexOfTotal)) {
                        _tmpTotal = null
                    } else {
                        // toInt keeps only the low 32 bits of the Long, so a count above
                        // Int.MAX_VALUE (2,147,483,647) would wrap; smaller counts pass through
                        // unchanged.
                        _tmpTotal = _stmt.getLong(_columnIndexOfTotal).toInt()
                    }
                    val _tmpQueued: Int?
                    if (_stmt.isNull(_columnIndexOfQueued)) {
                        _tmpQueued = null
                    } else {
                        _tmpQueued = _stmt.getLong(_columnIndexOfQueued).toInt()
                    }
                    val _tmpDownloading: Int?
                    if (_stmt.isNull(_columnIndexOfDownloading)) {
                        _tmpDownloading = null
                    } else {
                        _tmpDownloading = _stmt.getLong(_columnIndexOfDownloading).toInt()
                    }
                    val _tmpCompleted: Int?
                    if (_stmt.isNull(_columnIndexOfCompleted)) {
                        _tmpCompleted = null
                    } else {
                        _tmpCompleted = _stmt.getLong(_columnIndexOfCompleted).toInt()
                    }
                    val _tmpFailed: Int?
                    if (_stmt.isNull(_columnIndexOfFailed)) {
                        _tmpFailed = null
                    } else {
                        _tmpFailed = _stmt.getLong(_columnIndexOfFailed).toInt()
                    }
                    val _tmpPaused: Int?
                    if (_stmt.isNull(_columnIndexOfPaused)) {
                        _tmpPaused = null
                    } else {
                        _tmpPaused = _stmt.getLong(_columnIndexOfPaused).toInt()
                    }
                    val _tmpCancelled: Int?
                    if (_stmt.isNull(_columnIndexOfCancelled)) {
                        _tmpCancelled = null
                    } else {
                        _tmpCancelled = _stmt.getLong(_columnIndexOfCancelled).toInt()
                    }
                    // The byte sums stay Long, so totals beyond the Int range, such as
                    // 5,000,000,000 bytes, are kept exactly.
                    val _tmpTotalBytes: Long?
                    if (_stmt.isNull(_columnIndexOfTotalBytes)) {
                        _tmpTotalBytes = null
                    } else {
                        _tmpTotalBytes = _stmt.getLong(_columnIndexOfTotalBytes)
                    }
                    val _tmpDownloadedBytes: Long?
                    if (_stmt.isNull(_columnIndexOfDownloadedBytes)) {
                        _tmpDownloadedBytes = null
                    } else {
                        _tmpDownloadedBytes = _stmt.getLong(_columnIndexOfDownloadedBytes)
                    }
                    // Named arguments tie each value to its DTO field, so the order of this list
                    // does not have to match the constructor.
                    _result = DownloadStatsDto(
                        total = _tmpTotal,
                        queued = _tmpQueued,
                        downloading = _tmpDownloading,
                        completed = _tmpCompleted,
                        failed = _tmpFailed,
                        paused = _tmpPaused,
                        cancelled = _tmpCancelled,
                        totalBytes = _tmpTotalBytes,
                        downloadedBytes = _tmpDownloadedBytes,
                    )
                } else {
                    // error throws IllegalStateException. Because the aggregate always produces a
                    // row, this line runs only if the statement yields no row at all.
                    error("The query result was empty, but expected a single row to return a NON-NULL object of type <com.dalsatro.app.`data`.db.DownloadStatsDto>.")
                }
                // The DTO is returned after the finally block closes the statement, just as in the
                // single-row branches above.
                _result
            } finally {
                _stmt.close()
            }
        }
        // Branch 8 lists one user's active focus time blocks, with key as user_id, sorted by start
        // time.
        8 -> {
            val _connection = p1 as SQLiteConnection
            // Sorting by start_hour and then start_minute gives clock order: blocks starting at
            // 9:30, 9:05 and 7:45 come back as 7:45, 9:05, 9:30. Rows whose is_active is not 1 are
            // filtered out, so every returned block has isActive true.
            val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM focus_time_blocks WHERE user_id = ? AND is_active = 1 ORDER BY start_hour, start_minute")
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, key)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
                val _columnIndexOfStartHour: Int = getColumnIndexOrThrow(_stmt, "start_hour")
                val _columnIndexOfStartMinute: Int = getColumnIndexOrThrow(_stmt, "start_minute")
                val _columnIndexOfEndHour: Int = getColumnIndexOrThrow(_stmt, "end_hour")
                val _columnIndexOfEndMinute: Int = getColumnIndexOrThrow(_stmt, "end_minute")
                val _columnIndexOfRepeatMonday: Int = getColumnIndexOrThrow(_stmt, "repeat_monday")
                val _columnIndexOfRepeatTuesday: Int = getColumnIndexOrThrow(_stmt, "repeat_tuesday")
                val _columnIndexOfRepeatWednesday: Int = getColumnIndexOrThrow(_stmt, "repeat_wednesday")
                val _columnIndexOfRepeatThursday: Int = getColumnIndexOrThrow(_stmt, "repeat_thursday")
                val _columnIndexOfRepeatFriday: Int = getColumnIndexOrThrow(_stmt, "repeat_friday")
                val _columnIndexOfRepeatSaturday: Int = getColumnIndexOrThrow(_stmt, "repeat_saturday")
                val _columnIndexOfRepeatSunday: Int = getColumnIndexOrThrow(_stmt, "repeat_sunday")
                val _columnIndexOfBlockAllNotifications: Int = getColumnIndexOrThrow(_stmt, "block_all_notifications")
                val _columnIndexOfAllowFocusContent: Int = getColumnIndexOrThrow(_stmt, "allow_focus_content")
                val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
                val _columnIndexOfIsActive: Int = getColumnIndexOrThrow(_stmt, "is_active")
                val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
                val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
                val _result: MutableList<FocusTimeBlockEntity> = mutableListOf()
                while (_stmt.step()) {
                    val _item: FocusTimeBlockEntity
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpUserId: String
                    _tmpUserId = _stmt.getText(_columnIndexOfUserId)
                    val _tmpStartHour: Int
                    _tmpStartHour = _stmt.getLong(_columnIndexOfStartHour).toInt()
                    val _tmpStartMinute: Int
                    _tmpStartMinute = _stmt.getLong(_columnIndexOfStartMinute).toInt()
                    val _tmpEndHour: Int
                    _tmpEndHour = _stmt.getLong(_columnIndexOfEndHour).toInt()
                    val _tmpEndMinute: Int
                    _tmpEndMinute = _stmt.getLong(_columnIndexOfEndMinute).toInt()
                    val _tmpRepeatMonday: Boolean
                    // SQLite stores each flag as an integer, and any non-zero value maps to true.
                    // So 1 and 2 both read as true, and only 0 reads as false.
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfRepeatMonday).toInt()
                    _tmpRepeatMonday = _tmp != 0
                    val _tmpRepeatTuesday: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfRepeatTuesday).toInt()
                    _tmpRepeatTuesday = _tmp_1 != 0
                    val _tmpRepeatWednesday: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_columnIndexOfRepeatWednesday).toInt()
                    _tmpRepeatWednesday = _tmp_2 != 0
                    val _tmpRepeatThursday: Boolean
                    val _tmp_3: Int
                    _tmp_3 = _stmt.getLong(_columnIndexOfRepeatThursday).toInt()
                    _tmpRepeatThursday = _tmp_3 != 0
                    val _tmpRepeatFriday: Boolean
                    val _tmp_4: Int
                    _tmp_4 = _stmt.getLong(_columnIndexOfRepeatFriday).toInt()
                    _tmpRepeatFriday = _tmp_4 != 0
                    val _tmpRepeatSaturday: Boolean
                    val _tmp_5: Int
                    _tmp_5 = _stmt.getLong(_columnIndexOfRepeatSaturday).toInt()
                    _tmpRepeatSaturday = _tmp_5 != 0
                    val _tmpRepeatSunday: Boolean
                    val _tmp_6: Int
                    _tmp_6 = _stmt.getLong(_columnIndexOfRepeatSunday).toInt()
                    _tmpRepeatSunday = _tmp_6 != 0
                    val _tmpBlockAllNotifications: Boolean
                    val _tmp_7: Int
                    _tmp_7 = _stmt.getLong(_columnIndexOfBlockAllNotifications).toInt()
                    _tmpBlockAllNotifications = _tmp_7 != 0
                    val _tmpAllowFocusContent: Boolean
                    val _tmp_8: Int
                    _tmp_8 = _stmt.getLong(_columnIndexOfAllowFocusContent).toInt()
                    _tmpAllowFocusContent = _tmp_8 != 0
                    // description is the only column in this mapping checked for NULL; every other
                    // column is read directly.
                    val _tmpDescription: String?
                    if (_stmt.isNull(_columnIndexOfDescription)) {
                        _tmpDescription = null
                    } else {
                        _tmpDescription = _stmt.getText(_columnIndexOfDescription)
                    }
                    val _tmpIsActive: Boolean
                    val _tmp_9: Int
                    _tmp_9 = _stmt.getLong(_columnIndexOfIsActive).toInt()
                    _tmpIsActive = _tmp_9 != 0
                    val _tmpCreatedAt: Long
                    _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                    val _tmpUpdatedAt: Long
                    _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
                    // The constructor is called positionally, so the nineteen values must stay in
                    // the parameter order of FocusTimeBlockEntity. Swapping two Int or Boolean
                    // values would still compile but would silently exchange fields.
                    _item = FocusTimeBlockEntity(_tmpId,_tmpUserId,_tmpStartHour,_tmpStartMinute,_tmpEndHour,_tmpEndMinute,_tmpRepeatMonday,_tmpRepeatTuesday,_tmpRepeatWednesday,_tmpRepeatThursday,_tmpRepeatFriday,_tmpRepeatSaturday,_tmpRepeatSunday,_tmpBlockAllNotifications,_tmpAllowFocusContent,_tmpDescription,_tmpIsActive,_tmpCreatedAt,_tmpUpdatedAt)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
        // Branch 9 runs the same query and row mapping as branch 8, so both return equal lists for
        // the same key and database state. An edit to one branch does not carry over to the other.
        9 -> {
            val _connection = p1 as SQLiteConnection
            val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM focus_time_blocks WHERE user_id = ? AND is_active = 1 ORDER BY start_hour, start_minute")
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, key)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
                val _columnIndexOfStartHour: Int = getColumnIndexOrThrow(_stmt, "start_hour")
                val _columnIndexOfStartMinute: Int = getColumnIndexOrThrow(_stmt, "start_minute")
                val _columnIndexOfEndHour: Int = getColumnIndexOrThrow(_stmt, "end_hour")
                val _columnIndexOfEndMinute: Int = getColumnIndexOrThrow(_stmt, "end_minute")
                val _columnIndexOfRepeatMonday: Int = getColumnIndexOrThrow(_stmt, "repeat_monday")
                val _columnIndexOfRepeatTuesday: Int = getColumnIndexOrThrow(_stmt, "repeat_tuesday")
                val _columnIndexOfRepeatWednesday: Int = getColumnIndexOrThrow(_stmt, "repeat_wednesday")
                val _columnIndexOfRepeatThursday: Int = getColumnIndexOrThrow(_stmt, "repeat_thursday")
                val _columnIndexOfRepeatFriday: Int = getColumnIndexOrThrow(_stmt, "repeat_friday")
                val _columnIndexOfRepeatSaturday: Int = getColumnIndexOrThrow(_stmt, "repeat_saturday")
                val _columnIndexOfRepeatSunday: Int = getColumnIndexOrThrow(_stmt, "repeat_sunday")
                val _columnIndexOfBlockAllNotifications: Int = getColumnIndexOrThrow(_stmt, "block_all_notifications")
                val _columnIndexOfAllowFocusContent: Int = getColumnIndexOrThrow(_stmt, "allow_focus_content")
                val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
                val _columnIndexOfIsActive: Int = getColumnIndexOrThrow(_stmt, "is_active")
                val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
                val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
                val _result: MutableList<FocusTimeBlockEntity> = mutableListOf()
                while (_stmt.step()) {
                    val _item: FocusTimeBlockEntity
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpUserId: String
                    _tmpUserId = _stmt.getText(_columnIndexOfUserId)
                    val _tmpStartHour: Int
                    _tmpStartHour = _stmt.getLong(_columnIndexOfStartHour).toInt()
                    val _tmpStartMinute: Int
                    _tmpStartMinute = _stmt.getLong(_columnIndexOfStartMinute).toInt()
                    val _tmpEndHour: Int
                    _tmpEndHour = _stmt.getLong(_columnIndexOfEndHour).toInt()
                    val _tmpEndMinute: Int
                    _tmpEndMinute = _stmt.getLong(_columnIndexOfEndMinute).toInt()
                    val _tmpRepeatMonday: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfRepeatMonday).toInt()
                    _tmpRepeatMonday = _tmp != 0
                    val _tmpRepeatTuesday: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfRepeatTuesday).toInt()
                    _tmpRepeatTuesday = _tmp_1 != 0
                    val _tmpRepeatWednesday: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_columnIndexOfRepeatWednesday).toInt()
                    _tmpRepeatWednesday = _tmp_2 != 0
                    val _tmpRepeatThursday: Boolean
                    val _tmp_3: Int
                    _tmp_3 = _stmt.getLong(_columnIndexOfRepeatThursday).toInt()
                    _tmpRepeatThursday = _tmp_3 != 0
                    val _tmpRepeatFriday: Boolean
                    val _tmp_4: Int
                    _tmp_4 = _stmt.getLong(_columnIndexOfRepeatFriday).toInt()
                    _tmpRepeatFriday = _tmp_4 != 0
                    val _tmpRepeatSaturday: Boolean
                    val _tmp_5: Int
                    _tmp_5 = _stmt.getLong(_columnIndexOfRepeatSaturday).toInt()
                    _tmpRepeatSaturday = _tmp_5 != 0
                    val _tmpRepeatSunday: Boolean
                    val _tmp_6: Int
                    _tmp_6 = _stmt.getLong(_columnIndexOfRepeatSunday).toInt()
                    _tmpRepeatSunday = _tmp_6 != 0
                    val _tmpBlockAllNotifications: Boolean
                    val _tmp_7: Int
                    _tmp_7 = _stmt.getLong(_columnIndexOfBlockAllNotifications).toInt()
                    _tmpBlockAllNotifications = _tmp_7 != 0
                    val _tmpAllowFocusContent: Boolean
                    val _tmp_8: Int
                    _tmp_8 = _stmt.getLong(_columnIndexOfAllowFocusContent).toInt()
                    _tmpAllowFocusContent = _tmp_8 != 0
                    val _tmpDescription: String?
                    if (_stmt.isNull(_columnIndexOfDescription)) {
                        _tmpDescription = null
                    } else {
                        _tmpDescription = _stmt.getText(_columnIndexOfDescription)
                    }
                    val _tmpIsActive: Boolean
                    val _tmp_9: Int
                    _tmp_9 = _stmt.getLong(_columnIndexOfIsActive).toInt()
                    _tmpIsActive = _tmp_9 != 0
                    val _tmpCreatedAt: Long
                    _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                    val _tmpUpdatedAt: Long
                    _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
                    _item = FocusTimeBlockEntity(_tmpId,_tmpUserId,_tmpStartHour,_tmpStartMinute,_tmpEndHour,_tmpEndMinute,_tmpRepeatMonday,_tmpRepeatTuesday,_tmpRepeatWednesday,_tmpRepeatThursday,_tmpRepeatFriday,_tmpRepeatSaturday,_tmpRepeatSunday,_tmpBlockAllNotifications,_tmpAllowFocusContent,_tmpDescription,_tmpIsActive,_tmpCreatedAt,_tmpUpdatedAt)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
        // Branch 10 deletes every program_settings row for the user in key; afterwards branches 11
        // and 12 return null for that user.
        10 -> {
            val _connection = p1 as SQLiteConnection
            val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM program_settings WHERE user_id = ?")
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, key)
                _stmt.step()
            } finally {
                _stmt.close()
            }
            Unit
        }
        // Branch 11 returns the user's program settings, or null when the user has none.
        11 -> {
            val _connection = p1 as SQLiteConnection
            // LIMIT 1 reads at most one row. With no ORDER BY, SQLite decides which row is kept
            // when a user has several.
            val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM program_settings WHERE user_id = ? LIMIT 1")
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, key)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
                val _columnIndexOfFocusTimes: Int = getColumnIndexOrThrow(_stmt, "focus_times")
                val _columnIndexOfLifeAreaPriorities: Int = getColumnIndexOrThrow(_stmt, "life_area_priorities")
                val _columnIndexOfContentMix: Int = getColumnIndexOrThrow(_stmt, "content_mix")
                val _columnIndexOfNudgeStyle: Int = getColumnIndexOrThrow(_stmt, "nudge_style")
                val _columnIndexOfNotificationSoundId: Int = getColumnIndexOrThrow(_stmt, "notification_sound_id")
                val _columnIndexOfTheme: Int = getColumnIndexOrThrow(_stmt, "theme")
                val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
                val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
                val _result: ProgramSettingsEntity?
                if (_stmt.step()) {
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpUserId: String
                    _tmpUserId = _stmt.getText(_columnIndexOfUserId)
                    // focus_times, life_area_priorities and content_mix are copied as plain
                    // strings; any parsing of their contents happens outside this branch.
                    val _tmpFocusTimesJson: String
                    _tmpFocusTimesJson = _stmt.getText(_columnIndexOfFocusTimes)
                    val _tmpLifeAreaPrioritiesJson: String
                    _tmpLifeAreaPrioritiesJson = _stmt.getText(_columnIndexOfLifeAreaPriorities)
                    val _tmpContentMixJson: String
                    _tmpContentMixJson = _stmt.getText(_columnIndexOfContentMix)
                    val _tmpNudgeStyle: String
                    _tmpNudgeStyle = _stmt.getText(_columnIndexOfNudgeStyle)
                    val _tmpNotificationSoundId: String
                    _tmpNotificationSoundId = _stmt.getText(_columnIndexOfNotificationSoundId)
                    val _tmpTheme: String
                    _tmpTheme = _stmt.getText(_columnIndexOfTheme)
                    val _tmpCreatedAt: Long
                    _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                    val _tmpUpdatedAt: Long
                    _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
                    // The ten values are passed positionally and must match the parameter order of
                    // ProgramSettingsEntity, with the two timestamps last.
                    _result = ProgramSettingsEntity(_tmpId,_tmpUserId,_tmpFocusTimesJson,_tmpLifeAreaPrioritiesJson,_tmpContentMixJson,_tmpNudgeStyle,_tmpNotificationSoundId,_tmpTheme,_tmpCreatedAt,
                        _tmpUpdatedAt)
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
        // Branch 12 repeats branch 11's query and mapping and gives the same result for the same
        // key.
        12 -> {
            val _connection = p1 as SQLiteConnection
            val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM program_settings WHERE user_id = ? LIMIT 1")
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, key)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
                val _columnIndexOfFocusTimes: Int = getColumnIndexOrThrow(_stmt, "focus_times")
                val _columnIndexOfLifeAreaPriorities: Int = getColumnIndexOrThrow(_stmt, "life_area_priorities")
                val _columnIndexOfContentMix: Int = getColumnIndexOrThrow(_stmt, "content_mix")
                val _columnIndexOfNudgeStyle: Int = getColumnIndexOrThrow(_stmt, "nudge_style")
                val _columnIndexOfNotificationSoundId: Int = getColumnIndexOrThrow(_stmt, "notification_sound_id")
                val _columnIndexOfTheme: Int = getColumnIndexOrThrow(_stmt, "theme")
                val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
                val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
                val _result: ProgramSettingsEntity?
                if (_stmt.step()) {
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpUserId: String
                    _tmpUserId = _stmt.getText(_columnIndexOfUserId)
                    val _tmpFocusTimesJson: String
                    _tmpFocusTimesJson = _stmt.getText(_columnIndexOfFocusTimes)
                    val _tmpLifeAreaPrioritiesJson: String
                    _tmpLifeAreaPrioritiesJson = _stmt.getText(_columnIndexOfLifeAreaPriorities)
                    val _tmpContentMixJson: String
                    _tmpContentMixJson = _stmt.getText(_columnIndexOfContentMix)
                    val _tmpNudgeStyle: String
                    _tmpNudgeStyle = _stmt.getText(_columnIndexOfNudgeStyle)
                    val _tmpNotificationSoundId: String
                    _tmpNotificationSoundId = _stmt.getText(_columnIndexOfNotificationSoundId)
                    val _tmpTheme: String
                    _tmpTheme = _stmt.getText(_columnIndexOfTheme)
                    val _tmpCreatedAt: Long
                    _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                    val _tmpUpdatedAt: Long
                    _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
                    _result = ProgramSettingsEntity(_tmpId,_tmpUserId,_tmpFocusTimesJson,_tmpLifeAreaPrioritiesJson,_tmpContentMixJson,_tmpNudgeStyle,_tmpNotificationSoundId,_tmpTheme,_tmpCreatedAt,
                        _tmpUpdatedAt)
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
        // Branch 13 deactivates the user's snooze periods by setting is_active to 0 on each row
        // that is still 1.
        13 -> {
            val _connection = p1 as SQLiteConnection
            // Rows that are already inactive are not touched, so running this a second time
            // changes nothing.
            val _stmt: SQLiteStatement = _connection.prepare("UPDATE snooze_periods SET is_active = 0 WHERE user_id = ? AND is_active = 1")
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, key)
                _stmt.step()
            } finally {
                _stmt.close()
            }
            Unit
        }
        // Branch 14 builds a map from category slug to weight for the user in key.
        14 -> {
            val _connection = p1 as SQLiteConnection
            // Only the two columns the map needs are selected; the lookups below still find them
            // by name.
            val _stmt: SQLiteStatement = _connection.prepare("SELECT category_slug, weight FROM category_weights WHERE user_id = ?")
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, key)
                val _columnIndexOfCategorySlug: Int = getColumnIndexOrThrow(_stmt, "category_slug")
                val _columnIndexOfWeight: Int = getColumnIndexOrThrow(_stmt, "weight")
                // mutableMapOf keeps insertion order, so the map iterates in the order the rows
                // were returned.
                val _result: MutableMap<String, Float> = mutableMapOf()
                while (_stmt.step()) {
                    val _key: String
                    _key = _stmt.getText(_columnIndexOfCategorySlug)
                    val _value: Float
                    // A NULL weight aborts the whole read with IllegalStateException instead of
                    // skipping the row, because the map's value type is a non-null Float.
                    if (_stmt.isNull(_columnIndexOfWeight)) {
                        error("The column(s) of the map value object of type '[@androidx.room.MapColumn] Float' are NULL but the map's value type argument expect it to be NON-NULL")
                    }
                    // The weight is read as a double and narrowed to Float, so a stored 0.1 comes
                    // back as the nearest Float value.
                    _value = _stmt.getDouble(_columnIndexOfWeight).toFloat()
                    // On a duplicate slug the first row wins: rows ("calm", 1.5) then ("calm",
                    // 0.5) leave calm mapped to 1.5.
                    if (!_result.containsKey(_key)) {
                        _result.put(_key, _value)
                    }
                }
                _result
            } finally {
                _stmt.close()
            }
        }
        // Branch 15 counts the user's categories whose weight is exactly zero.
        15 -> {
            val _connection = p1 as SQLiteConnection
            val _result: Int
            // The comparison is exact equality, so a stored weight of 0.0001 is not counted.
            val _stmt: SQLiteStatement = _connection.prepare("SELECT COUNT(*) FROM category_weights WHERE user_id = ? AND weight = 0.0")
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, key)
                // COUNT(*) always yields one row, so a user with no weights gets 0 from the count
                // itself. The else fallback of 0 matters only if no row comes back.
                if (_stmt.step()) {
                    val _tmp: Int
                    _tmp = _stmt.getLong(0).toInt()
                    _result = _tmp
                } else {
                    _result = 0
                }
                _result
            } finally {
                _stmt.close()
            }
        }
        // Branch 16 repeats branch 14's query and map building, including the first-wins rule for
        // duplicate slugs and the error on a NULL weight.
        16 -> {
            val _connection = p1 as SQLiteConnection
            val _stmt: SQLiteStatement = _connection.prepare("SELECT category_slug, weight FROM category_weights WHERE user_id = ?")
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, key)
                val _columnIndexOfCategorySlug: Int = getColumnIndexOrThrow(_stmt, "category_slug")
                val _columnIndexOfWeight: Int = getColumnIndexOrThrow(_stmt, "weight")
                val _result: MutableMap<String, Float> = mutableMapOf()
                while (_stmt.step()) {
                    val _key: String
                    _key = _stmt.getText(_columnIndexOfCategorySlug)
                    val _value: Float
                    if (_stmt.isNull(_columnIndexOfWeight)) {
                        error("The column(s) of the map value object of type '[@androidx.room.MapColumn] Float' are NULL but the map's value type argument expect it to be NON-NULL")
                    }
                    _value = _stmt.getDouble(_columnIndexOfWeight).toFloat()
                    if (!_result.containsKey(_key)) {
                        _result.put(_key, _value)
                    }
                }
                _result
            } finally {
                _stmt.close()
            }
        }
        // Branch 17 counts the user's categories with a weight of at least 2.0.
        17 -> {
            val _connection = p1 as SQLiteConnection
            val _result: Int
            // The comparison includes its bound: a weight of exactly 2.0 is counted, while 1.99 is
            // not.
            val _stmt: SQLiteStatement = _connection.prepare("SELECT COUNT(*) FROM category_weights WHERE user_id = ? AND weight >= 2.0")
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, key)
                if (_stmt.step()) {
                    val _tmp: Int
                    _tmp = _stmt.getLong(0).toInt()
                    _result = _tmp
                } else {
                    _result = 0
                }
                _result
            } finally {
                _stmt.close()
            }
        }
        // Branch 18 returns all of the user's category weight rows as entities, sorted by slug, so
        // "calm" comes before "focus".
        18 -> {
            val _connection = p1 as SQLiteConnection
            val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM category_weights WHERE user_id = ? ORDER BY category_slug")
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, key)
                val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
                val _columnIndexOfCategorySlug: Int = getColumnIndexOrThrow(_stmt, "category_slug")
                val _columnIndexOfWeight: Int = getColumnIndexOrThrow(_stmt, "weight")
                val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
                val _result: MutableList<CategoryWeightEntity> = mutableListOf()
                while (_stmt.step()) {
                    val _item: CategoryWeightEntity
                    val _tmpUserId: String
                    _tmpUserId = _stmt.getText(_columnIndexOfUserId)
                    val _tmpCategorySlug: String
                    _tmpCategorySlug = _stmt.getText(_columnIndexOfCategorySlug)
                    val _tmpWeight: Float
                    // The weight is narrowed from double to Float here, as in the map branches.
                    _tmpWeight = _stmt.getDouble(_columnIndexOfWeight).toFloat()
                    val _tmpUpdatedAt: Long
                    _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
                    // Positional call: the values must follow CategoryWeightEntity's parameter
                    // order of user, slug, weight and update time.
                    _item = CategoryWeightEntity(_tmpUserId,_tmpCategorySlug,_tmpWeight,_tmpUpdatedAt)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
        // Branch 19 runs the same query and mapping as branch 18 and returns an equal list for the
        // same key.
        19 -> {
            val _connection = p1 as SQLiteConnection
            val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM category_weights WHERE user_id = ? ORDER BY category_slug")
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, key)
                val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
                val _columnIndexOfCategorySlug: Int = getColumnIndexOrThrow(_stmt, "category_slug")
                val _columnIndexOfWeight: Int = getColumnIndexOrThrow(_stmt, "weight")
                val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
                val _result: MutableList<CategoryWeightEntity> = mutableListOf()
                while (_stmt.step()) {
                    val _item: CategoryWeightEntity
                    val _tmpUserId: String
                    _tmpUserId = _stmt.getText(_columnIndexOfUserId)
                    val _tmpCategorySlug: String
                    _tmpCategorySlug = _stmt.getText(_columnIndexOfCategorySlug)
                    val _tmpWeight: Float
                    _tmpWeight = _stmt.getDouble(_columnIndexOfWeight).toFloat()
                    val _tmpUpdatedAt: Long
                    _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
                    _item = CategoryWeightEntity(_tmpUserId,_tmpCategorySlug,_tmpWeight,_tmpUpdatedAt)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
        // Branch 20 deletes every category weight row of the user. Afterwards, branch 14 returns
        // an empty map and branches 15 and 17 return 0.
        20 -> {
            val _connection = p1 as SQLiteConnection
            val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM category_weights WHERE user_id = ?")
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, key)
                _stmt.step()
            } finally {
                _stmt.close()
            }
            Unit
        }
        // Branch 21 returns the most recently saved favorite for the journey id in key, or null
        // when the journey has none.
        21 -> {
            val _connection = p1 as SQLiteConnection
            // Descending order on saved_at plus LIMIT 1 keeps only the newest save. For saved_at
            // values 100, 300 and 200 on the same journey, the row saved at 300 is returned.
            val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM favorite_journeys WHERE journey_id = ? ORDER BY saved_at DESC LIMIT 1")
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, key)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfJourneyId: Int = getColumnIndexOrThrow(_stmt, "journey_id")
                val _columnIndexOfCustomName: Int = getColumnIndexOrThrow(_stmt, "custom_name")
                val _columnIndexOfCategoryEmoji: Int = getColumnIndexOrThrow(_stmt, "category_emoji")
                val _columnIndexOfVoiceName: Int = getColumnIndexOrThrow(_stmt, "voice_name")
                val _columnIndexOfDurationMs: Int = getColumnIndexOrThrow(_stmt, "duration_ms")
                val _columnIndexOfSavedAt: Int = getColumnIndexOrThrow(_stmt, "saved_at")
                val _columnIndexOfBlendFilePath: Int = getColumnIndexOrThrow(_stmt, "blend_file_path")
                val _columnIndexOfBlendDurationMs: Int = getColumnIndexOrThrow(_stmt, "blend_duration_ms")
                val _columnIndexOfBlendReady: Int = getColumnIndexOrThrow(_stmt, "blend_ready")
                val _columnIndexOfSoundscapeName: Int = getColumnIndexOrThrow(_stmt, "soundscape_name")
                val _columnIndexOfVisualEffectsEnabled: Int = getColumnIndexOrThrow(_stmt, "visual_effects_enabled")
                val _columnIndexOfSoundscapeTrackId: Int = getColumnIndexOrThrow(_stmt, "soundscape_track_id")
                val _columnIndexOfThemeSlugs: Int = getColumnIndexOrThrow(_stmt, "theme_slugs")
                val _columnIndexOfPreset: Int = getColumnIndexOrThrow(_stmt, "preset")
                val _result: FavoriteJourneyEntity?
                if (_stmt.step()) {
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpJourneyId: String
                    _tmpJourneyId = _stmt.getText(_columnIndexOfJourneyId)
                    val _tmpCustomName: String
                    _tmpCustomName = _stmt.getText(_columnIndexOfCustomName)
                    val _tmpCategoryEmoji: String
                    _tmpCategoryEmoji = _stmt.getText(_columnIndexOfCategoryEmoji)
                    val _tmpVoiceName: String
                    _tmpVoiceName = _stmt.getText(_columnIndexOfVoiceName)
                    val _tmpDuration: Long
                    _tmpDuration = _stmt.getLong(_columnIndexOfDurationMs)
                    val _tmpSavedAt: Long
                    _tmpSavedAt = _stmt.getLong(_columnIndexOfSavedAt)
                    // blend_file_path, soundscape_name, soundscape_track_id, theme_slugs and
                    // preset are checked for NULL, so a SQL NULL becomes a Kotlin null instead of
                    // being read as text.
                    val _tmpBlendFilePath: String?
                    if (_stmt.isNull(_columnIndexOfBlendFilePath)) {
                        _tmpBlendFilePath = null
                    } else {
                        _tmpBlendFilePath = _stmt.getText(_columnIndexOfBlendFilePath)
                    }
                    val _tmpBlendDurationMs: Long
                    _tmpBlendDurationMs = _stmt.getLong(_columnIndexOfBlendDurationMs)
                    val _tmpBlendReady: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfBlendReady).toInt()
                    // blend_ready, and visual_effects_enabled below, follow the same rule as the
                    // other flags: non-zero means true.
                    _tmpBlendReady = _tmp != 0
                    val _tmpSoundscapeName: String?
                    if (_stmt.isNull(_columnIndexOfSoundscapeName)) {
                        _tmpSoundscapeName = null
                    } else {
                        _tmpSoundscapeName = _stmt.getText(_columnIndexOfSoundscapeName)
                    }
                    val _tmpVisualEffectsEnabled: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfVisualEffectsEnabled).toInt()
                    _tmpVisualEffectsEnabled = _tmp_1 != 0
                    val _tmpSoundscapeTrackId: String?
                    if (_stmt.isNull(_columnIndexOfSoundscapeTrackId)) {
                        _tmpSoundscapeTrackId = null
                    } else {
                        _tmpSoundscapeTrackId = _stmt.getText(_columnIndexOfSoundscapeTrackId)
                    }
                    val _tmpThemeSlugs: String?
                    if (_stmt.isNull(_columnIndexOfThemeSlugs)) {
                        _tmpThemeSlugs = null
                    } else {
                        _tmpThemeSlugs = _stmt.getText(_columnIndexOfThemeSlugs)
                    }
                    val _tmpPreset: String?
                    if (_stmt.isNull(_columnIndexOfPreset)) {
                        _tmpPreset = null
                    } else {
                        _tmpPreset = _stmt.getText(_columnIndexOfPreset)
                    }
                    // The fifteen values are passed positionally and must match
                    // FavoriteJourneyEntity's parameter order exactly.
                    _result = FavoriteJourneyEntity(_tmpId,_tmpJourneyId,_tmpCustomName,_tmpCategoryEmoji,_tmpVoiceName,_tmpDuration,_tmpSavedAt,_tmpBlendFilePath,_tmpBlendDurationMs,_tmpBlendReady,_tmpSoundscapeName,
                        _tmpVisualEffectsEnabled,_tmpSoundscapeTrackId,_tmpThemeSlugs,_tmpPreset)
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
        // Branch 22 deletes the user's journey_agreements rows and returns Unit, whether or not
        // any row existed.
        22 -> {
            val _connection = p1 as SQLiteConnection
            val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM journey_agreements WHERE user_id = ?")
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, key)
                _stmt.step()
            } finally {
                _stmt.close()
            }
            Unit
        }
        // Branch 23 returns the user's session count as an Int.
        23 -> {
            val _connection = p1 as SQLiteConnection
            val _result: Int
            // COALESCE turns a NULL session_count into 0, and the else branch below turns a
            // missing row into 0. So a user with no customisation row and a user with a null count
            // both read as 0, while a stored count of 7 reads as 7.
            val _stmt: SQLiteStatement = _connection.prepare("SELECT COALESCE(session_count, 0) FROM journey_customisation WHERE user_id = ?")
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, key)
                if (_stmt.step()) {
                    val _tmp: Int
                    _tmp = _stmt.getLong(0).toInt()
                    _result = _tmp
                } else {
                    _result = 0
                }
                _result
            } finally {
                _stmt.close()
            }
        }
        // Branch 24 reads the user's journey customisation row, or returns null when there is
        // none.
        24 -> {
            val _connection = p1 as SQLiteConnection
            val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM journey_customisation WHERE user_id = ?")
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, key)
                val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
                val _columnIndexOfDurationMs: Int = getColumnIndexOrThrow(_stmt, "duration_ms")
                val _columnIndexOfTermsAgreedAt: Int = getColumnIndexOrThrow(_stmt, "terms_agreed_at")
                val _columnIndexOfPmInSubliminal: Int = getColumnIndexOrThrow(_stmt, "pm_in_subliminal")
                val _columnIndexOfPatternVariety: Int = getColumnIndexOrThrow(_stmt, "pattern_variety")
                val _columnIndexOfUserVoiceInSubliminal: Int = getColumnIndexOrThrow(_stmt, "user_voice_in_subliminal")
                val _columnIndexOfPitchDropSemitones: Int = getColumnIndexOrThrow(_stmt, "pitch_drop_semitones")
                val _columnIndexOfToroidalSchedule: Int = getColumnIndexOrThrow(_stmt, "toroidal_schedule")
                val _columnIndexOfNineD9Schedule: Int = getColumnIndexOrThrow(_stmt, "nine_d9_schedule")
                val _columnIndexOfD9Schedule: Int = getColumnIndexOrThrow(_stmt, "d9_schedule")
                val _columnIndexOfHasCustomised: Int = getColumnIndexOrThrow(_stmt, "has_customised")
                val _columnIndexOfSessionCount: Int = getColumnIndexOrThrow(_stmt, "session_count")
                val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
                val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
                val _result: JourneyCustomisationEntity?
                if (_stmt.step()) {
                    val _tmpUserId: String
                    _tmpUserId = _stmt.getText(_columnIndexOfUserId)
                    val _tmpDurationMs: Int
                    // duration_ms is narrowed to Int, so a value above 2,147,483,647 ms (about
                    // 24.8 days) would wrap.
                    _tmpDurationMs = _stmt.getLong(_columnIndexOfDurationMs).toInt()
                    // terms_agreed_at is the only nullable column in this mapping; a NULL stays
                    // null instead of becoming 0.
                    val _tmpTermsAgreedAt: Long?
                    if (_stmt.isNull(_columnIndexOfTermsAgreedAt)) {
                        _tmpTermsAgreedAt = null
                    } else {
                        _tmpTermsAgreedAt = _stmt.getLong(_columnIndexOfTermsAgreedAt)
                    }
                    val _tmpPmInSubliminal: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfPmInSubliminal).toInt()
                    _tmpPmInSubliminal = _tmp != 0
                    val _tmpPatternVariety: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfPatternVariety).toInt()
                    _tmpPatternVariety = _tmp_1 != 0
                    val _tmpUserVoiceInSubliminal: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_columnIndexOfUserVoiceInSubliminal).toInt()
                    _tmpUserVoiceInSubliminal = _tmp_2 != 0
                    val _tmpPitchDropSemitones: Float
                    // pitch_drop_semitones is read as a double and narrowed to Float, so it can be
                    // fractional, for example 1.5.
                    _tmpPitchDropSemitones = _stmt.getDouble(_columnIndexOfPitchDropSemitones).toFloat()
                    val _tmpToroidalSchedule: String
                    _tmpToroidalSchedule = _stmt.getText(_columnIndexOfToroidalSchedule)
                    val _tmpNineD9Schedule: String
                    _tmpNineD9Schedule = _stmt.getText(_columnIndexOfNineD9Schedule)
                    val _tmpD9Schedule: String
                    _tmpD9Schedule = _stmt.getText(_columnIndexOfD9Schedule)
                    val _tmpHasCustomised: Boolean
                    val _tmp_3: Int
                    _tmp_3 = _stmt.getLong(_columnIndexOfHasCustomised).toInt()
                    _tmpHasCustomised = _tmp_3 != 0
                    val _tmpSessionCount: Int
                    _tmpSessionCount = _stmt.getLong(_columnIndexOfSessionCount).toInt()
                    val _tmpCreatedAt: Long
                    _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                    val _tmpUpdatedAt: Long
                    _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
                    // The fourteen values are passed positionally and must stay in
                    // JourneyCustomisationEntity's parameter order.
                    _result = JourneyCustomisationEntity(_tmpUserId,_tmpDurationMs,_tmpTermsAgreedAt,_tmpPmInSubliminal,_tmpPatternVariety,_tmpUserVoiceInSubliminal,_tmpPitchDropSemitones,_tmpToroidalSchedule,
                        _tmpNineD9Schedule,_tmpD9Schedule,_tmpHasCustomised,_tmpSessionCount,_tmpCreatedAt,_tmpUpdatedAt)
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
        // Branch 25 repeats branch 24's query and mapping and returns an equal entity, or null,
        // for the same key.
        25 -> {
            val _connection = p1 as SQLiteConnection
            val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM journey_customisation WHERE user_id = ?")
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, key)
                val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
                val _columnIndexOfDurationMs: Int = getColumnIndexOrThrow(_stmt, "duration_ms")
                val _columnIndexOfTermsAgreedAt: Int = getColumnIndexOrThrow(_stmt, "terms_agreed_at")
                val _columnIndexOfPmInSubliminal: Int = getColumnIndexOrThrow(_stmt, "pm_in_subliminal")
                val _columnIndexOfPatternVariety: Int = getColumnIndexOrThrow(_stmt, "pattern_variety")
                val _columnIndexOfUserVoiceInSubliminal: Int = getColumnIndexOrThrow(_stmt, "user_voice_in_subliminal")
                val _columnIndexOfPitchDropSemitones: Int = getColumnIndexOrThrow(_stmt, "pitch_drop_semitones")
                val _columnIndexOfToroidalSchedule: Int = getColumnIndexOrThrow(_stmt, "toroidal_schedule")
                val _columnIndexOfNineD9Schedule: Int = getColumnIndexOrThrow(_stmt, "nine_d9_schedule")
                val _columnIndexOfD9Schedule: Int = getColumnIndexOrThrow(_stmt, "d9_schedule")
                val _columnIndexOfHasCustomised: Int = getColumnIndexOrThrow(_stmt, "has_customised")
                val _columnIndexOfSessionCount: Int = getColumnIndexOrThrow(_stmt, "session_count")
                val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
                val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
                val _result: JourneyCustomisationEntity?
                if (_stmt.step()) {
                    val _tmpUserId: String
                    _tmpUserId = _stmt.getText(_columnIndexOfUserId)
                    val _tmpDurationMs: Int
                    _tmpDurationMs = _stmt.getLong(_columnIndexOfDurationMs).toInt()
                    val _tmpTermsAgreedAt: Long?
                    if (_stmt.isNull(_columnIndexOfTermsAgreedAt)) {
                        _tmpTermsAgreedAt = null
                    } else {
                        _tmpTermsAgreedAt = _stmt.getLong(_columnIndexOfTermsAgreedAt)
                    }
                    val _tmpPmInSubliminal: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfPmInSubliminal).toInt()
                    _tmpPmInSubliminal = _tmp != 0
                    val _tmpPatternVariety: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfPatternVariety).toInt()
                    _tmpPatternVariety = _tmp_1 != 0
                    val _tmpUserVoiceInSubliminal: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_columnIndexOfUserVoiceInSubliminal).toInt()
                    _tmpUserVoiceInSubliminal = _tmp_2 != 0
                    val _tmpPitchDropSemitones: Float
                    _tmpPitchDropSemitones = _stmt.getDouble(_columnIndexOfPitchDropSemitones).toFloat()
                    val _tmpToroidalSchedule: String
                    _tmpToroidalSchedule = _stmt.getText(_columnIndexOfToroidalSchedule)
                    val _tmpNineD9Schedule: String
                    _tmpNineD9Schedule = _stmt.getText(_columnIndexOfNineD9Schedule)
                    val _tmpD9Schedule: String
                    _tmpD9Schedule = _stmt.getText(_columnIndexOfD9Schedule)
                    val _tmpHasCustomised: Boolean
                    val _tmp_3: Int
                    _tmp_3 = _stmt.getLong(_columnIndexOfHasCustomised).toInt()
                    _tmpHasCustomised = _tmp_3 != 0
                    val _tmpSessionCount: Int
                    _tmpSessionCount = _stmt.getLong(_columnIndexOfSessionCount).toInt()
                    val _tmpCreatedAt: Long
                    _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                    val _tmpUpdatedAt: Long
                    _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
                    _result = JourneyCustomisationEntity(_tmpUserId,_tmpDurationMs,_tmpTermsAgreedAt,_tmpPmInSubliminal,_tmpPatternVariety,_tmpUserVoiceInSubliminal,_tmpPitchDropSemitones,_tmpToroidalSchedule,
                        _tmpNineD9Schedule,_tmpD9Schedule,_tmpHasCustomised,_tmpSessionCount,_tmpCreatedAt,_tmpUpdatedAt)
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
        // Branch 26 deletes the user's customisation row. Afterwards, branch 23 returns 0 and
        // branches 24 and 25 return null for that user.
        26 -> {
            val _connection = p1 as SQLiteConnection
            val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM journey_customisation WHERE user_id = ?")
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, key)
                _stmt.step()
            } finally {
                _stmt.close()
            }
            Unit
        }
        // Branch 27 resets last_position_ms to 0 for the journey in key, so the fallback branch
        // then reads lastPositionMs as 0.
        27 -> {
            val _connection = p1 as SQLiteConnection
            val _stmt: SQLiteStatement = _connection.prepare("UPDATE journey_user_preferences SET last_position_ms = 0 WHERE journey_id = ?")
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, key)
                // An UPDATE that matches no row succeeds silently; no preferences row is created
                // for an unknown journey.
                _stmt.step()
            } finally {
                _stmt.close()
            }
            Unit
        }
        // Branch 28 sets autoplay_unlocked to 1, so the fallback branch then maps autoplayUnlocked
        // to true for that journey.
        28 -> {
            val _connection = p1 as SQLiteConnection
            val _stmt: SQLiteStatement = _connection.prepare("UPDATE journey_user_preferences SET autoplay_unlocked = 1 WHERE journey_id = ?")
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, key)
                // As with branch 27, a journey without a preferences row is left without one.
                _stmt.step()
            } finally {
                _stmt.close()
            }
            Unit
        }
        else -> {
            // Any id outside 0 to 28, including negative values, lands here. It reads the
            // preferences row for the journey id in key and returns null when there is none.
            val _connection = p1 as SQLiteConnection
            val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM journey_user_preferences WHERE journey_id = ?")
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, key)
                val _columnIndexOfJourneyId: Int = getColumnIndexOrThrow(_stmt, "journey_id")
                val _columnIndexOfAutoplayEnabled: Int = getColumnIndexOrThrow(_stmt, "autoplay_enabled")
                val _columnIndexOfAutoplayUnlocked: Int = getColumnIndexOrThrow(_stmt, "autoplay_unlocked")
                val _columnIndexOfLoopEnabled: Int = getColumnIndexOrThrow(_stmt, "loop_enabled")
                val _columnIndexOfLastPositionMs: Int = getColumnIndexOrThrow(_stmt, "last_position_ms")
                // A single row is expected per journey; if several matched, only the first one
                // returned by step is read.
                val _result: JourneyUserPreferencesEntity?
                if (_stmt.step()) {
                    val _tmpJourneyId: String
                    _tmpJourneyId = _stmt.getText(_columnIndexOfJourneyId)
                    val _tmpAutoplayEnabled: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfAutoplayEnabled).toInt()
                    _tmpAutoplayEnabled = _tmp != 0
                    val _tmpAutoplayUnlocked: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfAutoplayUnlocked).toInt()
                    _tmpAutoplayUnlocked = _tmp_1 != 0
                    val _tmpLoopEnabled: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_columnIndexOfLoopEnabled).toInt()
                    _tmpLoopEnabled = _tmp_2 != 0
                    val _tmpLastPositionMs: Long
                    _tmpLastPositionMs = _stmt.getLong(_columnIndexOfLastPositionMs)
                    // The five values are passed positionally in JourneyUserPreferencesEntity's
                    // parameter order, with the three flags decoded by the non-zero rule.
                    _result = JourneyUserPreferencesEntity(_tmpJourneyId,_tmpAutoplayEnabled,_tmpAutoplayUnlocked,_tmpLoopEnabled,_tmpLastPositionMs)
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }
}
