/*
 * Runs one of fourteen fixed SQL statements on the connection handed to invoke, chosen by variant,
 * and returns that statement's result as Any?. Each branch prepares its statement and binds userId
 * as text and limit as a long into its positional placeholders. Read branches then step through
 * the rows and map each one into an entity, a String or an aggregate, and every branch closes the
 * statement in a finally block. Variants 0, 3, 10 and 12 write and return Unit, while 7 and the
 * else branch return one nullable object and the rest return lists. The three constructor values
 * are fixed per instance, so one object always replays the same statement with the same arguments.
 */
package app.db.queries2

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.data.dao.CategoryPlayCount
import app.data.dao.FragmentVoiceTotals
import com.velroren.sdk.android.data.db.AffirmationEntity
import com.velroren.sdk.android.data.db.AffirmationExposureAggregateEntity
import com.velroren.sdk.android.data.db.SessionRecordEntity
import com.dalsatro.app.retention.challenge.ChallengeDayEntity

// One query per variant, each bound to a user id and an int argument.
// For variant 0 the int argument is the experience points to add; elsewhere it is a row limit.
class RecordQueries(
    private val userId: String,
    private val limit: Int,
    private val variant: Int,
) : (Any?) -> Any? {

    /**
     * Takes limit before userId and pins variant to 0, so instances built this way always run the
     * experience-point update, and limit is then the amount added rather than a row count.
     */
    constructor(limit: Int, userId: String) : this(userId, limit, 0)

    /**
     * Variants 0 through 12 each run their own statement; every other value, negative ones
     * included, falls through to the challenge-day lookup in the else branch.
     */
    override fun invoke(p1: Any?): Any? {
        // The cast throws if p1 is null or is not a SQLiteConnection, so nothing is prepared in
        // that case.
        val _conn = p1 as SQLiteConnection
        when (variant) {
            0 -> {
                // Placeholders 1 and 2 both take limit, so the new level comes from the same sum
                // as the new points. SQL evaluates SET expressions against the row as it was
                // before the update, so level uses the old points plus limit. Integer division
                // gives the level: 250 points plus 80 makes 330, and 330 / 100 + 1 = 4. If no row
                // has this user_id, nothing changes and no row is inserted.
                val _stmt = _conn.prepare("\n        UPDATE user_progress \n        SET experience_points = experience_points + ?,\n            level = (experience_points + ?) / 100 + 1\n        WHERE user_id = ?\n    ")
                // Each branch closes its statement in finally, so it is released when binding,
                // stepping or mapping throws, and also after a return inside try.
                try {
                    var _argIndex = 1
                    _stmt.bindLong(_argIndex, limit.toLong())
                    _argIndex = 2
                    _stmt.bindLong(_argIndex, limit.toLong())
                    _argIndex = 3
                    _stmt.bindText(_argIndex, userId)
                    // One step runs the UPDATE, and its outcome, including how many rows changed,
                    // is not read.
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                return Unit
            }
            1 -> {
                // Both text placeholders take userId as a search term wrapped in % on each side,
                // so a row matches when the term appears anywhere in canonical_text or theme. Any
                // % or _ inside the term also acts as a LIKE wildcard. id breaks ties in
                // sort_order, and LIMIT caps the row count; in SQLite a negative LIMIT removes the
                // cap.
                val _stmt = _conn.prepare("\n        SELECT a.* FROM affirmations a\n        WHERE a.canonical_text LIKE '%' || ? || '%'\n        OR a.theme LIKE '%' || ? || '%'\n        ORDER BY a.sort_order, a.id\n        LIMIT ?\n    ")
                try {
                    var _argIndex = 1
                    _stmt.bindText(_argIndex, userId)
                    _argIndex = 2
                    _stmt.bindText(_argIndex, userId)
                    _argIndex = 3
                    _stmt.bindLong(_argIndex, limit.toLong())

                    // Column positions are looked up by name once, before the row loop, so SELECT
                    // a.* may return columns in any order; getColumnIndexOrThrow throws if one of
                    // these names is absent.
                    val idIndex = getColumnIndexOrThrow(_stmt, "id")
                    val canonicalTextIndex = getColumnIndexOrThrow(_stmt, "canonical_text")
                    val uxCategoryIndex = getColumnIndexOrThrow(_stmt, "ux_category")
                    val themeIndex = getColumnIndexOrThrow(_stmt, "theme")
                    val circuitIndex = getColumnIndexOrThrow(_stmt, "circuit")
                    val beliefSystemIndex = getColumnIndexOrThrow(_stmt, "belief_system")
                    val contentRatingIndex = getColumnIndexOrThrow(_stmt, "content_rating")
                    val subliminalSafeIndex = getColumnIndexOrThrow(_stmt, "subliminal_safe")
                    val wordCountIndex = getColumnIndexOrThrow(_stmt, "word_count")
                    val sortOrderIndex = getColumnIndexOrThrow(_stmt, "sort_order")
                    val siblingGroupIdIndex = getColumnIndexOrThrow(_stmt, "sibling_group_id")
                    val conceptGroupIdIndex = getColumnIndexOrThrow(_stmt, "concept_group_id")
                    // A fresh list is built per call and filled in the order the query returns
                    // rows.
                    val _result = mutableListOf<AffirmationEntity>()
                    // step returns false once rows run out, so a search with no matches returns an
                    // empty list, not null.
                    while (_stmt.step()) {
                        val _item: AffirmationEntity
                        val _tmpId: String
                        _tmpId = _stmt.getText(idIndex)
                        val _tmpCanonicalText: String
                        _tmpCanonicalText = _stmt.getText(canonicalTextIndex)
                        val _tmpUxCategory: String
                        _tmpUxCategory = _stmt.getText(uxCategoryIndex)
                        val _tmpTheme: String
                        _tmpTheme = _stmt.getText(themeIndex)
                        val _tmpCircuit: Int
                        // SQLite returns integers as 64-bit values; toInt keeps only the low 32
                        // bits, so a stored value outside the Int range would change rather than
                        // fail.
                        _tmpCircuit = _stmt.getLong(circuitIndex).toInt()
                        val _tmpBeliefSystem: String
                        _tmpBeliefSystem = _stmt.getText(beliefSystemIndex)
                        val _tmpContentRating: String
                        _tmpContentRating = _stmt.getText(contentRatingIndex)
                        val _tmpSubliminalSafe: Boolean
                        val _tmp: Int
                        _tmp = _stmt.getLong(subliminalSafeIndex).toInt()
                        // The flag is stored as an integer: 0 maps to false and any other value,
                        // not only 1, maps to true.
                        _tmpSubliminalSafe = _tmp != 0
                        // Nullable columns are checked with isNull before reading, since getLong
                        // returns a plain Long that cannot carry null; columns read without this
                        // check are treated as never NULL.
                        val _tmpWordCount: Int?
                        if (_stmt.isNull(wordCountIndex)) {
                            _tmpWordCount = null
                        } else {
                            _tmpWordCount = _stmt.getLong(wordCountIndex).toInt()
                        }
                        val _tmpSortOrder: Int
                        _tmpSortOrder = _stmt.getLong(sortOrderIndex).toInt()
                        val _tmpSiblingGroupId: String?
                        if (_stmt.isNull(siblingGroupIdIndex)) {
                            _tmpSiblingGroupId = null
                        } else {
                            _tmpSiblingGroupId = _stmt.getText(siblingGroupIdIndex)
                        }
                        val _tmpConceptGroupId: String?
                        if (_stmt.isNull(conceptGroupIdIndex)) {
                            _tmpConceptGroupId = null
                        } else {
                            _tmpConceptGroupId = _stmt.getText(conceptGroupIdIndex)
                        }
                        // The constructor is called by position, so this argument order must match
                        // AffirmationEntity's parameters; several neighbours share the String
                        // type, so a reordering there would still compile and put values in the
                        // wrong fields.
                        _item = AffirmationEntity(_tmpId,_tmpCanonicalText,_tmpUxCategory,_tmpTheme,_tmpCircuit,_tmpBeliefSystem,_tmpContentRating,_tmpSubliminalSafe,_tmpWordCount,_tmpSortOrder,_tmpSiblingGroupId,_tmpConceptGroupId)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            2 -> {
                // The inner query picks the user's newest limit sessions by started_at, and the
                // outer join keeps exposures from those sessions whose status is HEARD or PARTIAL.
                // DISTINCT collapses an affirmation heard in several of those sessions into one
                // id: with limit 3 and one affirmation heard in the first and third of the newest
                // three, it appears once. There is no ORDER BY, so the list order is not defined.
                val _stmt = _conn.prepare("\n        SELECT DISTINCT e.affirmation_id \n        FROM exposure_entries e \n        INNER JOIN session_records s ON e.session_id = s.session_id \n        WHERE s.user_id = ? AND e.exposure_status IN ('HEARD', 'PARTIAL')\n        AND s.session_id IN (\n            SELECT session_id FROM session_records \n            WHERE user_id = ? \n            ORDER BY started_at DESC \n            LIMIT ?\n        )\n    ")
                try {
                    var _argIndex = 1
                    _stmt.bindText(_argIndex, userId)
                    _argIndex = 2
                    _stmt.bindText(_argIndex, userId)
                    _argIndex = 3
                    _stmt.bindLong(_argIndex, limit.toLong())
                    val _result = mutableListOf<String>()
                    while (_stmt.step()) {
                        val _item: String
                        // The only result column is read by position 0, because the query selects
                        // just affirmation_id.
                        _item = _stmt.getText(0)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            3 -> {
                // Keeps the user's rows from the newest limit distinct sessions, ranked by
                // session_timestamp, and deletes the rest of that user's ledger rows, leaving
                // other users untouched. With limit 0 the subquery is empty, NOT IN an empty set
                // is true, and every row for the user is deleted; a negative limit means no cap,
                // so nothing is deleted. Variants 4 and 6 use this same window.
                val _stmt = _conn.prepare("\n        DELETE FROM category_rotation_ledger\n        WHERE user_id = ? AND session_id NOT IN (\n            SELECT DISTINCT session_id FROM category_rotation_ledger\n            WHERE user_id = ?\n            ORDER BY session_timestamp DESC\n            LIMIT ?\n        )\n    ")
                try {
                    var _argIndex = 1
                    _stmt.bindText(_argIndex, userId)
                    _argIndex = 2
                    _stmt.bindText(_argIndex, userId)
                    _argIndex = 3
                    _stmt.bindLong(_argIndex, limit.toLong())
                    // One step runs the DELETE, and the number of removed rows is not returned.
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                return Unit
            }
            4 -> {
                // Sums play_count per category over the same newest-sessions window as variants 3
                // and 6, so the totals cover only sessions that a trim with the same limit would
                // keep. If a category has play counts 2 and 3 in two sessions inside the window
                // and 5 in an older one, its total is 5.
                val _stmt = _conn.prepare("\n        SELECT category_id as category, SUM(play_count) as totalPlays\n        FROM category_rotation_ledger\n        WHERE user_id = ?\n        AND session_id IN (\n            SELECT DISTINCT session_id FROM category_rotation_ledger\n            WHERE user_id = ?\n            ORDER BY session_timestamp DESC\n            LIMIT ?\n        )\n        GROUP BY category_id\n    ")
                try {
                    var _argIndex = 1
                    _stmt.bindText(_argIndex, userId)
                    _argIndex = 2
                    _stmt.bindText(_argIndex, userId)
                    _argIndex = 3
                    _stmt.bindLong(_argIndex, limit.toLong())
                    val _result = mutableListOf<CategoryPlayCount>()
                    while (_stmt.step()) {
                        val _item: CategoryPlayCount
                        val _tmpCategory: String
                        // Columns are read by position: 0 is the category alias and 1 the summed
                        // plays, following the SELECT list order.
                        _tmpCategory = _stmt.getText(0)
                        val _tmpTotalPlays: Long
                        _tmpTotalPlays = _stmt.getLong(1)
                        _item = CategoryPlayCount(_tmpCategory,_tmpTotalPlays)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            5 -> {
                // Here limit is a strict upper bound on total_exposure_count, not a row cap: with
                // limit 3, affirmations with counts 0, 1 and 2 are returned and a count of 3 is
                // not. Affirmations with no aggregate row for this user are not returned.
                val _stmt = _conn.prepare("\n        SELECT affirmation_id FROM affirmation_exposure_aggregates \n        WHERE user_id = ? AND total_exposure_count < ?\n    ")
                try {
                    var _argIndex = 1
                    _stmt.bindText(_argIndex, userId)
                    _argIndex = 2
                    _stmt.bindLong(_argIndex, limit.toLong())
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
            6 -> {
                // Returns the session window that variants 3 and 4 use as their subquery, newest
                // first, so a caller can see which sessions a trim with the same limit keeps.
                val _stmt = _conn.prepare("\n        SELECT DISTINCT session_id FROM category_rotation_ledger\n        WHERE user_id = ?\n        ORDER BY session_timestamp DESC\n        LIMIT ?\n    ")
                try {
                    var _argIndex = 1
                    _stmt.bindText(_argIndex, userId)
                    _argIndex = 2
                    _stmt.bindLong(_argIndex, limit.toLong())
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
            7 -> {
                // The inner query takes the user's newest limit sessions with was_completed
                // exactly 1 before the outer SUM runs, so the totals cover just that window. Two
                // sessions with pf counts 4 and 6 give pfTotal 10. An aggregate with no GROUP BY
                // yields one row even when no session matches, and SUM over no rows is NULL, so in
                // that case both totals come back null rather than 0.
                val _stmt = _conn.prepare("\n        SELECT SUM(fragment_pf_count) as pfTotal, SUM(fragment_sf_count) as sfTotal\n        FROM (\n            SELECT fragment_pf_count, fragment_sf_count\n            FROM session_records\n            WHERE user_id = ? AND was_completed = 1\n            ORDER BY started_at DESC\n            LIMIT ?\n        )\n    ")
                try {
                    var _argIndex = 1
                    _stmt.bindText(_argIndex, userId)
                    _argIndex = 2
                    _stmt.bindLong(_argIndex, limit.toLong())
                    val _result: FragmentVoiceTotals?
                    if (_stmt.step()) {
                        val _tmpPfTotal: Int?
                        if (_stmt.isNull(0)) {
                            _tmpPfTotal = null
                        } else {
                            _tmpPfTotal = _stmt.getLong(0).toInt()
                        }
                        val _tmpSfTotal: Int?
                        if (_stmt.isNull(1)) {
                            _tmpSfTotal = null
                        } else {
                            _tmpSfTotal = _stmt.getLong(1).toInt()
                        }
                        _result = FragmentVoiceTotals(_tmpPfTotal,_tmpSfTotal)
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            8 -> {
                // Returns the user's limit most-exposed aggregates, highest total_exposure_count
                // first; rows with equal counts come back in no defined order.
                val _stmt = _conn.prepare("\n        SELECT * FROM affirmation_exposure_aggregates \n        WHERE user_id = ? \n        ORDER BY total_exposure_count DESC \n        LIMIT ?\n    ")
                try {
                    var _argIndex = 1
                    _stmt.bindText(_argIndex, userId)
                    _argIndex = 2
                    _stmt.bindLong(_argIndex, limit.toLong())

                    val userIdIndex = getColumnIndexOrThrow(_stmt, "user_id")
                    val affirmationIdIndex = getColumnIndexOrThrow(_stmt, "affirmation_id")
                    val consciousHeardCountIndex = getColumnIndexOrThrow(_stmt, "conscious_heard_count")
                    val lastConsciousHeardAtIndex = getColumnIndexOrThrow(_stmt, "last_conscious_heard_at")
                    val subliminalHeardCountIndex = getColumnIndexOrThrow(_stmt, "subliminal_heard_count")
                    val lastSubliminalHeardAtIndex = getColumnIndexOrThrow(_stmt, "last_subliminal_heard_at")
                    val totalExposureCountIndex = getColumnIndexOrThrow(_stmt, "total_exposure_count")
                    val totalSessionCountIndex = getColumnIndexOrThrow(_stmt, "total_session_count")
                    val firstHeardAtIndex = getColumnIndexOrThrow(_stmt, "first_heard_at")
                    val lastHeardAtIndex = getColumnIndexOrThrow(_stmt, "last_heard_at")
                    val lastAggregatedSessionIdIndex = getColumnIndexOrThrow(_stmt, "last_aggregated_session_id")
                    val _result = mutableListOf<AffirmationExposureAggregateEntity>()
                    while (_stmt.step()) {
                        val _item: AffirmationExposureAggregateEntity
                        val _tmpUserId: String
                        _tmpUserId = _stmt.getText(userIdIndex)
                        val _tmpAffirmationId: String
                        _tmpAffirmationId = _stmt.getText(affirmationIdIndex)
                        val _tmpConsciousHeardCount: Int
                        _tmpConsciousHeardCount = _stmt.getLong(consciousHeardCountIndex).toInt()
                        // Timestamp columns stay Long and map NULL to null, while the count
                        // columns beside them are narrowed to Int.
                        val _tmpLastConsciousHeardAt: Long?
                        if (_stmt.isNull(lastConsciousHeardAtIndex)) {
                            _tmpLastConsciousHeardAt = null
                        } else {
                            _tmpLastConsciousHeardAt = _stmt.getLong(lastConsciousHeardAtIndex)
                        }
                        val _tmpSubliminalHeardCount: Int
                        _tmpSubliminalHeardCount = _stmt.getLong(subliminalHeardCountIndex).toInt()
                        val _tmpLastSubliminalHeardAt: Long?
                        if (_stmt.isNull(lastSubliminalHeardAtIndex)) {
                            _tmpLastSubliminalHeardAt = null
                        } else {
                            _tmpLastSubliminalHeardAt = _stmt.getLong(lastSubliminalHeardAtIndex)
                        }
                        val _tmpTotalExposureCount: Int
                        _tmpTotalExposureCount = _stmt.getLong(totalExposureCountIndex).toInt()
                        val _tmpTotalSessionCount: Int
                        _tmpTotalSessionCount = _stmt.getLong(totalSessionCountIndex).toInt()
                        val _tmpFirstHeardAt: Long?
                        if (_stmt.isNull(firstHeardAtIndex)) {
                            _tmpFirstHeardAt = null
                        } else {
                            _tmpFirstHeardAt = _stmt.getLong(firstHeardAtIndex)
                        }
                        val _tmpLastHeardAt: Long?
                        if (_stmt.isNull(lastHeardAtIndex)) {
                            _tmpLastHeardAt = null
                        } else {
                            _tmpLastHeardAt = _stmt.getLong(lastHeardAtIndex)
                        }
                        val _tmpLastAggregatedSessionId: String?
                        if (_stmt.isNull(lastAggregatedSessionIdIndex)) {
                            _tmpLastAggregatedSessionId = null
                        } else {
                            _tmpLastAggregatedSessionId = _stmt.getText(lastAggregatedSessionIdIndex)
                        }
                        _item = AffirmationExposureAggregateEntity(_tmpUserId,_tmpAffirmationId,_tmpConsciousHeardCount,_tmpLastConsciousHeardAt,_tmpSubliminalHeardCount,_tmpLastSubliminalHeardAt,_tmpTotalExposureCount,_tmpTotalSessionCount,_tmpFirstHeardAt,_tmpLastHeardAt,_tmpLastAggregatedSessionId)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            9 -> {
                // Returns the user's newest limit sessions by started_at, leaving out any whose
                // status is exactly 'DELETED'. The filter runs before LIMIT, so deleted sessions
                // do not use up the limit, and unlike variants 7 and 11, incomplete sessions are
                // included.
                val _stmt = _conn.prepare("\n        SELECT * FROM session_records \n        WHERE user_id = ? AND status != 'DELETED'\n        ORDER BY started_at DESC \n        LIMIT ?\n    ")
                try {
                    var _argIndex = 1
                    _stmt.bindText(_argIndex, userId)
                    // The increment moves to placeholder 2 for limit, the same index the other
                    // branches set directly.
                    _argIndex++
                    _stmt.bindLong(_argIndex, limit.toLong())

                    // All 26 columns are resolved by name before any row is read, so a schema
                    // missing any one of them makes the whole call throw.
                    val sessionIdIndex = getColumnIndexOrThrow(_stmt, "session_id")
                    val userIdIndex = getColumnIndexOrThrow(_stmt, "user_id")
                    val journeyIdIndex = getColumnIndexOrThrow(_stmt, "journey_id")
                    val journeyTypeIndex = getColumnIndexOrThrow(_stmt, "journey_type")
                    val themeIndex = getColumnIndexOrThrow(_stmt, "theme")
                    val statusIndex = getColumnIndexOrThrow(_stmt, "status")
                    val startedAtIndex = getColumnIndexOrThrow(_stmt, "started_at")
                    val endedAtIndex = getColumnIndexOrThrow(_stmt, "ended_at")
                    val listenDurationMsIndex = getColumnIndexOrThrow(_stmt, "listen_duration_ms")
                    val maxPositionMsIndex = getColumnIndexOrThrow(_stmt, "max_position_ms")
                    val wasCompletedIndex = getColumnIndexOrThrow(_stmt, "was_completed")
                    val stopReasonIndex = getColumnIndexOrThrow(_stmt, "stop_reason")
                    val assembledDurationMsIndex = getColumnIndexOrThrow(_stmt, "assembled_duration_ms")
                    val assembledCycleCountIndex = getColumnIndexOrThrow(_stmt, "assembled_cycle_count")
                    val assembledAffirmationCountIndex = getColumnIndexOrThrow(_stmt, "assembled_affirmation_count")
                    val assembledSubliminalCountIndex = getColumnIndexOrThrow(_stmt, "assembled_subliminal_count")
                    val consciousAffirmationsHeardIndex = getColumnIndexOrThrow(_stmt, "conscious_affirmations_heard")
                    val subliminalAffirmationsHeardIndex = getColumnIndexOrThrow(_stmt, "subliminal_affirmations_heard")
                    val totalSegmentsHeardIndex = getColumnIndexOrThrow(_stmt, "total_segments_heard")
                    val cyclesCompletedIndex = getColumnIndexOrThrow(_stmt, "cycles_completed")
                    val cyclesPartialIndex = getColumnIndexOrThrow(_stmt, "cycles_partial")
                    val configSnapshotIndex = getColumnIndexOrThrow(_stmt, "config_snapshot")
                    val deviceTierIndex = getColumnIndexOrThrow(_stmt, "device_tier")
                    val requestedDurationMsIndex = getColumnIndexOrThrow(_stmt, "requested_duration_ms")
                    val fragmentPfCountIndex = getColumnIndexOrThrow(_stmt, "fragment_pf_count")
                    val fragmentSfCountIndex = getColumnIndexOrThrow(_stmt, "fragment_sf_count")
                    val _result = mutableListOf<SessionRecordEntity>()
                    while (_stmt.step()) {
                        val _item: SessionRecordEntity
                        val _tmpSessionId: String
                        _tmpSessionId = _stmt.getText(sessionIdIndex)
                        val _tmpUserId: String
                        _tmpUserId = _stmt.getText(userIdIndex)
                        val _tmpJourneyId: String
                        _tmpJourneyId = _stmt.getText(journeyIdIndex)
                        val _tmpJourneyType: String
                        _tmpJourneyType = _stmt.getText(journeyTypeIndex)
                        val _tmpTheme: String?
                        if (_stmt.isNull(themeIndex)) {
                            _tmpTheme = null
                        } else {
                            _tmpTheme = _stmt.getText(themeIndex)
                        }
                        val _tmpStatus: String
                        _tmpStatus = _stmt.getText(statusIndex)
                        val _tmpStartedAt: Long
                        _tmpStartedAt = _stmt.getLong(startedAtIndex)
                        val _tmpEndedAt: Long?
                        if (_stmt.isNull(endedAtIndex)) {
                            _tmpEndedAt = null
                        } else {
                            _tmpEndedAt = _stmt.getLong(endedAtIndex)
                        }
                        val _tmpListenDurationMs: Int
                        _tmpListenDurationMs = _stmt.getLong(listenDurationMsIndex).toInt()
                        val _tmpMaxPositionMs: Int
                        _tmpMaxPositionMs = _stmt.getLong(maxPositionMsIndex).toInt()
                        val _tmpWasCompleted: Boolean
                        val _tmp: Int
                        _tmp = _stmt.getLong(wasCompletedIndex).toInt()
                        // Any nonzero was_completed maps to true here, while variants 7 and 11
                        // match only rows with was_completed = 1.
                        _tmpWasCompleted = _tmp != 0
                        val _tmpStopReason: String?
                        if (_stmt.isNull(stopReasonIndex)) {
                            _tmpStopReason = null
                        } else {
                            _tmpStopReason = _stmt.getText(stopReasonIndex)
                        }
                        val _tmpAssembledDurationMs: Int
                        _tmpAssembledDurationMs = _stmt.getLong(assembledDurationMsIndex).toInt()
                        val _tmpAssembledCycleCount: Int
                        _tmpAssembledCycleCount = _stmt.getLong(assembledCycleCountIndex).toInt()
                        val _tmpAssembledAffirmationCount: Int
                        _tmpAssembledAffirmationCount = _stmt.getLong(assembledAffirmationCountIndex).toInt()
                        val _tmpAssembledSubliminalCount: Int
                        _tmpAssembledSubliminalCount = _stmt.getLong(assembledSubliminalCountIndex).toInt()
                        val _tmpConsciousAffirmationsHeard: Int
                        _tmpConsciousAffirmationsHeard = _stmt.getLong(consciousAffirmationsHeardIndex).toInt()
                        val _tmpSubliminalAffirmationsHeard: Int
                        _tmpSubliminalAffirmationsHeard = _stmt.getLong(subliminalAffirmationsHeardIndex).toInt()
                        val _tmpTotalSegmentsHeard: Int
                        _tmpTotalSegmentsHeard = _stmt.getLong(totalSegmentsHeardIndex).toInt()
                        val _tmpCyclesCompleted: Int
                        _tmpCyclesCompleted = _stmt.getLong(cyclesCompletedIndex).toInt()
                        val _tmpCyclesPartial: Int
                        _tmpCyclesPartial = _stmt.getLong(cyclesPartialIndex).toInt()
                        val _tmpConfigSnapshot: String?
                        if (_stmt.isNull(configSnapshotIndex)) {
                            _tmpConfigSnapshot = null
                        } else {
                            _tmpConfigSnapshot = _stmt.getText(configSnapshotIndex)
                        }
                        val _tmpDeviceTier: String
                        _tmpDeviceTier = _stmt.getText(deviceTierIndex)
                        val _tmpRequestedDurationMs: Int
                        _tmpRequestedDurationMs = _stmt.getLong(requestedDurationMsIndex).toInt()
                        val _tmpFragmentPfCount: Int
                        _tmpFragmentPfCount = _stmt.getLong(fragmentPfCountIndex).toInt()
                        val _tmpFragmentSfCount: Int
                        _tmpFragmentSfCount = _stmt.getLong(fragmentSfCountIndex).toInt()
                        // Twenty-six values go into SessionRecordEntity by position, with long
                        // runs of Int arguments, so a mismatch with the constructor's order would
                        // compile and put counts into the wrong fields.
                        _item = SessionRecordEntity(_tmpSessionId,_tmpUserId,_tmpJourneyId,_tmpJourneyType,_tmpTheme,_tmpStatus,_tmpStartedAt,_tmpEndedAt,_tmpListenDurationMs,_tmpMaxPositionMs,_tmpWasCompleted,_tmpStopReason,_tmpAssembledDurationMs,_tmpAssembledCycleCount,_tmpAssembledAffirmationCount,_tmpAssembledSubliminalCount,_tmpConsciousAffirmationsHeard,_tmpSubliminalAffirmationsHeard,_tmpTotalSegmentsHeard,_tmpCyclesCompleted,_tmpCyclesPartial,_tmpConfigSnapshot,_tmpDeviceTier,_tmpRequestedDurationMs,_tmpFragmentPfCount,_tmpFragmentSfCount)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            10 -> {
                // Keeps rows whose session_id appears among the user's newest limit rows by
                // timestamp and deletes the user's other rows. The subquery has no DISTINCT, so
                // limit counts rows, not sessions: with limit 5 and one session owning 3 of the
                // newest 5 rows, at most 3 sessions survive. A row of a kept session survives even
                // if it is older than the window, and limit 0 deletes all of the user's rows.
                val _stmt = _conn.prepare("\n        DELETE FROM nugget_perceived\n        WHERE user_id = ? AND session_id NOT IN (\n            SELECT session_id FROM nugget_perceived\n            WHERE user_id = ?\n            ORDER BY timestamp DESC\n            LIMIT ?\n        )\n    ")
                try {
                    var _argIndex = 1
                    _stmt.bindText(_argIndex, userId)
                    _argIndex = 2
                    _stmt.bindText(_argIndex, userId)
                    _argIndex = 3
                    _stmt.bindLong(_argIndex, limit.toLong())
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                return Unit
            }
            11 -> {
                // Works like variant 2 but only with completed sessions: the window is the newest
                // limit sessions with was_completed = 1, so incomplete sessions neither use up the
                // limit nor contribute ids.
                val _stmt = _conn.prepare("\n        SELECT DISTINCT e.affirmation_id \n        FROM exposure_entries e\n        INNER JOIN session_records s ON e.session_id = s.session_id\n        WHERE s.user_id = ? \n        AND s.was_completed = 1\n        AND e.exposure_status IN ('HEARD', 'PARTIAL')\n        AND s.session_id IN (\n            SELECT session_id FROM session_records \n            WHERE user_id = ? AND was_completed = 1\n            ORDER BY started_at DESC \n            LIMIT ?\n        )\n    ")
                try {
                    var _argIndex = 1
                    _stmt.bindText(_argIndex, userId)
                    _argIndex = 2
                    _stmt.bindText(_argIndex, userId)
                    _argIndex = 3
                    _stmt.bindLong(_argIndex, limit.toLong())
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
            12 -> {
                // Keeps the user's segment rows whose segment_id is among the limit most recently
                // played, by last_played_at, and deletes the rest for that user. If a segment_id
                // has several rows, keeping the id keeps all of them. Limit 0 clears the user's
                // rows, and a negative limit deletes nothing.
                val _stmt = _conn.prepare("\n        DELETE FROM segment_exposure\n        WHERE user_id = ?\n          AND segment_id NOT IN (\n              SELECT segment_id FROM segment_exposure\n              WHERE user_id = ?\n              ORDER BY last_played_at DESC\n              LIMIT ?\n          )\n    ")
                try {
                    var _argIndex = 1
                    _stmt.bindText(_argIndex, userId)
                    _argIndex = 2
                    _stmt.bindText(_argIndex, userId)
                    _argIndex = 3
                    _stmt.bindLong(_argIndex, limit.toLong())
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                return Unit
            }
            else -> {
                // Here userId is bound as the challengeId and limit as the dayNumber, so any
                // unlisted variant looks up one challenge day.
                val _stmt = _conn.prepare("SELECT * FROM challenge_days WHERE challengeId = ? AND dayNumber = ?")
                try {
                    var _argIndex = 1
                    _stmt.bindText(_argIndex, userId)
                    _argIndex = 2
                    _stmt.bindLong(_argIndex, limit.toLong())

                    val challengeIdIndex = getColumnIndexOrThrow(_stmt, "challengeId")
                    val dayNumberIndex = getColumnIndexOrThrow(_stmt, "dayNumber")
                    val affirmationIdIndex = getColumnIndexOrThrow(_stmt, "affirmationId")
                    val scheduledDateIndex = getColumnIndexOrThrow(_stmt, "scheduledDate")
                    val statusIndex = getColumnIndexOrThrow(_stmt, "status")
                    val recordingPathIndex = getColumnIndexOrThrow(_stmt, "recordingPath")
                    val notifiedAtIndex = getColumnIndexOrThrow(_stmt, "notifiedAt")
                    val recordedAtIndex = getColumnIndexOrThrow(_stmt, "recordedAt")
                    // Only the first row is mapped: if several rows share the challengeId and
                    // dayNumber the rest are ignored, and no match gives null.
                    val _result: ChallengeDayEntity?
                    if (_stmt.step()) {
                        val _tmpChallengeId: String
                        _tmpChallengeId = _stmt.getText(challengeIdIndex)
                        val _tmpDayNumber: Int
                        _tmpDayNumber = _stmt.getLong(dayNumberIndex).toInt()
                        val _tmpAffirmationId: String
                        _tmpAffirmationId = _stmt.getText(affirmationIdIndex)
                        val _tmpScheduledDate: Long
                        _tmpScheduledDate = _stmt.getLong(scheduledDateIndex)
                        val _tmpStatus: String
                        _tmpStatus = _stmt.getText(statusIndex)
                        val _tmpRecordingPath: String?
                        if (_stmt.isNull(recordingPathIndex)) {
                            _tmpRecordingPath = null
                        } else {
                            _tmpRecordingPath = _stmt.getText(recordingPathIndex)
                        }
                        val _tmpNotifiedAt: Long?
                        if (_stmt.isNull(notifiedAtIndex)) {
                            _tmpNotifiedAt = null
                        } else {
                            _tmpNotifiedAt = _stmt.getLong(notifiedAtIndex)
                        }
                        val _tmpRecordedAt: Long?
                        if (_stmt.isNull(recordedAtIndex)) {
                            _tmpRecordedAt = null
                        } else {
                            _tmpRecordedAt = _stmt.getLong(recordedAtIndex)
                        }
                        _result = ChallengeDayEntity(_tmpChallengeId,_tmpDayNumber,_tmpAffirmationId,_tmpScheduledDate,_tmpStatus,_tmpRecordingPath,_tmpNotifiedAt,_tmpRecordedAt)
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }
        }
    }
}
