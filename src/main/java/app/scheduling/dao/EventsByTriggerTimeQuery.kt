/*
 * Fetches pending scheduled events that lie on one side of a time boundary, as a list ordered by
 * trigger_time ascending. The caller supplies the boundary, a variant and the DAO whose converters
 * decode the enum columns, then invokes the object with a SQLiteConnection. Variant 0 keeps rows
 * whose trigger_time is strictly greater than the boundary, and every other variant keeps rows
 * strictly less than it. Each branch binds the boundary as a long, finds the thirteen columns by
 * name, maps each row into a ScheduledEventEntity and closes its statement in a finally block.
 */
package app.scheduling.dao

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.dalsatro.app.scheduling.data.ScheduledEventEntity
import app.scheduling.engine.EventPriority
import app.scheduling.engine.EventStatus
import app.scheduling.engine.EventType

/** Pending events after (variant 0) or before (otherwise) [triggerTime]. */
class EventsByTriggerTimeQuery(
    val variant: Int,
    val triggerTime: Long,
    val scheduleDao: ScheduleDaoImpl,
) : Function1<SQLiteConnection, List<ScheduledEventEntity>> {
    /**
     * Both comparisons are strict, so a row exactly at the boundary is returned by neither
     * variant. With triggerTime 1000 and pending rows at 999, 1000 and 1001, variant 0 returns
     * only 1001 and any other variant returns only 999.
     */
    override fun invoke(connection: SQLiteConnection): List<ScheduledEventEntity> {
        var _result: List<ScheduledEventEntity>
        when (variant) {
            0 -> {
                val _stmt: SQLiteStatement = connection
                    .prepare("\n        SELECT * FROM scheduled_events \n        WHERE trigger_time > ? AND status = 'PENDING' \n        ORDER BY trigger_time ASC\n    ")
                try {
                    var _argIndex: Int = 1
                    // The boundary is bound as an integer parameter at position 1, the only
                    // placeholder.
                    _stmt.bindLong(_argIndex, triggerTime)
                    // Because columns are found by name, SELECT * may return them in any order. A
                    // missing column makes getColumnIndexOrThrow throw before any row is read.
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
                    val _result_0: MutableList<ScheduledEventEntity> = mutableListOf<ScheduledEventEntity>()
                    // Rows are appended in the order the query returns them, so the list stays
                    // sorted by trigger_time. If no rows match, the result is an empty list.
                    while (_stmt.step()) {
                        val _item: ScheduledEventEntity
                        val _tmpId: String
                        _tmpId = _stmt.getText(_columnIndexOfId)
                        val _tmpType: String
                        _tmpType = _stmt.getText(_columnIndexOfType)
                        val _tmp: EventType
                        // For each row, the DAO's converters decode type, priority and status text
                        // in that order.
                        _tmp = scheduleDao.converters.toEventType(_tmpType)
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
                        val _tmp_1: Int
                        // Integer flag columns become booleans by testing for nonzero: 1 gives
                        // true and 0 gives false.
                        _tmp_1 = _stmt.getLong(_columnIndexOfRequiresNetwork).toInt()
                        _tmpRequiresNetwork = _tmp_1 != 0
                        val _tmpBatteryConstraint: Boolean
                        val _tmp_2: Int
                        _tmp_2 = _stmt.getLong(_columnIndexOfBatteryConstraint).toInt()
                        _tmpBatteryConstraint = _tmp_2 != 0
                        val _tmpPriority: EventPriority
                        val _tmp_3: String
                        _tmp_3 = _stmt.getText(_columnIndexOfPriority)
                        _tmpPriority = scheduleDao.converters.toEventPriority(_tmp_3)
                        val _tmpClientId: String
                        _tmpClientId = _stmt.getText(_columnIndexOfClientId)
                        val _tmpMetadata: String
                        _tmpMetadata = _stmt.getText(_columnIndexOfMetadata)
                        val _tmpCreatedAt: Long
                        _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                        val _tmpScheduledAt: Long
                        _tmpScheduledAt = _stmt.getLong(_columnIndexOfScheduledAt)
                        val _tmpStatus: EventStatus
                        val _tmp_4: String
                        _tmp_4 = _stmt.getText(_columnIndexOfStatus)
                        _tmpStatus = scheduleDao.converters.toEventStatus(_tmp_4)
                        // The constructor takes all thirteen values by position, so this argument
                        // order must match ScheduledEventEntity's parameter order.
                        _item = ScheduledEventEntity(_tmpId,_tmp,_tmpTriggerTime,_tmpContentId,_tmpRepeatPattern,_tmpRequiresNetwork,_tmpBatteryConstraint,_tmpPriority,_tmpClientId,_tmpMetadata,_tmpCreatedAt,_tmpScheduledAt,_tmpStatus)
                        _result_0.add(_item)
                    }
                    _result = _result_0
                } finally {
                    // The finally block closes the statement even if a converter throws partway
                    // through the rows.
                    _stmt.close()
                }
            }
            else -> {
                val _stmt_1: SQLiteStatement = connection
                    .prepare("\n        SELECT * FROM scheduled_events \n        WHERE trigger_time < ? AND status = 'PENDING' \n        ORDER BY trigger_time ASC\n    ")
                try {
                    var _argIndex_1: Int = 1
                    // Same single parameter as variant 0, bound as a long.
                    _stmt_1.bindLong(_argIndex_1, triggerTime)
                    val _columnIndexOfId_1: Int = getColumnIndexOrThrow(_stmt_1, "id")
                    val _columnIndexOfType_1: Int = getColumnIndexOrThrow(_stmt_1, "type")
                    val _columnIndexOfTriggerTime_1: Int = getColumnIndexOrThrow(_stmt_1, "trigger_time")
                    val _columnIndexOfContentId_1: Int = getColumnIndexOrThrow(_stmt_1, "content_id")
                    val _columnIndexOfRepeatPattern_1: Int = getColumnIndexOrThrow(_stmt_1, "repeat_pattern")
                    val _columnIndexOfRequiresNetwork_1: Int = getColumnIndexOrThrow(_stmt_1, "requires_network")
                    val _columnIndexOfBatteryConstraint_1: Int = getColumnIndexOrThrow(_stmt_1, "battery_constraint")
                    val _columnIndexOfPriority_1: Int = getColumnIndexOrThrow(_stmt_1, "priority")
                    val _columnIndexOfClientId_1: Int = getColumnIndexOrThrow(_stmt_1, "client_id")
                    val _columnIndexOfMetadata_1: Int = getColumnIndexOrThrow(_stmt_1, "metadata")
                    val _columnIndexOfCreatedAt_1: Int = getColumnIndexOrThrow(_stmt_1, "created_at")
                    val _columnIndexOfScheduledAt_1: Int = getColumnIndexOrThrow(_stmt_1, "scheduled_at")
                    val _columnIndexOfStatus_1: Int = getColumnIndexOrThrow(_stmt_1, "status")
                    val _result_1: MutableList<ScheduledEventEntity> = mutableListOf<ScheduledEventEntity>()
                    // No matching rows gives an empty list, never null, which matches the non-null
                    // List return type.
                    while (_stmt_1.step()) {
                        val _item_1: ScheduledEventEntity
                        val _tmpId_1: String
                        _tmpId_1 = _stmt_1.getText(_columnIndexOfId_1)
                        val _tmpType_1: String
                        _tmpType_1 = _stmt_1.getText(_columnIndexOfType_1)
                        val _tmp_5: EventType
                        _tmp_5 = scheduleDao.converters.toEventType(_tmpType_1)
                        val _tmpTriggerTime_1: Long
                        _tmpTriggerTime_1 = _stmt_1.getLong(_columnIndexOfTriggerTime_1)
                        val _tmpContentId_1: String
                        _tmpContentId_1 = _stmt_1.getText(_columnIndexOfContentId_1)
                        val _tmpRepeatPattern_1: String?
                        if (_stmt_1.isNull(_columnIndexOfRepeatPattern_1)) {
                            _tmpRepeatPattern_1 = null
                        } else {
                            _tmpRepeatPattern_1 = _stmt_1.getText(_columnIndexOfRepeatPattern_1)
                        }
                        val _tmpRequiresNetwork_1: Boolean
                        val _tmp_6: Int
                        _tmp_6 = _stmt_1.getLong(_columnIndexOfRequiresNetwork_1).toInt()
                        _tmpRequiresNetwork_1 = _tmp_6 != 0
                        val _tmpBatteryConstraint_1: Boolean
                        val _tmp_7: Int
                        _tmp_7 = _stmt_1.getLong(_columnIndexOfBatteryConstraint_1).toInt()
                        _tmpBatteryConstraint_1 = _tmp_7 != 0
                        val _tmpPriority_1: EventPriority
                        val _tmp_8: String
                        _tmp_8 = _stmt_1.getText(_columnIndexOfPriority_1)
                        _tmpPriority_1 = scheduleDao.converters.toEventPriority(_tmp_8)
                        val _tmpClientId_1: String
                        _tmpClientId_1 = _stmt_1.getText(_columnIndexOfClientId_1)
                        val _tmpMetadata_1: String
                        _tmpMetadata_1 = _stmt_1.getText(_columnIndexOfMetadata_1)
                        val _tmpCreatedAt_1: Long
                        _tmpCreatedAt_1 = _stmt_1.getLong(_columnIndexOfCreatedAt_1)
                        val _tmpScheduledAt_1: Long
                        _tmpScheduledAt_1 = _stmt_1.getLong(_columnIndexOfScheduledAt_1)
                        val _tmpStatus_1: EventStatus
                        val _tmp_9: String
                        _tmp_9 = _stmt_1.getText(_columnIndexOfStatus_1)
                        _tmpStatus_1 = scheduleDao.converters.toEventStatus(_tmp_9)
                        // This positional construction is the same as in the variant 0 branch, so
                        // change both together.
                        _item_1 = ScheduledEventEntity(_tmpId_1,_tmp_5,_tmpTriggerTime_1,_tmpContentId_1,_tmpRepeatPattern_1,_tmpRequiresNetwork_1,_tmpBatteryConstraint_1,_tmpPriority_1,_tmpClientId_1,_tmpMetadata_1,_tmpCreatedAt_1,_tmpScheduledAt_1,_tmpStatus_1)
                        _result_1.add(_item_1)
                    }
                    _result = _result_1
                } finally {
                    // The statement is closed on every path out of the try block.
                    _stmt_1.close()
                }
            }
        }
        // The value comes from whichever branch ran. An exception inside a branch still
        // propagates, after that branch's statement is closed.
        return _result
    }
}
