/*
 * Runs one of three statements on scheduled_events, filtered by event type: a full list ordered by
 * trigger_time, a count of pending rows, or a delete. The EventType is turned into text through
 * the DAO's converters and bound as the single parameter, so the stored type column must hold that
 * same text for rows to match. The result comes back as Any, so callers cast it to a List for
 * variant 0 and to an Int for any other variant.
 */
package app.scheduling.dao

import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.dalsatro.app.scheduling.data.ScheduledEventEntity
import app.scheduling.engine.EventPriority
import app.scheduling.engine.EventStatus
import app.scheduling.engine.EventType

/** Variant 0 lists events of [type], 1 counts its pending events, otherwise deletes them and returns the changed row count. */
class EventsByTypeQuery(
    val scheduleDao: ScheduleDaoImpl,
    val type: EventType,
    val variant: Int,
) : Function1<SQLiteConnection, Any> {
    /**
     * Variant 0 reads rows, variant 1 counts, and every other value, including negatives, deletes.
     * A caller passing an unexpected number removes rows instead of getting an error.
     */
    override fun invoke(connection: SQLiteConnection): Any {
        var _result: Any
        when (variant) {
            0 -> {
                val _stmt: SQLiteStatement = connection
                    .prepare("SELECT * FROM scheduled_events WHERE type = ? ORDER BY trigger_time ASC")
                try {
                    var _argIndex: Int = 1
                    val _tmp: String
                    // The type is encoded with the same converters that decode the type column
                    // below. Encoding and decoding must stay inverse to each other for the lookup
                    // to find rows.
                    _tmp = scheduleDao.converters.fromEventType(type)
                    _stmt.bindText(_argIndex, _tmp)
                    // Columns are found by name, and getColumnIndexOrThrow throws if the result
                    // lacks any of them.
                    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                    val _columnIndexOfTriggerTime: Int = getColumnIndexOrThrow(_stmt, "trigger_time")
                    val _columnIndexOfContentId: Int = getColumnIndexOrThrow(_stmt, "content_id")
                    val _columnIndexOfRepeatPattern: Int = getColumnIndexOrThrow(_stmt, "repeat_pattern")
                    val _columnIndexOfRequiresNetwork: Int = getColumnIndexOrThrow(_stmt, "requires_network")
                    val _columnIndexOfBatteryConstraint: Int = getColumnIndexOrThrow(_stmt, "battery_constraint")
                    val _columnIndexOfPriority: Int = getColumnIndexOrThrow(_stmt, "priority")
                    val _columnIndexOfClientId: Int = getColumnIndexOrThrow(_stmt, "client_id")
                    val _columnIndexOfMetadata: Int = getColumnIndexOrThrow(_stmt, "metadata")
                    val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
                    val _columnIndexOfScheduledAt: Int = getColumnIndexOrThrow(_stmt, "scheduled_at")
                    val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
                    val _result_1: MutableList<ScheduledEventEntity> = mutableListOf<ScheduledEventEntity>()
                    while (_stmt.step()) {
                        val _item: ScheduledEventEntity
                        val _tmpId: String
                        _tmpId = _stmt.getText(_columnIndexOfId)
                        val _tmpType: EventType
                        val _tmp_1: String
                        _tmp_1 = _stmt.getText(_columnIndexOfType)
                        // The type column is still decoded for each row, even though every row
                        // matched the bound type.
                        _tmpType = scheduleDao.converters.toEventType(_tmp_1)
                        val _tmpTriggerTime: Long
                        _tmpTriggerTime = _stmt.getLong(_columnIndexOfTriggerTime)
                        val _tmpContentId: String
                        _tmpContentId = _stmt.getText(_columnIndexOfContentId)
                        val _tmpRepeatPattern: String?
                        if (_stmt.isNull(_columnIndexOfRepeatPattern)) {
                            _tmpRepeatPattern = null
                        } else {
                            _tmpRepeatPattern = _stmt.getText(_columnIndexOfRepeatPattern)
                        }
                        val _tmpRequiresNetwork: Boolean
                        val _tmp_2: Int
                        _tmp_2 = _stmt.getLong(_columnIndexOfRequiresNetwork).toInt()
                        // Any nonzero integer becomes true: 1 gives true and 0 gives false.
                        _tmpRequiresNetwork = _tmp_2 != 0
                        val _tmpBatteryConstraint: Boolean
                        val _tmp_3: Int
                        _tmp_3 = _stmt.getLong(_columnIndexOfBatteryConstraint).toInt()
                        _tmpBatteryConstraint = _tmp_3 != 0
                        val _tmpPriority: EventPriority
                        val _tmp_4: String
                        _tmp_4 = _stmt.getText(_columnIndexOfPriority)
                        _tmpPriority = scheduleDao.converters.toEventPriority(_tmp_4)
                        val _tmpClientId: String
                        _tmpClientId = _stmt.getText(_columnIndexOfClientId)
                        val _tmpMetadata: String
                        _tmpMetadata = _stmt.getText(_columnIndexOfMetadata)
                        val _tmpCreatedAt: Long
                        _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                        val _tmpScheduledAt: Long
                        _tmpScheduledAt = _stmt.getLong(_columnIndexOfScheduledAt)
                        val _tmpStatus: EventStatus
                        val _tmp_5: String
                        _tmp_5 = _stmt.getText(_columnIndexOfStatus)
                        _tmpStatus = scheduleDao.converters.toEventStatus(_tmp_5)
                        // These thirteen positional arguments must follow ScheduledEventEntity's
                        // parameter order.
                        _item = ScheduledEventEntity(_tmpId,_tmpType,_tmpTriggerTime,_tmpContentId,_tmpRepeatPattern,_tmpRequiresNetwork,_tmpBatteryConstraint,_tmpPriority,_tmpClientId,_tmpMetadata,_tmpCreatedAt,_tmpScheduledAt,_tmpStatus)
                        _result_1.add(_item)
                    }
                    _result = _result_1
                } finally {
                    _stmt.close()
                }
            }
            1 -> {
                val _stmt_1: SQLiteStatement = connection
                    .prepare("\n        SELECT COUNT(*) FROM scheduled_events \n        WHERE type = ? AND status = 'PENDING'\n    ")
                try {
                    var _argIndex_1: Int = 1
                    val _tmp_6: String
                    _tmp_6 = scheduleDao.converters.fromEventType(type)
                    _stmt_1.bindText(_argIndex_1, _tmp_6)
                    val _result_2: Int
                    if (_stmt_1.step()) {
                        val _tmp_7: Int
                        // The count arrives as a long and is narrowed to Int for the result.
                        _tmp_7 = _stmt_1.getLong(0).toInt()
                        _result_2 = _tmp_7
                    } else {
                        _result_2 = 0
                    }
                    _result = _result_2
                } finally {
                    _stmt_1.close()
                }
            }
            else -> {
                val _stmt_2: SQLiteStatement = connection
                    .prepare("DELETE FROM scheduled_events WHERE type = ?")
                try {
                    var _argIndex_2: Int = 1
                    val _tmp_8: String
                    _tmp_8 = scheduleDao.converters.fromEventType(type)
                    _stmt_2.bindText(_argIndex_2, _tmp_8)
                    // A single step() runs the DELETE, which produces no rows to read.
                    _stmt_2.step()
                    // getTotalChangedRows asks the connection how many rows its latest change
                    // touched, so it must run right after step() and before any other write on
                    // this connection. Deleting three rows returns 3; deleting none returns 0.
                    _result = getTotalChangedRows(connection)
                } finally {
                    // The statement is closed whether the delete or the reading of the count
                    // throws.
                    _stmt_2.close()
                }
            }
        }
        return _result
    }
}
