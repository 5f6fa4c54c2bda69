/*
 * Runs one of thirty fixed SQL statements against a SQLite connection and maps the result into
 * entities, strings, counts or nothing. The statement is chosen by queryIndex, and boundArg is
 * bound as its only parameter. The class is a function object: a caller builds it with the
 * argument and the index, then invokes it with a SQLiteConnection. Each branch follows the same
 * steps: prepare the statement, bind position 1, step through the rows, map each row, then close
 * the statement in a finally block. The two constructor values are the only state. A statement is
 * prepared fresh on every call, and since each branch returns a different type, callers must cast
 * the result to the type their index yields.
 */
package app.data.dao

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import com.velroren.sdk.android.data.db.AffirmationExposureAggregateEntity
import com.velroren.sdk.android.data.db.ExposureEntryEntity
import com.velroren.sdk.android.data.db.HarmonyPairEntity
import com.velroren.sdk.android.data.db.MusicInstallEntity
import com.velroren.sdk.android.data.db.PendingCollectionEntity
import com.velroren.sdk.android.data.db.SegmentEntity
import com.velroren.sdk.android.data.db.SessionRecordEntity

/**
 * Pairs one text argument with a branch selector. Both are fixed at construction, so invoking the
 * same instance twice runs the same statement with the same value. The index decides what boundArg
 * means: a user id, a session id, an affirmation id, a track id, a bundle id, a voice or a status
 * string, depending on the branch. Renumbering the branches changes which SQL a given index runs.
 */
class DbQueryRunner(
    val boundArg: String,
    val queryIndex: Int
) : (Any?) -> Any? {
    /**
     * p1 must be a SQLiteConnection. Any other value, including null, fails the cast with
     * ClassCastException before a statement is opened. The return type depends on the branch: a
     * List, a nullable entity, a nullable String or Long, an Int count, or Unit for writes.
     */
    override fun invoke(p1: Any?): Any? {
        // Indexes 0 to 28 each have their own branch. Every other value, including negative
        // numbers and anything above 28, falls through to the final branch, which counts segments
        // by source bundle id, so an out-of-range index still runs that query instead of failing.
        when (queryIndex) {
            0 -> {
                // Returns every exposure entry for one affirmation, ordered by segment start time
                // from earliest to latest. SQL leaves the relative order of rows with the same
                // segment_start_ms unspecified.
                val _stmt = (p1 as SQLiteConnection).prepare("SELECT * FROM exposure_entries WHERE affirmation_id = ? ORDER BY segment_start_ms ASC")
                try {
                    // SQLite parameters are numbered from 1, so position 1 binds the single `?` in
                    // the statement. Binding as text means the comparison is made against the
                    // column's stored value as a string.
                    _stmt.bindText(1, boundArg)
                    // Column positions are looked up by name once, before the loop, so the mapping
                    // does not depend on the column order that `SELECT *` produces. Each lookup
                    // throws if the named column is absent from the result, before any row is
                    // read.
                    val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfSessionId = getColumnIndexOrThrow(_stmt, "session_id")
                    val _columnIndexOfAffirmationId = getColumnIndexOrThrow(_stmt, "affirmation_id")
                    val _columnIndexOfVoice = getColumnIndexOrThrow(_stmt, "voice")
                    val _columnIndexOfLayer = getColumnIndexOrThrow(_stmt, "layer")
                    val _columnIndexOfCycleIndex = getColumnIndexOrThrow(_stmt, "cycle_index")
                    val _columnIndexOfHarmonyPairId = getColumnIndexOrThrow(_stmt, "harmony_pair_id")
                    val _columnIndexOfSegmentId = getColumnIndexOrThrow(_stmt, "segment_id")
                    val _columnIndexOfRoutingLever = getColumnIndexOrThrow(_stmt, "routing_lever")
                    val _columnIndexOfSegmentStartMs = getColumnIndexOrThrow(_stmt, "segment_start_ms")
                    val _columnIndexOfSegmentEndMs = getColumnIndexOrThrow(_stmt, "segment_end_ms")
                    val _columnIndexOfSegmentDurationMs = getColumnIndexOrThrow(_stmt, "segment_duration_ms")
                    val _columnIndexOfExposureStatus = getColumnIndexOrThrow(_stmt, "exposure_status")
                    val _columnIndexOfHeardDurationMs = getColumnIndexOrThrow(_stmt, "heard_duration_ms")
                    val _columnIndexOfHeardPercent = getColumnIndexOrThrow(_stmt, "heard_percent")
                    val _columnIndexOfTimestamp = getColumnIndexOrThrow(_stmt, "timestamp")
                    // The list starts empty and stays empty when no row matches, so callers get an
                    // empty list rather than null.
                    val _result = mutableListOf<ExposureEntryEntity>()
                    // step() moves to the next row and returns false after the last one, which
                    // ends the loop. Each row becomes one entity, added in the order the query
                    // returned it.
                    while (_stmt.step()) {
                        val _item: ExposureEntryEntity
                        // Arguments are passed by position, so their order must match the
                        // ExposureEntryEntity constructor. Only harmony_pair_id, segment_id and
                        // routing_lever are checked with isNull and may become null; the other
                        // columns are read directly. The millisecond and count columns are read as
                        // Long and narrowed with toInt, which keeps only the low 32 bits: for
                        // example, 3,000,000,000 becomes -1,294,967,296. heard_percent is read as
                        // a double and narrowed to a float.
                        _item = ExposureEntryEntity(_stmt.getText(_columnIndexOfId),_stmt.getText(_columnIndexOfSessionId),_stmt.getText(_columnIndexOfAffirmationId),_stmt.getText(_columnIndexOfVoice),_stmt.getText(_columnIndexOfLayer),_stmt.getLong(_columnIndexOfCycleIndex).toInt(),if (_stmt.isNull(_columnIndexOfHarmonyPairId)) null else _stmt.getText(_columnIndexOfHarmonyPairId),if (_stmt.isNull(_columnIndexOfSegmentId)) null else _stmt.getText(_columnIndexOfSegmentId),if (_stmt.isNull(_columnIndexOfRoutingLever)) null else _stmt.getText(_columnIndexOfRoutingLever),_stmt.getLong(_columnIndexOfSegmentStartMs).toInt(),_stmt.getLong(_columnIndexOfSegmentEndMs).toInt(),_stmt.getLong(_columnIndexOfSegmentDurationMs).toInt(),_stmt.getText(_columnIndexOfExposureStatus),_stmt.getLong(_columnIndexOfHeardDurationMs).toInt(),_stmt.getDouble(_columnIndexOfHeardPercent).toFloat(),_stmt.getLong(_columnIndexOfTimestamp))
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    // The finally block closes the statement whether mapping succeeds or throws.
                    // The return value has already been computed when close runs, so the list is
                    // returned intact.
                    _stmt.close()
                }
            }
            1 -> {
                // Marks every session of one user as DELETED without removing any rows. The
                // `status != 'DELETED'` guard skips rows that are already marked, so a repeated
                // call changes nothing. In SQL a NULL status makes the comparison NULL, so rows
                // with a NULL status are not updated either.
                val _stmt = (p1 as SQLiteConnection).prepare("UPDATE session_records SET status = 'DELETED' WHERE user_id = ? AND status != 'DELETED'")
                try {
                    _stmt.bindText(1, boundArg)
                    // A single step() executes the write. Its boolean result is ignored and no
                    // count of changed rows is returned.
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                // Write branches return Unit only after the statement has been closed in the
                // finally block.
                return Unit
            }
            2 -> {
                // Uses the same column lookup and row mapping as the first branch, but filters by
                // session instead of by affirmation, so it lists one session's entries in
                // playback-start order.
                val _stmt = (p1 as SQLiteConnection).prepare("SELECT * FROM exposure_entries WHERE session_id = ? ORDER BY segment_start_ms ASC")
                try {
                    _stmt.bindText(1, boundArg)
                    val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfSessionId = getColumnIndexOrThrow(_stmt, "session_id")
                    val _columnIndexOfAffirmationId = getColumnIndexOrThrow(_stmt, "affirmation_id")
                    val _columnIndexOfVoice = getColumnIndexOrThrow(_stmt, "voice")
                    val _columnIndexOfLayer = getColumnIndexOrThrow(_stmt, "layer")
                    val _columnIndexOfCycleIndex = getColumnIndexOrThrow(_stmt, "cycle_index")
                    val _columnIndexOfHarmonyPairId = getColumnIndexOrThrow(_stmt, "harmony_pair_id")
                    val _columnIndexOfSegmentId = getColumnIndexOrThrow(_stmt, "segment_id")
                    val _columnIndexOfRoutingLever = getColumnIndexOrThrow(_stmt, "routing_lever")
                    val _columnIndexOfSegmentStartMs = getColumnIndexOrThrow(_stmt, "segment_start_ms")
                    val _columnIndexOfSegmentEndMs = getColumnIndexOrThrow(_stmt, "segment_end_ms")
                    val _columnIndexOfSegmentDurationMs = getColumnIndexOrThrow(_stmt, "segment_duration_ms")
                    val _columnIndexOfExposureStatus = getColumnIndexOrThrow(_stmt, "exposure_status")
                    val _columnIndexOfHeardDurationMs = getColumnIndexOrThrow(_stmt, "heard_duration_ms")
                    val _columnIndexOfHeardPercent = getColumnIndexOrThrow(_stmt, "heard_percent")
                    val _columnIndexOfTimestamp = getColumnIndexOrThrow(_stmt, "timestamp")
                    val _result = mutableListOf<ExposureEntryEntity>()
                    while (_stmt.step()) {
                        val _item: ExposureEntryEntity
                        // Uses the same positional constructor call and the same toInt and toFloat
                        // narrowing as the affirmation-filtered branch; a change to
                        // ExposureEntryEntity must be made in both places.
                        _item = ExposureEntryEntity(_stmt.getText(_columnIndexOfId),_stmt.getText(_columnIndexOfSessionId),_stmt.getText(_columnIndexOfAffirmationId),_stmt.getText(_columnIndexOfVoice),_stmt.getText(_columnIndexOfLayer),_stmt.getLong(_columnIndexOfCycleIndex).toInt(),if (_stmt.isNull(_columnIndexOfHarmonyPairId)) null else _stmt.getText(_columnIndexOfHarmonyPairId),if (_stmt.isNull(_columnIndexOfSegmentId)) null else _stmt.getText(_columnIndexOfSegmentId),if (_stmt.isNull(_columnIndexOfRoutingLever)) null else _stmt.getText(_columnIndexOfRoutingLever),_stmt.getLong(_columnIndexOfSegmentStartMs).toInt(),_stmt.getLong(_columnIndexOfSegmentEndMs).toInt(),_stmt.getLong(_columnIndexOfSegmentDurationMs).toInt(),_stmt.getText(_columnIndexOfExposureStatus),_stmt.getLong(_columnIndexOfHeardDurationMs).toInt(),_stmt.getDouble(_columnIndexOfHeardPercent).toFloat(),_stmt.getLong(_columnIndexOfTimestamp))
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            3 -> {
                // Removes all exposure aggregates for one user, one row or many. Deleting a user
                // with no aggregates is a no-op.
                val _stmt = (p1 as SQLiteConnection).prepare("DELETE FROM affirmation_exposure_aggregates WHERE user_id = ?")
                try {
                    _stmt.bindText(1, boundArg)
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                return Unit
            }
            4 -> {
                // Reads the status column alone, so column index 0 is used directly instead of a
                // name lookup.
                val _stmt = (p1 as SQLiteConnection).prepare("SELECT status FROM session_records WHERE session_id = ?")
                try {
                    _stmt.bindText(1, boundArg)
                    val _result: String?
                    if (_stmt.step()) {
                        if (_stmt.isNull(0)) {
                            _result = null
                        } else {
                            _result = _stmt.getText(0)
                        }
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            5 -> {
                // started_at is divided by 1000 with integer division before `unixepoch`, so it is
                // treated as milliseconds and truncated to whole seconds. date() returns a UTC
                // 'YYYY-MM-DD' string: for example, 86,400,000 ms becomes 86,400 s, which becomes
                // '1970-01-02'. DISTINCT gives one entry per calendar day. Because the format has
                // a fixed width, sorting the strings in descending order lists the newest day
                // first. Only COMPLETE and ACTIVE sessions count; all other statuses, DELETED
                // included, are left out.
                val _stmt = (p1 as SQLiteConnection).prepare("""
        SELECT DISTINCT date(started_at / 1000, 'unixepoch') as session_date 
        FROM session_records 
        WHERE user_id = ? AND status IN ('COMPLETE', 'ACTIVE')
        ORDER BY session_date DESC
    """)
                try {
                    _stmt.bindText(1, boundArg)
                    // Each element is one day string, newest first; the list is empty when the
                    // user has no qualifying sessions.
                    val _result = mutableListOf<String>()
                    while (_stmt.step()) {
                        val _item: String
                        // The value is read with getText without an isNull check, so each returned
                        // element is treated as a non-null string.
                        _item = _stmt.getText(0)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            6 -> {
                // Counts the distinct affirmations the user has at least one HEARD or PARTIAL
                // exposure for. The inner join drops entries whose session_id has no session
                // record. The session's status is not filtered, so entries from sessions marked
                // DELETED by the soft-delete branches still count. An affirmation heard in many
                // sessions counts once.
                val _stmt = (p1 as SQLiteConnection).prepare("""
        SELECT COUNT(DISTINCT e.affirmation_id) 
        FROM exposure_entries e 
        INNER JOIN session_records s ON e.session_id = s.session_id 
        WHERE s.user_id = ? AND e.exposure_status IN ('HEARD', 'PARTIAL')
    """)
                try {
                    _stmt.bindText(1, boundArg)
                    val _result: Int
                    // An aggregate query without GROUP BY always returns exactly one row, so the
                    // else branch that returns 0 only guards the case where step() yields nothing.
                    // When nothing matches, COUNT itself already returns 0.
                    if (_stmt.step()) {
                        // The count is read as a Long and narrowed to Int with toInt.
                        _result = _stmt.getLong(0).toInt()
                    } else {
                        _result = 0
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            7 -> {
                // Returns every aggregate row of one user. With no ORDER BY, the row order is
                // whatever SQLite produces and should not be relied on.
                val _stmt = (p1 as SQLiteConnection).prepare("SELECT * FROM affirmation_exposure_aggregates WHERE user_id = ?")
                try {
                    _stmt.bindText(1, boundArg)
                    // The eleven name lookups cover every column the
                    // AffirmationExposureAggregateEntity constructor takes, in the same order they
                    // are passed below.
                    val _columnIndexOfUserId = getColumnIndexOrThrow(_stmt, "user_id")
                    val _columnIndexOfAffirmationId = getColumnIndexOrThrow(_stmt, "affirmation_id")
                    val _columnIndexOfConsciousHeardCount = getColumnIndexOrThrow(_stmt, "conscious_heard_count")
                    val _columnIndexOfLastConsciousHeardAt = getColumnIndexOrThrow(_stmt, "last_conscious_heard_at")
                    val _columnIndexOfSubliminalHeardCount = getColumnIndexOrThrow(_stmt, "subliminal_heard_count")
                    val _columnIndexOfLastSubliminalHeardAt = getColumnIndexOrThrow(_stmt, "last_subliminal_heard_at")
                    val _columnIndexOfTotalExposureCount = getColumnIndexOrThrow(_stmt, "total_exposure_count")
                    val _columnIndexOfTotalSessionCount = getColumnIndexOrThrow(_stmt, "total_session_count")
                    val _columnIndexOfFirstHeardAt = getColumnIndexOrThrow(_stmt, "first_heard_at")
                    val _columnIndexOfLastHeardAt = getColumnIndexOrThrow(_stmt, "last_heard_at")
                    val _columnIndexOfLastAggregatedSessionId = getColumnIndexOrThrow(_stmt, "last_aggregated_session_id")
                    val _result = mutableListOf<AffirmationExposureAggregateEntity>()
                    while (_stmt.step()) {
                        val _item: AffirmationExposureAggregateEntity
                        val _tmpUserId: String
                        // user_id and affirmation_id are read without null checks, so these rows
                        // are expected to hold text in both columns.
                        _tmpUserId = _stmt.getText(_columnIndexOfUserId)
                        val _tmpAffirmationId: String
                        _tmpAffirmationId = _stmt.getText(_columnIndexOfAffirmationId)
                        val _tmpConsciousHeardCount: Int
                        // Counts are stored as integers, read as Long and narrowed to Int; values
                        // beyond the Int range would wrap rather than throw.
                        _tmpConsciousHeardCount = _stmt.getLong(_columnIndexOfConsciousHeardCount).toInt()
                        // The timestamps for the last conscious hearing, the last subliminal
                        // hearing, the first hearing and the last hearing are nullable. SQL NULL
                        // becomes Kotlin null instead of the 0 that getLong would otherwise
                        // return.
                        val _tmpLastConsciousHeardAt: Long?
                        if (_stmt.isNull(_columnIndexOfLastConsciousHeardAt)) {
                            _tmpLastConsciousHeardAt = null
                        } else {
                            _tmpLastConsciousHeardAt = _stmt.getLong(_columnIndexOfLastConsciousHeardAt)
                        }
                        val _tmpSubliminalHeardCount: Int
                        _tmpSubliminalHeardCount = _stmt.getLong(_columnIndexOfSubliminalHeardCount).toInt()
                        val _tmpLastSubliminalHeardAt: Long?
                        if (_stmt.isNull(_columnIndexOfLastSubliminalHeardAt)) {
                            _tmpLastSubliminalHeardAt = null
                        } else {
                            _tmpLastSubliminalHeardAt = _stmt.getLong(_columnIndexOfLastSubliminalHeardAt)
                        }
                        val _tmpTotalExposureCount: Int
                        // The total exposure and total session counts are non-null Ints, read the
                        // same way as the per-layer counts.
                        _tmpTotalExposureCount = _stmt.getLong(_columnIndexOfTotalExposureCount).toInt()
                        val _tmpTotalSessionCount: Int
                        _tmpTotalSessionCount = _stmt.getLong(_columnIndexOfTotalSessionCount).toInt()
                        val _tmpFirstHeardAt: Long?
                        if (_stmt.isNull(_columnIndexOfFirstHeardAt)) {
                            _tmpFirstHeardAt = null
                        } else {
                            _tmpFirstHeardAt = _stmt.getLong(_columnIndexOfFirstHeardAt)
                        }
                        val _tmpLastHeardAt: Long?
                        if (_stmt.isNull(_columnIndexOfLastHeardAt)) {
                            _tmpLastHeardAt = null
                        } else {
                            _tmpLastHeardAt = _stmt.getLong(_columnIndexOfLastHeardAt)
                        }
                        // last_aggregated_session_id stays null when no session id has been stored
                        // in the row.
                        val _tmpLastAggregatedSessionId: String?
                        if (_stmt.isNull(_columnIndexOfLastAggregatedSessionId)) {
                            _tmpLastAggregatedSessionId = null
                        } else {
                            _tmpLastAggregatedSessionId = _stmt.getText(_columnIndexOfLastAggregatedSessionId)
                        }
                        // Constructor arguments are positional, so they must stay in the declared
                        // order of the entity's parameters; swapping two arguments of the same
                        // type would compile but mismatch the fields.
                        _item = AffirmationExposureAggregateEntity(_tmpUserId,_tmpAffirmationId,_tmpConsciousHeardCount,_tmpLastConsciousHeardAt,_tmpSubliminalHeardCount,_tmpLastSubliminalHeardAt,_tmpTotalExposureCount,_tmpTotalSessionCount,_tmpFirstHeardAt,_tmpLastHeardAt,_tmpLastAggregatedSessionId)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            8 -> {
                // Counts sessions whose was_completed column equals exactly 1. The session-loading
                // branch treats any nonzero value as true, so a stored 2 would read as completed
                // there but would not be counted here.
                val _stmt = (p1 as SQLiteConnection).prepare("SELECT COUNT(*) FROM session_records WHERE user_id = ? AND was_completed = 1")
                try {
                    _stmt.bindText(1, boundArg)
                    val _result: Int
                    if (_stmt.step()) {
                        // The COUNT(*) result becomes an Int; it is 0 when the user has no
                        // matching sessions.
                        _result = _stmt.getLong(0).toInt()
                    } else {
                        _result = 0
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            9 -> {
                // Soft-deletes one session by id. Unlike the per-user soft delete, there is no
                // status guard, so a session already marked DELETED is rewritten with the same
                // value; an unknown id changes no rows.
                val _stmt = (p1 as SQLiteConnection).prepare("UPDATE session_records SET status = 'DELETED' WHERE session_id = ?")
                try {
                    _stmt.bindText(1, boundArg)
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                return Unit
            }
            10 -> {
                // Totals plays per affirmation for one user by summing total_exposure_count within
                // each affirmation group. SUM returns NULL when every value in a group is NULL,
                // and COALESCE turns that into 0. For example, two rows holding 3 and 4 give 7.
                // The aliases are not used for mapping, because the values are read by position
                // below.
                val _stmt = (p1 as SQLiteConnection).prepare("""
        SELECT affirmation_id as affirmationId, COALESCE(SUM(total_exposure_count), 0) as totalPlays
        FROM affirmation_exposure_aggregates
        WHERE user_id = ?
        GROUP BY affirmation_id
    """)
                try {
                    _stmt.bindText(1, boundArg)
                    // Each AffirmationPlayCount holds the affirmation id and a Long total. The sum
                    // is not narrowed to Int, unlike the counts in other branches.
                    val _result = mutableListOf<AffirmationPlayCount>()
                    while (_stmt.step()) {
                        val _item: AffirmationPlayCount
                        val _tmpAffirmationId: String
                        // Column 0 is the affirmation id and column 1 is the summed total,
                        // matching the order of the SELECT list.
                        _tmpAffirmationId = _stmt.getText(0)
                        val _tmpTotalPlays: Long
                        _tmpTotalPlays = _stmt.getLong(1)
                        _item = AffirmationPlayCount(_tmpAffirmationId,_tmpTotalPlays)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            11 -> {
                // Loads at most one session record by id. Only the first returned row is mapped,
                // and null is returned when the id has no row.
                val _stmt = (p1 as SQLiteConnection).prepare("SELECT * FROM session_records WHERE session_id = ?")
                try {
                    _stmt.bindText(1, boundArg)
                    // There are twenty-six name lookups, one per SessionRecordEntity constructor
                    // parameter.
                    val _columnIndexOfSessionId = getColumnIndexOrThrow(_stmt, "session_id")
                    val _columnIndexOfUserId = getColumnIndexOrThrow(_stmt, "user_id")
                    val _columnIndexOfJourneyId = getColumnIndexOrThrow(_stmt, "journey_id")
                    val _columnIndexOfJourneyType = getColumnIndexOrThrow(_stmt, "journey_type")
                    val _columnIndexOfTheme = getColumnIndexOrThrow(_stmt, "theme")
                    val _columnIndexOfStatus = getColumnIndexOrThrow(_stmt, "status")
                    val _columnIndexOfStartedAt = getColumnIndexOrThrow(_stmt, "started_at")
                    val _columnIndexOfEndedAt = getColumnIndexOrThrow(_stmt, "ended_at")
                    val _columnIndexOfListenDurationMs = getColumnIndexOrThrow(_stmt, "listen_duration_ms")
                    val _columnIndexOfMaxPositionMs = getColumnIndexOrThrow(_stmt, "max_position_ms")
                    val _columnIndexOfWasCompleted = getColumnIndexOrThrow(_stmt, "was_completed")
                    val _columnIndexOfStopReason = getColumnIndexOrThrow(_stmt, "stop_reason")
                    val _columnIndexOfAssembledDurationMs = getColumnIndexOrThrow(_stmt, "assembled_duration_ms")
                    val _columnIndexOfAssembledCycleCount = getColumnIndexOrThrow(_stmt, "assembled_cycle_count")
                    val _columnIndexOfAssembledAffirmationCount = getColumnIndexOrThrow(_stmt, "assembled_affirmation_count")
                    val _columnIndexOfAssembledSubliminalCount = getColumnIndexOrThrow(_stmt, "assembled_subliminal_count")
                    val _columnIndexOfConsciousAffirmationsHeard = getColumnIndexOrThrow(_stmt, "conscious_affirmations_heard")
                    val _columnIndexOfSubliminalAffirmationsHeard = getColumnIndexOrThrow(_stmt, "subliminal_affirmations_heard")
                    val _columnIndexOfTotalSegmentsHeard = getColumnIndexOrThrow(_stmt, "total_segments_heard")
                    val _columnIndexOfCyclesCompleted = getColumnIndexOrThrow(_stmt, "cycles_completed")
                    val _columnIndexOfCyclesPartial = getColumnIndexOrThrow(_stmt, "cycles_partial")
                    val _columnIndexOfConfigSnapshot = getColumnIndexOrThrow(_stmt, "config_snapshot")
                    val _columnIndexOfDeviceTier = getColumnIndexOrThrow(_stmt, "device_tier")
                    val _columnIndexOfRequestedDurationMs = getColumnIndexOrThrow(_stmt, "requested_duration_ms")
                    val _columnIndexOfFragmentPfCount = getColumnIndexOrThrow(_stmt, "fragment_pf_count")
                    val _columnIndexOfFragmentSfCount = getColumnIndexOrThrow(_stmt, "fragment_sf_count")
                    val _result: SessionRecordEntity?
                    if (_stmt.step()) {
                        val _tmpSessionId: String
                        _tmpSessionId = _stmt.getText(_columnIndexOfSessionId)
                        val _tmpUserId: String
                        _tmpUserId = _stmt.getText(_columnIndexOfUserId)
                        val _tmpJourneyId: String
                        _tmpJourneyId = _stmt.getText(_columnIndexOfJourneyId)
                        val _tmpJourneyType: String
                        _tmpJourneyType = _stmt.getText(_columnIndexOfJourneyType)
                        // theme is nullable; journey id, journey type and status are read without
                        // null checks.
                        val _tmpTheme: String?
                        if (_stmt.isNull(_columnIndexOfTheme)) {
                            _tmpTheme = null
                        } else {
                            _tmpTheme = _stmt.getText(_columnIndexOfTheme)
                        }
                        val _tmpStatus: String
                        _tmpStatus = _stmt.getText(_columnIndexOfStatus)
                        // started_at is kept as a full Long. The per-day branch divides it by
                        // 1000, so it is stored in milliseconds.
                        val _tmpStartedAt: Long
                        _tmpStartedAt = _stmt.getLong(_columnIndexOfStartedAt)
                        // ended_at stays null when no end time has been stored in the row.
                        val _tmpEndedAt: Long?
                        if (_stmt.isNull(_columnIndexOfEndedAt)) {
                            _tmpEndedAt = null
                        } else {
                            _tmpEndedAt = _stmt.getLong(_columnIndexOfEndedAt)
                        }
                        val _tmpListenDurationMs: Int
                        // Listen duration, maximum position and the other millisecond and count
                        // columns below are narrowed from Long to Int.
                        _tmpListenDurationMs = _stmt.getLong(_columnIndexOfListenDurationMs).toInt()
                        val _tmpMaxPositionMs: Int
                        _tmpMaxPositionMs = _stmt.getLong(_columnIndexOfMaxPositionMs).toInt()
                        val _tmpWasCompleted: Boolean
                        val _tmp: Int
                        _tmp = _stmt.getLong(_columnIndexOfWasCompleted).toInt()
                        // The flag is stored as an integer. Any nonzero value maps to true: 0
                        // gives false, while 1 or 5 give true.
                        _tmpWasCompleted = _tmp != 0
                        val _tmpStopReason: String?
                        if (_stmt.isNull(_columnIndexOfStopReason)) {
                            _tmpStopReason = null
                        } else {
                            _tmpStopReason = _stmt.getText(_columnIndexOfStopReason)
                        }
                        val _tmpAssembledDurationMs: Int
                        _tmpAssembledDurationMs = _stmt.getLong(_columnIndexOfAssembledDurationMs).toInt()
                        val _tmpAssembledCycleCount: Int
                        _tmpAssembledCycleCount = _stmt.getLong(_columnIndexOfAssembledCycleCount).toInt()
                        val _tmpAssembledAffirmationCount: Int
                        _tmpAssembledAffirmationCount = _stmt.getLong(_columnIndexOfAssembledAffirmationCount).toInt()
                        val _tmpAssembledSubliminalCount: Int
                        _tmpAssembledSubliminalCount = _stmt.getLong(_columnIndexOfAssembledSubliminalCount).toInt()
                        val _tmpConsciousAffirmationsHeard: Int
                        _tmpConsciousAffirmationsHeard = _stmt.getLong(_columnIndexOfConsciousAffirmationsHeard).toInt()
                        val _tmpSubliminalAffirmationsHeard: Int
                        _tmpSubliminalAffirmationsHeard = _stmt.getLong(_columnIndexOfSubliminalAffirmationsHeard).toInt()
                        val _tmpTotalSegmentsHeard: Int
                        _tmpTotalSegmentsHeard = _stmt.getLong(_columnIndexOfTotalSegmentsHeard).toInt()
                        val _tmpCyclesCompleted: Int
                        _tmpCyclesCompleted = _stmt.getLong(_columnIndexOfCyclesCompleted).toInt()
                        val _tmpCyclesPartial: Int
                        _tmpCyclesPartial = _stmt.getLong(_columnIndexOfCyclesPartial).toInt()
                        // config_snapshot is read as nullable text and passed through unchanged;
                        // no parsing happens here.
                        val _tmpConfigSnapshot: String?
                        if (_stmt.isNull(_columnIndexOfConfigSnapshot)) {
                            _tmpConfigSnapshot = null
                        } else {
                            _tmpConfigSnapshot = _stmt.getText(_columnIndexOfConfigSnapshot)
                        }
                        val _tmpDeviceTier: String
                        // device_tier is read without a null check and must hold text in every
                        // row.
                        _tmpDeviceTier = _stmt.getText(_columnIndexOfDeviceTier)
                        val _tmpRequestedDurationMs: Int
                        _tmpRequestedDurationMs = _stmt.getLong(_columnIndexOfRequestedDurationMs).toInt()
                        val _tmpFragmentPfCount: Int
                        _tmpFragmentPfCount = _stmt.getLong(_columnIndexOfFragmentPfCount).toInt()
                        val _tmpFragmentSfCount: Int
                        _tmpFragmentSfCount = _stmt.getLong(_columnIndexOfFragmentSfCount).toInt()
                        // The twenty-six arguments are positional and must follow the
                        // SessionRecordEntity constructor order exactly.
                        _result = SessionRecordEntity(_tmpSessionId,_tmpUserId,_tmpJourneyId,_tmpJourneyType,_tmpTheme,_tmpStatus,_tmpStartedAt,_tmpEndedAt,_tmpListenDurationMs,_tmpMaxPositionMs,_tmpWasCompleted,_tmpStopReason,_tmpAssembledDurationMs,_tmpAssembledCycleCount,_tmpAssembledAffirmationCount,_tmpAssembledSubliminalCount,_tmpConsciousAffirmationsHeard,_tmpSubliminalAffirmationsHeard,_tmpTotalSegmentsHeard,_tmpCyclesCompleted,_tmpCyclesPartial,_tmpConfigSnapshot,_tmpDeviceTier,_tmpRequestedDurationMs,_tmpFragmentPfCount,_tmpFragmentSfCount)
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            12 -> {
                // Counts a user's sessions whose status text is COMPLETE. This is a different test
                // from the was_completed count, so the two numbers can differ when the status and
                // the flag disagree for a row.
                val _stmt = (p1 as SQLiteConnection).prepare("SELECT COUNT(*) FROM session_records WHERE user_id = ? AND status = 'COMPLETE'")
                try {
                    _stmt.bindText(1, boundArg)
                    val _result: Int
                    if (_stmt.step()) {
                        _result = _stmt.getLong(0).toInt()
                    } else {
                        _result = 0
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            13 -> {
                // Finds the earliest start time among the user's sessions that are not marked
                // DELETED, have a positive listen duration and have a positive started_at. For
                // example, rows started at 0, 500 and 300, each with listening time, yield 300,
                // because 0 is excluded. LIMIT 1 stops after the first row in ascending order.
                val _stmt = (p1 as SQLiteConnection).prepare("""
        SELECT started_at FROM session_records
        WHERE user_id = ?
            AND status != 'DELETED'
            AND listen_duration_ms > 0
            AND started_at > 0
        ORDER BY started_at ASC
        LIMIT 1
    """)
                try {
                    _stmt.bindText(1, boundArg)
                    val _result: Long?
                    if (_stmt.step()) {
                        if (_stmt.isNull(0)) {
                            _result = null
                        } else {
                            _result = _stmt.getLong(0)
                        }
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            14 -> {
                // Permanently removes every session row of one user. Exposure entries are not
                // removed here; they are removed by a separate branch that finds them through this
                // table.
                val _stmt = (p1 as SQLiteConnection).prepare("DELETE FROM session_records WHERE user_id = ?")
                try {
                    _stmt.bindText(1, boundArg)
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                return Unit
            }
            15 -> {
                // Removes a user's exposure entries by looking up their session ids in
                // session_records. This must run before the user's session rows are deleted: once
                // they are gone, the subquery finds no ids and the entries are left behind.
                val _stmt = (p1 as SQLiteConnection).prepare("DELETE FROM exposure_entries WHERE session_id IN (SELECT session_id FROM session_records WHERE user_id = ?)")
                try {
                    _stmt.bindText(1, boundArg)
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                return Unit
            }
            16 -> {
                // Lists each category id at most once for the user. There is no ORDER BY, so the
                // order of the list is not fixed.
                val _stmt = (p1 as SQLiteConnection).prepare("SELECT DISTINCT category_id FROM category_rotation_ledger WHERE user_id = ?")
                try {
                    _stmt.bindText(1, boundArg)
                    val _result = mutableListOf<String>()
                    while (_stmt.step()) {
                        val _item: String
                        _item = _stmt.getText(0)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            17 -> {
                // Here boundArg is a status value, not an id. Every install with that status is
                // returned, most recently updated first.
                val _stmt = (p1 as SQLiteConnection).prepare("SELECT * FROM music_installs WHERE status = ? ORDER BY updated_at DESC")
                try {
                    _stmt.bindText(1, boundArg)
                    // There are ten lookups, matching the MusicInstallEntity constructor order
                    // used below.
                    val _columnIndexOfTrackId = getColumnIndexOrThrow(_stmt, "track_id")
                    val _columnIndexOfStatus = getColumnIndexOrThrow(_stmt, "status")
                    val _columnIndexOfProgressPercent = getColumnIndexOrThrow(_stmt, "progress_percent")
                    val _columnIndexOfFilePath = getColumnIndexOrThrow(_stmt, "file_path")
                    val _columnIndexOfFileSizeDownloaded = getColumnIndexOrThrow(_stmt, "file_size_downloaded")
                    val _columnIndexOfFileSizeTotal = getColumnIndexOrThrow(_stmt, "file_size_total")
                    val _columnIndexOfRetryCount = getColumnIndexOrThrow(_stmt, "retry_count")
                    val _columnIndexOfErrorMessage = getColumnIndexOrThrow(_stmt, "error_message")
                    val _columnIndexOfInstalledAt = getColumnIndexOrThrow(_stmt, "installed_at")
                    val _columnIndexOfUpdatedAt = getColumnIndexOrThrow(_stmt, "updated_at")
                    val _result = mutableListOf<MusicInstallEntity>()
                    while (_stmt.step()) {
                        val _item: MusicInstallEntity
                        val _tmpTrackId: String
                        _tmpTrackId = _stmt.getText(_columnIndexOfTrackId)
                        val _tmpStatus: String
                        _tmpStatus = _stmt.getText(_columnIndexOfStatus)
                        val _tmpProgressPercent: Int
                        // progress_percent and retry_count are narrowed to Int, while both file
                        // size columns keep their full Long range.
                        _tmpProgressPercent = _stmt.getLong(_columnIndexOfProgressPercent).toInt()
                        // file_path and error_message are nullable, for example before a file has
                        // been written or when no error has been recorded.
                        val _tmpFilePath: String?
                        if (_stmt.isNull(_columnIndexOfFilePath)) {
                            _tmpFilePath = null
                        } else {
                            _tmpFilePath = _stmt.getText(_columnIndexOfFilePath)
                        }
                        val _tmpFileSizeDownloaded: Long
                        _tmpFileSizeDownloaded = _stmt.getLong(_columnIndexOfFileSizeDownloaded)
                        val _tmpFileSizeTotal: Long
                        _tmpFileSizeTotal = _stmt.getLong(_columnIndexOfFileSizeTotal)
                        val _tmpRetryCount: Int
                        _tmpRetryCount = _stmt.getLong(_columnIndexOfRetryCount).toInt()
                        val _tmpErrorMessage: String?
                        if (_stmt.isNull(_columnIndexOfErrorMessage)) {
                            _tmpErrorMessage = null
                        } else {
                            _tmpErrorMessage = _stmt.getText(_columnIndexOfErrorMessage)
                        }
                        val _tmpInstalledAt: Long
                        // installed_at and updated_at are read without null checks, so NULL in
                        // either would be read as 0.
                        _tmpInstalledAt = _stmt.getLong(_columnIndexOfInstalledAt)
                        val _tmpUpdatedAt: Long
                        _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
                        // Each row becomes one entity in updated_at descending order; with no
                        // matches, the list is empty.
                        _item = MusicInstallEntity(_tmpTrackId,_tmpStatus,_tmpProgressPercent,_tmpFilePath,_tmpFileSizeDownloaded,_tmpFileSizeTotal,_tmpRetryCount,_tmpErrorMessage,_tmpInstalledAt,_tmpUpdatedAt)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            18 -> {
                // Deletes the install row for one track id. A track with no row leaves the table
                // unchanged.
                val _stmt = (p1 as SQLiteConnection).prepare("DELETE FROM music_installs WHERE track_id = ?")
                try {
                    _stmt.bindText(1, boundArg)
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                return Unit
            }
            19 -> {
                // Loads one install by track id, returning null when there is no row. Only the
                // first matching row is mapped.
                val _stmt = (p1 as SQLiteConnection).prepare("SELECT * FROM music_installs WHERE track_id = ?")
                try {
                    _stmt.bindText(1, boundArg)
                    val _columnIndexOfTrackId = getColumnIndexOrThrow(_stmt, "track_id")
                    val _columnIndexOfStatus = getColumnIndexOrThrow(_stmt, "status")
                    val _columnIndexOfProgressPercent = getColumnIndexOrThrow(_stmt, "progress_percent")
                    val _columnIndexOfFilePath = getColumnIndexOrThrow(_stmt, "file_path")
                    val _columnIndexOfFileSizeDownloaded = getColumnIndexOrThrow(_stmt, "file_size_downloaded")
                    val _columnIndexOfFileSizeTotal = getColumnIndexOrThrow(_stmt, "file_size_total")
                    val _columnIndexOfRetryCount = getColumnIndexOrThrow(_stmt, "retry_count")
                    val _columnIndexOfErrorMessage = getColumnIndexOrThrow(_stmt, "error_message")
                    val _columnIndexOfInstalledAt = getColumnIndexOrThrow(_stmt, "installed_at")
                    val _columnIndexOfUpdatedAt = getColumnIndexOrThrow(_stmt, "updated_at")
                    val _result: MusicInstallEntity?
                    if (_stmt.step()) {
                        val _tmpTrackId: String
                        _tmpTrackId = _stmt.getText(_columnIndexOfTrackId)
                        val _tmpStatus: String
                        _tmpStatus = _stmt.getText(_columnIndexOfStatus)
                        val _tmpProgressPercent: Int
                        _tmpProgressPercent = _stmt.getLong(_columnIndexOfProgressPercent).toInt()
                        val _tmpFilePath: String?
                        if (_stmt.isNull(_columnIndexOfFilePath)) {
                            _tmpFilePath = null
                        } else {
                            _tmpFilePath = _stmt.getText(_columnIndexOfFilePath)
                        }
                        val _tmpFileSizeDownloaded: Long
                        _tmpFileSizeDownloaded = _stmt.getLong(_columnIndexOfFileSizeDownloaded)
                        val _tmpFileSizeTotal: Long
                        _tmpFileSizeTotal = _stmt.getLong(_columnIndexOfFileSizeTotal)
                        val _tmpRetryCount: Int
                        _tmpRetryCount = _stmt.getLong(_columnIndexOfRetryCount).toInt()
                        val _tmpErrorMessage: String?
                        if (_stmt.isNull(_columnIndexOfErrorMessage)) {
                            _tmpErrorMessage = null
                        } else {
                            _tmpErrorMessage = _stmt.getText(_columnIndexOfErrorMessage)
                        }
                        val _tmpInstalledAt: Long
                        _tmpInstalledAt = _stmt.getLong(_columnIndexOfInstalledAt)
                        val _tmpUpdatedAt: Long
                        _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
                        _result = MusicInstallEntity(_tmpTrackId,_tmpStatus,_tmpProgressPercent,_tmpFilePath,_tmpFileSizeDownloaded,_tmpFileSizeTotal,_tmpRetryCount,_tmpErrorMessage,_tmpInstalledAt,_tmpUpdatedAt)
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            20 -> {
                // Runs the same statement and the same mapping as the previous branch, so indexes
                // 19 and 20 return equal results for the same track id.
                val _stmt = (p1 as SQLiteConnection).prepare("SELECT * FROM music_installs WHERE track_id = ?")
                try {
                    _stmt.bindText(1, boundArg)
                    val _columnIndexOfTrackId = getColumnIndexOrThrow(_stmt, "track_id")
                    val _columnIndexOfStatus = getColumnIndexOrThrow(_stmt, "status")
                    val _columnIndexOfProgressPercent = getColumnIndexOrThrow(_stmt, "progress_percent")
                    val _columnIndexOfFilePath = getColumnIndexOrThrow(_stmt, "file_path")
                    val _columnIndexOfFileSizeDownloaded = getColumnIndexOrThrow(_stmt, "file_size_downloaded")
                    val _columnIndexOfFileSizeTotal = getColumnIndexOrThrow(_stmt, "file_size_total")
                    val _columnIndexOfRetryCount = getColumnIndexOrThrow(_stmt, "retry_count")
                    val _columnIndexOfErrorMessage = getColumnIndexOrThrow(_stmt, "error_message")
                    val _columnIndexOfInstalledAt = getColumnIndexOrThrow(_stmt, "installed_at")
                    val _columnIndexOfUpdatedAt = getColumnIndexOrThrow(_stmt, "updated_at")
                    val _result: MusicInstallEntity?
                    if (_stmt.step()) {
                        val _tmpTrackId: String
                        _tmpTrackId = _stmt.getText(_columnIndexOfTrackId)
                        val _tmpStatus: String
                        _tmpStatus = _stmt.getText(_columnIndexOfStatus)
                        val _tmpProgressPercent: Int
                        _tmpProgressPercent = _stmt.getLong(_columnIndexOfProgressPercent).toInt()
                        val _tmpFilePath: String?
                        if (_stmt.isNull(_columnIndexOfFilePath)) {
                            _tmpFilePath = null
                        } else {
                            _tmpFilePath = _stmt.getText(_columnIndexOfFilePath)
                        }
                        val _tmpFileSizeDownloaded: Long
                        _tmpFileSizeDownloaded = _stmt.getLong(_columnIndexOfFileSizeDownloaded)
                        val _tmpFileSizeTotal: Long
                        _tmpFileSizeTotal = _stmt.getLong(_columnIndexOfFileSizeTotal)
                        val _tmpRetryCount: Int
                        _tmpRetryCount = _stmt.getLong(_columnIndexOfRetryCount).toInt()
                        val _tmpErrorMessage: String?
                        if (_stmt.isNull(_columnIndexOfErrorMessage)) {
                            _tmpErrorMessage = null
                        } else {
                            _tmpErrorMessage = _stmt.getText(_columnIndexOfErrorMessage)
                        }
                        val _tmpInstalledAt: Long
                        _tmpInstalledAt = _stmt.getLong(_columnIndexOfInstalledAt)
                        val _tmpUpdatedAt: Long
                        _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
                        _result = MusicInstallEntity(_tmpTrackId,_tmpStatus,_tmpProgressPercent,_tmpFilePath,_tmpFileSizeDownloaded,_tmpFileSizeTotal,_tmpRetryCount,_tmpErrorMessage,_tmpInstalledAt,_tmpUpdatedAt)
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            21 -> {
                // Loads one pending collection by bundle id. It returns null when no row has that
                // id.
                val _stmt = (p1 as SQLiteConnection).prepare("SELECT * FROM pending_collections WHERE bundle_id = ?")
                try {
                    _stmt.bindText(1, boundArg)
                    val _columnIndexOfBundleId = getColumnIndexOrThrow(_stmt, "bundle_id")
                    val _columnIndexOfManifestJson = getColumnIndexOrThrow(_stmt, "manifest_json")
                    val _columnIndexOfAudioExtractedAt = getColumnIndexOrThrow(_stmt, "audio_extracted_at")
                    val _columnIndexOfArtworkExtractedAt = getColumnIndexOrThrow(_stmt, "artwork_extracted_at")
                    val _columnIndexOfCeDeltaParsedAt = getColumnIndexOrThrow(_stmt, "ce_delta_parsed_at")
                    val _columnIndexOfCreatedAt = getColumnIndexOrThrow(_stmt, "created_at")
                    val _result: PendingCollectionEntity?
                    if (_stmt.step()) {
                        val _tmpBundleId: String
                        _tmpBundleId = _stmt.getText(_columnIndexOfBundleId)
                        val _tmpManifestJson: String
                        _tmpManifestJson = _stmt.getText(_columnIndexOfManifestJson)
                        // The audio, artwork and delta timestamps are each nullable: null means
                        // the column is NULL in the row, and otherwise the stored Long is used.
                        val _tmpAudioExtractedAt: Long?
                        if (_stmt.isNull(_columnIndexOfAudioExtractedAt)) {
                            _tmpAudioExtractedAt = null
                        } else {
                            _tmpAudioExtractedAt = _stmt.getLong(_columnIndexOfAudioExtractedAt)
                        }
                        val _tmpArtworkExtractedAt: Long?
                        if (_stmt.isNull(_columnIndexOfArtworkExtractedAt)) {
                            _tmpArtworkExtractedAt = null
                        } else {
                            _tmpArtworkExtractedAt = _stmt.getLong(_columnIndexOfArtworkExtractedAt)
                        }
                        val _tmpCeDeltaParsedAt: Long?
                        if (_stmt.isNull(_columnIndexOfCeDeltaParsedAt)) {
                            _tmpCeDeltaParsedAt = null
                        } else {
                            _tmpCeDeltaParsedAt = _stmt.getLong(_columnIndexOfCeDeltaParsedAt)
                        }
                        // created_at is read as a plain Long without a null check.
                        val _tmpCreatedAt: Long
                        _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                        // The six arguments follow the PendingCollectionEntity constructor order.
                        _result = PendingCollectionEntity(_tmpBundleId,_tmpManifestJson,_tmpAudioExtractedAt,_tmpArtworkExtractedAt,_tmpCeDeltaParsedAt,_tmpCreatedAt)
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            22 -> {
                // Removes the pending collection row for one bundle id; if no row has that id,
                // nothing changes.
                val _stmt = (p1 as SQLiteConnection).prepare("DELETE FROM pending_collections WHERE bundle_id = ?")
                try {
                    _stmt.bindText(1, boundArg)
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                return Unit
            }
            23 -> {
                // Returns every harmony pair for one affirmation, sorted by quality in descending
                // order. The mapper reads quality as text.
                val _stmt = (p1 as SQLiteConnection).prepare("""
        SELECT * FROM harmony_pairs
        WHERE affirmation_id = ?
        ORDER BY quality DESC
    """)
                try {
                    _stmt.bindText(1, boundArg)
                    // There are fourteen lookups, one per HarmonyPairEntity constructor parameter.
                    val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfVoiceA = getColumnIndexOrThrow(_stmt, "voice_a")
                    val _columnIndexOfVoiceB = getColumnIndexOrThrow(_stmt, "voice_b")
                    val _columnIndexOfSegmentAId = getColumnIndexOrThrow(_stmt, "segment_a_id")
                    val _columnIndexOfSegmentBId = getColumnIndexOrThrow(_stmt, "segment_b_id")
                    val _columnIndexOfAffirmationId = getColumnIndexOrThrow(_stmt, "affirmation_id")
                    val _columnIndexOfFilePath = getColumnIndexOrThrow(_stmt, "file_path")
                    val _columnIndexOfDurationMs = getColumnIndexOrThrow(_stmt, "duration_ms")
                    val _columnIndexOfQuality = getColumnIndexOrThrow(_stmt, "quality")
                    val _columnIndexOfSampleRate = getColumnIndexOrThrow(_stmt, "sample_rate")
                    val _columnIndexOfSourceBundleId = getColumnIndexOrThrow(_stmt, "source_bundle_id")
                    val _columnIndexOfActorAId = getColumnIndexOrThrow(_stmt, "actor_a_id")
                    val _columnIndexOfActorBId = getColumnIndexOrThrow(_stmt, "actor_b_id")
                    val _columnIndexOfChecksumSha256 = getColumnIndexOrThrow(_stmt, "checksum_sha256")
                    val _result = mutableListOf<HarmonyPairEntity>()
                    while (_stmt.step()) {
                        val _item: HarmonyPairEntity
                        val _tmpId: String
                        _tmpId = _stmt.getText(_columnIndexOfId)
                        val _tmpVoiceA: String
                        _tmpVoiceA = _stmt.getText(_columnIndexOfVoiceA)
                        val _tmpVoiceB: String
                        _tmpVoiceB = _stmt.getText(_columnIndexOfVoiceB)
                        // The segment ids on both sides are nullable, so a pair row can exist
                        // without either segment reference.
                        val _tmpSegmentAId: String?
                        if (_stmt.isNull(_columnIndexOfSegmentAId)) {
                            _tmpSegmentAId = null
                        } else {
                            _tmpSegmentAId = _stmt.getText(_columnIndexOfSegmentAId)
                        }
                        val _tmpSegmentBId: String?
                        if (_stmt.isNull(_columnIndexOfSegmentBId)) {
                            _tmpSegmentBId = null
                        } else {
                            _tmpSegmentBId = _stmt.getText(_columnIndexOfSegmentBId)
                        }
                        // The entity allows a null affirmation_id, but the WHERE clause uses `=`,
                        // which never matches NULL, so every row returned here has a non-null
                        // value.
                        val _tmpAffirmationId: String?
                        if (_stmt.isNull(_columnIndexOfAffirmationId)) {
                            _tmpAffirmationId = null
                        } else {
                            _tmpAffirmationId = _stmt.getText(_columnIndexOfAffirmationId)
                        }
                        val _tmpFilePath: String
                        _tmpFilePath = _stmt.getText(_columnIndexOfFilePath)
                        val _tmpDurationMs: Int
                        // duration_ms and sample_rate are narrowed from Long to Int.
                        _tmpDurationMs = _stmt.getLong(_columnIndexOfDurationMs).toInt()
                        val _tmpQuality: String
                        _tmpQuality = _stmt.getText(_columnIndexOfQuality)
                        val _tmpSampleRate: Int
                        _tmpSampleRate = _stmt.getLong(_columnIndexOfSampleRate).toInt()
                        // The source bundle, both actor ids and the checksum are nullable; each
                        // goes through the same isNull check.
                        val _tmpSourceBundleId: String?
                        if (_stmt.isNull(_columnIndexOfSourceBundleId)) {
                            _tmpSourceBundleId = null
                        } else {
                            _tmpSourceBundleId = _stmt.getText(_columnIndexOfSourceBundleId)
                        }
                        val _tmpActorAId: String?
                        if (_stmt.isNull(_columnIndexOfActorAId)) {
                            _tmpActorAId = null
                        } else {
                            _tmpActorAId = _stmt.getText(_columnIndexOfActorAId)
                        }
                        val _tmpActorBId: String?
                        if (_stmt.isNull(_columnIndexOfActorBId)) {
                            _tmpActorBId = null
                        } else {
                            _tmpActorBId = _stmt.getText(_columnIndexOfActorBId)
                        }
                        val _tmpChecksumSha256: String?
                        if (_stmt.isNull(_columnIndexOfChecksumSha256)) {
                            _tmpChecksumSha256 = null
                        } else {
                            _tmpChecksumSha256 = _stmt.getText(_columnIndexOfChecksumSha256)
                        }
                        // The arguments are positional and in the entity's declared order.
                        _item = HarmonyPairEntity(_tmpId,_tmpVoiceA,_tmpVoiceB,_tmpSegmentAId,_tmpSegmentBId,_tmpAffirmationId,_tmpFilePath,_tmpDurationMs,_tmpQuality,_tmpSampleRate,_tmpSourceBundleId,_tmpActorAId,_tmpActorBId,_tmpChecksumSha256)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            24 -> {
                // Counts harmony pairs for one affirmation; the result is 0 when there are none.
                val _stmt = (p1 as SQLiteConnection).prepare("SELECT COUNT(*) FROM harmony_pairs WHERE affirmation_id = ?")
                try {
                    _stmt.bindText(1, boundArg)
                    val _result: Int
                    if (_stmt.step()) {
                        _result = _stmt.getLong(0).toInt()
                    } else {
                        _result = 0
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            25 -> {
                // Counts every segment of one affirmation, including placeholders and segments
                // with zero duration.
                val _stmt = (p1 as SQLiteConnection).prepare("SELECT COUNT(*) FROM segments WHERE affirmation_id = ?")
                try {
                    _stmt.bindText(1, boundArg)
                    val _result: Int
                    if (_stmt.step()) {
                        _result = _stmt.getLong(0).toInt()
                    } else {
                        _result = 0
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            26 -> {
                // COUNT(*) is an aggregate that always produces exactly one row, so LIMIT 1 does
                // not cap the number. Five matching segments return 5, not 1, and none return 0.
                val _stmt = (p1 as SQLiteConnection).prepare("SELECT COUNT(*) FROM segments WHERE voice = ? LIMIT 1")
                try {
                    _stmt.bindText(1, boundArg)
                    val _result: Int
                    if (_stmt.step()) {
                        _result = _stmt.getLong(0).toInt()
                    } else {
                        _result = 0
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            27 -> {
                // Returns every segment of one affirmation. There is no ORDER BY, so the list
                // order is not guaranteed.
                val _stmt = (p1 as SQLiteConnection).prepare("SELECT * FROM segments WHERE affirmation_id = ?")
                try {
                    _stmt.bindText(1, boundArg)
                    // There are fifteen lookups, one per SegmentEntity constructor parameter.
                    val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfAffirmationId = getColumnIndexOrThrow(_stmt, "affirmation_id")
                    val _columnIndexOfVoice = getColumnIndexOrThrow(_stmt, "voice")
                    val _columnIndexOfPerspective = getColumnIndexOrThrow(_stmt, "perspective")
                    val _columnIndexOfFilePath = getColumnIndexOrThrow(_stmt, "file_path")
                    val _columnIndexOfDurationMs = getColumnIndexOrThrow(_stmt, "duration_ms")
                    val _columnIndexOfSampleRate = getColumnIndexOrThrow(_stmt, "sample_rate")
                    val _columnIndexOfFormat = getColumnIndexOrThrow(_stmt, "format")
                    val _columnIndexOfFileSizeBytes = getColumnIndexOrThrow(_stmt, "file_size_bytes")
                    val _columnIndexOfChecksumSha256 = getColumnIndexOrThrow(_stmt, "checksum_sha256")
                    val _columnIndexOfSourceBundleId = getColumnIndexOrThrow(_stmt, "source_bundle_id")
                    val _columnIndexOfVoiceActorId = getColumnIndexOrThrow(_stmt, "voice_actor_id")
                    val _columnIndexOfIsPlaceholder = getColumnIndexOrThrow(_stmt, "is_placeholder")
                    val _columnIndexOfLocale = getColumnIndexOrThrow(_stmt, "locale")
                    val _columnIndexOfSemanticKey = getColumnIndexOrThrow(_stmt, "semantic_key")
                    val _result = mutableListOf<SegmentEntity>()
                    while (_stmt.step()) {
                        val _item: SegmentEntity
                        val _tmpId: String
                        _tmpId = _stmt.getText(_columnIndexOfId)
                        val _tmpAffirmationId: String
                        _tmpAffirmationId = _stmt.getText(_columnIndexOfAffirmationId)
                        val _tmpVoice: String
                        _tmpVoice = _stmt.getText(_columnIndexOfVoice)
                        val _tmpPerspective: String
                        _tmpPerspective = _stmt.getText(_columnIndexOfPerspective)
                        val _tmpFilePath: String
                        _tmpFilePath = _stmt.getText(_columnIndexOfFilePath)
                        val _tmpDurationMs: Int
                        // duration_ms and sample_rate are narrowed to Int; file_size_bytes below
                        // keeps the full Long range and may be null.
                        _tmpDurationMs = _stmt.getLong(_columnIndexOfDurationMs).toInt()
                        val _tmpSampleRate: Int
                        _tmpSampleRate = _stmt.getLong(_columnIndexOfSampleRate).toInt()
                        val _tmpFormat: String
                        _tmpFormat = _stmt.getText(_columnIndexOfFormat)
                        val _tmpFileSizeBytes: Long?
                        if (_stmt.isNull(_columnIndexOfFileSizeBytes)) {
                            _tmpFileSizeBytes = null
                        } else {
                            _tmpFileSizeBytes = _stmt.getLong(_columnIndexOfFileSizeBytes)
                        }
                        // The checksum, source bundle and voice actor id each stay null when the
                        // row has NULL in that column.
                        val _tmpChecksumSha256: String?
                        if (_stmt.isNull(_columnIndexOfChecksumSha256)) {
                            _tmpChecksumSha256 = null
                        } else {
                            _tmpChecksumSha256 = _stmt.getText(_columnIndexOfChecksumSha256)
                        }
                        val _tmpSourceBundleId: String?
                        if (_stmt.isNull(_columnIndexOfSourceBundleId)) {
                            _tmpSourceBundleId = null
                        } else {
                            _tmpSourceBundleId = _stmt.getText(_columnIndexOfSourceBundleId)
                        }
                        val _tmpVoiceActorId: String?
                        if (_stmt.isNull(_columnIndexOfVoiceActorId)) {
                            _tmpVoiceActorId = null
                        } else {
                            _tmpVoiceActorId = _stmt.getText(_columnIndexOfVoiceActorId)
                        }
                        val _tmpIsPlaceholder: Boolean
                        val _tmp: Int
                        _tmp = _stmt.getLong(_columnIndexOfIsPlaceholder).toInt()
                        // is_placeholder is stored as an integer, and any nonzero value means
                        // true.
                        _tmpIsPlaceholder = _tmp != 0
                        // locale and semantic_key are nullable and passed through unchanged.
                        val _tmpLocale: String?
                        if (_stmt.isNull(_columnIndexOfLocale)) {
                            _tmpLocale = null
                        } else {
                            _tmpLocale = _stmt.getText(_columnIndexOfLocale)
                        }
                        val _tmpSemanticKey: String?
                        if (_stmt.isNull(_columnIndexOfSemanticKey)) {
                            _tmpSemanticKey = null
                        } else {
                            _tmpSemanticKey = _stmt.getText(_columnIndexOfSemanticKey)
                        }
                        // The fifteen arguments follow the SegmentEntity constructor order.
                        _item = SegmentEntity(_tmpId,_tmpAffirmationId,_tmpVoice,_tmpPerspective,_tmpFilePath,_tmpDurationMs,_tmpSampleRate,_tmpFormat,_tmpFileSizeBytes,_tmpChecksumSha256,_tmpSourceBundleId,_tmpVoiceActorId,_tmpIsPlaceholder,_tmpLocale,_tmpSemanticKey)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            28 -> {
                // Counts only playable segments for a voice: a positive duration and
                // is_placeholder equal to 0. The voice count in branch 26 counts every segment of
                // the voice, so this number is never larger.
                val _stmt = (p1 as SQLiteConnection).prepare("SELECT COUNT(*) FROM segments WHERE voice = ? AND duration_ms > 0 AND is_placeholder = 0")
                try {
                    _stmt.bindText(1, boundArg)
                    val _result: Int
                    if (_stmt.step()) {
                        _result = _stmt.getLong(0).toInt()
                    } else {
                        _result = 0
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            else -> {
                // Any index without its own branch lands here and counts segments that came from
                // one source bundle; the result is 0 when none did.
                val _stmt = (p1 as SQLiteConnection).prepare("SELECT COUNT(*) FROM segments WHERE source_bundle_id = ?")
                try {
                    _stmt.bindText(1, boundArg)
                    val _result: Int
                    if (_stmt.step()) {
                        _result = _stmt.getLong(0).toInt()
                    } else {
                        _result = 0
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }
        }
    }
}
