/*
 * Lists scheduled events in four forms chosen by variant: rows with no repeat pattern, rows with
 * one, every row, and rows whose status is PENDING, each ordered by trigger_time ascending. Unlike
 * the lookups that use SELECT *, each query here names all thirteen columns and reads them at
 * fixed positions 0 to 12. That means the order of the select list is what ties each value to its
 * field. Each branch prepares one statement with no parameters, maps rows into
 * ScheduledEventEntity with enums decoded by the DAO's converters, and closes the statement in a
 * finally block.
 */
package app.scheduling.dao

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.dalsatro.app.scheduling.data.ScheduledEventEntity
import app.scheduling.engine.EventPriority
import app.scheduling.engine.EventStatus
import app.scheduling.engine.EventType

/** Reads scheduled events by column position; [variant] selects which of the four queries runs. */
class ScheduledEventListQuery(
    val scheduleDao: ScheduleDaoImpl,
    val variant: Int,
) : Function1<SQLiteConnection, List<ScheduledEventEntity>> {
    /**
     * Variants 0, 1 and 2 are exact matches; any other value, including negatives, runs the
     * PENDING query. Variants 0 and 1 split the table: each row appears in exactly one of them,
     * and together they hold the same rows as variant 2.
     */
    override fun invoke(connection: SQLiteConnection): List<ScheduledEventEntity> {
        var _result: List<ScheduledEventEntity>
        when (variant) {
            0 -> {
                val _stmt: SQLiteStatement = connection
                    .prepare("\n        SELECT `scheduled_events`.`id` AS `id`, `scheduled_events`.`type` AS `type`, `scheduled_events`.`trigger_time` AS `trigger_time`, `scheduled_events`.`content_id` AS `content_id`, `scheduled_events`.`repeat_pattern` AS `repeat_pattern`, `scheduled_events`.`requires_network` AS `requires_network`, `scheduled_events`.`battery_constraint` AS `battery_constraint`, `scheduled_events`.`priority` AS `priority`, `scheduled_events`.`client_id` AS `client_id`, `scheduled_events`.`metadata` AS `metadata`, `scheduled_events`.`created_at` AS `created_at`, `scheduled_events`.`scheduled_at` AS `scheduled_at`, `scheduled_events`.`status` AS `status` FROM scheduled_events \n        WHERE repeat_pattern IS NULL \n        ORDER BY trigger_time ASC\n    ")
                try {
                    // These positions follow the select list above: id is column 0, type is 1, and
                    // so on up to status at 12. If a column in the SQL is moved, added or removed
                    // without renumbering here, wrong values are read, and no name lookup raises
                    // an error.
                    val _cursorIndexOfId: Int = 0
                    val _cursorIndexOfType: Int = 1
                    val _cursorIndexOfTriggerTime: Int = 2
                    val _cursorIndexOfContentId: Int = 3
                    val _cursorIndexOfRepeatPattern: Int = 4
                    val _cursorIndexOfRequiresNetwork: Int = 5
                    val _cursorIndexOfBatteryConstraint: Int = 6
                    val _cursorIndexOfPriority: Int = 7
                    val _cursorIndexOfClientId: Int = 8
                    val _cursorIndexOfMetadata: Int = 9
                    val _cursorIndexOfCreatedAt: Int = 10
                    val _cursorIndexOfScheduledAt: Int = 11
                    val _cursorIndexOfStatus: Int = 12
                    val _result_0: MutableList<ScheduledEventEntity> = mutableListOf<ScheduledEventEntity>()
                    // step() yields rows until none remain. If the table has no such rows, the
                    // result is an empty list.
                    while (_stmt.step()) {
                        val _item: ScheduledEventEntity
                        val _tmpId: String
                        _tmpId = _stmt.getText(_cursorIndexOfId)
                        val _tmpType: String
                        _tmpType = _stmt.getText(_cursorIndexOfType)
                        val _tmp: EventType
                        // Type text becomes an EventType through the DAO's converters, and
                        // priority and status below are decoded the same way.
                        _tmp = scheduleDao.converters.toEventType(_tmpType)
                        val _tmpTriggerTime: Long
                        _tmpTriggerTime = _stmt.getLong(_cursorIndexOfTriggerTime)
                        val _tmpContentId: String
                        _tmpContentId = _stmt.getText(_cursorIndexOfContentId)
                        val _tmpRepeatPattern: String?
                        if (_stmt.isNull(_cursorIndexOfRepeatPattern)) {
                            _tmpRepeatPattern = null
                        } else {
                            _tmpRepeatPattern = _stmt.getText(_cursorIndexOfRepeatPattern)
                        }
                        val _tmpRequiresNetwork: Boolean
                        val _tmp_1: Int
                        // Stored integers become booleans by testing for nonzero: 1 gives true and
                        // 0 gives false.
                        _tmp_1 = _stmt.getLong(_cursorIndexOfRequiresNetwork).toInt()
                        _tmpRequiresNetwork = _tmp_1 != 0
                        val _tmpBatteryConstraint: Boolean
                        val _tmp_2: Int
                        _tmp_2 = _stmt.getLong(_cursorIndexOfBatteryConstraint).toInt()
                        _tmpBatteryConstraint = _tmp_2 != 0
                        val _tmpPriority: EventPriority
                        val _tmp_3: String
                        _tmp_3 = _stmt.getText(_cursorIndexOfPriority)
                        _tmpPriority = scheduleDao.converters.toEventPriority(_tmp_3)
                        val _tmpClientId: String
                        _tmpClientId = _stmt.getText(_cursorIndexOfClientId)
                        val _tmpMetadata: String
                        _tmpMetadata = _stmt.getText(_cursorIndexOfMetadata)
                        val _tmpCreatedAt: Long
                        _tmpCreatedAt = _stmt.getLong(_cursorIndexOfCreatedAt)
                        val _tmpScheduledAt: Long
                        _tmpScheduledAt = _stmt.getLong(_cursorIndexOfScheduledAt)
                        val _tmpStatus: EventStatus
                        val _tmp_4: String
                        _tmp_4 = _stmt.getText(_cursorIndexOfStatus)
                        _tmpStatus = scheduleDao.converters.toEventStatus(_tmp_4)
                        // Arguments are passed by position, so their order must follow
                        // ScheduledEventEntity's constructor. Two String arguments swapped here
                        // would still compile and would put the data in the wrong fields.
                        _item = ScheduledEventEntity(_tmpId,_tmp,_tmpTriggerTime,_tmpContentId,_tmpRepeatPattern,_tmpRequiresNetwork,_tmpBatteryConstraint,_tmpPriority,_tmpClientId,_tmpMetadata,_tmpCreatedAt,_tmpScheduledAt,_tmpStatus)
                        _result_0.add(_item)
                    }
                    _result = _result_0
                } finally {
                    // The statement is released even when a converter throws on some row.
                    _stmt.close()
                }
            }
            // Variant 1 matches variant 0 except that its filter is the complement: only rows that
            // have a repeat pattern.
            1 -> {
                val _stmt_1: SQLiteStatement = connection
                    .prepare("\n        SELECT `scheduled_events`.`id` AS `id`, `scheduled_events`.`type` AS `type`, `scheduled_events`.`trigger_time` AS `trigger_time`, `scheduled_events`.`content_id` AS `content_id`, `scheduled_events`.`repeat_pattern` AS `repeat_pattern`, `scheduled_events`.`requires_network` AS `requires_network`, `scheduled_events`.`battery_constraint` AS `battery_constraint`, `scheduled_events`.`priority` AS `priority`, `scheduled_events`.`client_id` AS `client_id`, `scheduled_events`.`metadata` AS `metadata`, `scheduled_events`.`created_at` AS `created_at`, `scheduled_events`.`scheduled_at` AS `scheduled_at`, `scheduled_events`.`status` AS `status` FROM scheduled_events \n        WHERE repeat_pattern IS NOT NULL \n        ORDER BY trigger_time ASC\n    ")
                try {
                    // These are the same fixed positions as in variant 0, because this branch's
                    // select list is identical.
                    val _cursorIndexOfId_1: Int = 0
                    val _cursorIndexOfType_1: Int = 1
                    val _cursorIndexOfTriggerTime_1: Int = 2
                    val _cursorIndexOfContentId_1: Int = 3
                    val _cursorIndexOfRepeatPattern_1: Int = 4
                    val _cursorIndexOfRequiresNetwork_1: Int = 5
                    val _cursorIndexOfBatteryConstraint_1: Int = 6
                    val _cursorIndexOfPriority_1: Int = 7
                    val _cursorIndexOfClientId_1: Int = 8
                    val _cursorIndexOfMetadata_1: Int = 9
                    val _cursorIndexOfCreatedAt_1: Int = 10
                    val _cursorIndexOfScheduledAt_1: Int = 11
                    val _cursorIndexOfStatus_1: Int = 12
                    val _result_1: MutableList<ScheduledEventEntity> = mutableListOf<ScheduledEventEntity>()
                    // Rows arrive earliest trigger_time first. Rows with equal trigger times have
                    // no order set by this SQL.
                    while (_stmt_1.step()) {
                        val _item_1: ScheduledEventEntity
                        val _tmpId_1: String
                        _tmpId_1 = _stmt_1.getText(_cursorIndexOfId_1)
                        val _tmpType_1: String
                        _tmpType_1 = _stmt_1.getText(_cursorIndexOfType_1)
                        val _tmp_5: EventType
                        _tmp_5 = scheduleDao.converters.toEventType(_tmpType_1)
                        val _tmpTriggerTime_1: Long
                        _tmpTriggerTime_1 = _stmt_1.getLong(_cursorIndexOfTriggerTime_1)
                        val _tmpContentId_1: String
                        _tmpContentId_1 = _stmt_1.getText(_cursorIndexOfContentId_1)
                        val _tmpRepeatPattern_1: String?
                        if (_stmt_1.isNull(_cursorIndexOfRepeatPattern_1)) {
                            _tmpRepeatPattern_1 = null
                        } else {
                            _tmpRepeatPattern_1 = _stmt_1.getText(_cursorIndexOfRepeatPattern_1)
                        }
                        val _tmpRequiresNetwork_1: Boolean
                        val _tmp_6: Int
                        _tmp_6 = _stmt_1.getLong(_cursorIndexOfRequiresNetwork_1).toInt()
                        // As in the other branches, nonzero means true.
                        _tmpRequiresNetwork_1 = _tmp_6 != 0
                        val _tmpBatteryConstraint_1: Boolean
                        val _tmp_7: Int
                        _tmp_7 = _stmt_1.getLong(_cursorIndexOfBatteryConstraint_1).toInt()
                        _tmpBatteryConstraint_1 = _tmp_7 != 0
                        val _tmpPriority_1: EventPriority
                        val _tmp_8: String
                        _tmp_8 = _stmt_1.getText(_cursorIndexOfPriority_1)
                        _tmpPriority_1 = scheduleDao.converters.toEventPriority(_tmp_8)
                        val _tmpClientId_1: String
                        _tmpClientId_1 = _stmt_1.getText(_cursorIndexOfClientId_1)
                        val _tmpMetadata_1: String
                        _tmpMetadata_1 = _stmt_1.getText(_cursorIndexOfMetadata_1)
                        val _tmpCreatedAt_1: Long
                        _tmpCreatedAt_1 = _stmt_1.getLong(_cursorIndexOfCreatedAt_1)
                        val _tmpScheduledAt_1: Long
                        _tmpScheduledAt_1 = _stmt_1.getLong(_cursorIndexOfScheduledAt_1)
                        val _tmpStatus_1: EventStatus
                        val _tmp_9: String
                        _tmp_9 = _stmt_1.getText(_cursorIndexOfStatus_1)
                        _tmpStatus_1 = scheduleDao.converters.toEventStatus(_tmp_9)
                        // This uses the same positional constructor order as the other branches,
                        // so all four must change together if the entity's parameters change.
                        _item_1 = ScheduledEventEntity(_tmpId_1,_tmp_5,_tmpTriggerTime_1,_tmpContentId_1,_tmpRepeatPattern_1,_tmpRequiresNetwork_1,_tmpBatteryConstraint_1,_tmpPriority_1,_tmpClientId_1,_tmpMetadata_1,_tmpCreatedAt_1,_tmpScheduledAt_1,_tmpStatus_1)
                        _result_1.add(_item_1)
                    }
                    _result = _result_1
                } finally {
                    // The statement is closed on every exit from the try block.
                    _stmt_1.close()
                }
            }
            2 -> {
                val _stmt_2: SQLiteStatement = connection
                    .prepare("SELECT `scheduled_events`.`id` AS `id`, `scheduled_events`.`type` AS `type`, `scheduled_events`.`trigger_time` AS `trigger_time`, `scheduled_events`.`content_id` AS `content_id`, `scheduled_events`.`repeat_pattern` AS `repeat_pattern`, `scheduled_events`.`requires_network` AS `requires_network`, `scheduled_events`.`battery_constraint` AS `battery_constraint`, `scheduled_events`.`priority` AS `priority`, `scheduled_events`.`client_id` AS `client_id`, `scheduled_events`.`metadata` AS `metadata`, `scheduled_events`.`created_at` AS `created_at`, `scheduled_events`.`scheduled_at` AS `scheduled_at`, `scheduled_events`.`status` AS `status` FROM scheduled_events ORDER BY trigger_time ASC")
                try {
                    // Positions again follow the explicit select list, which is the same in all
                    // four branches.
                    val _cursorIndexOfId_2: Int = 0
                    val _cursorIndexOfType_2: Int = 1
                    val _cursorIndexOfTriggerTime_2: Int = 2
                    val _cursorIndexOfContentId_2: Int = 3
                    val _cursorIndexOfRepeatPattern_2: Int = 4
                    val _cursorIndexOfRequiresNetwork_2: Int = 5
                    val _cursorIndexOfBatteryConstraint_2: Int = 6
                    val _cursorIndexOfPriority_2: Int = 7
                    val _cursorIndexOfClientId_2: Int = 8
                    val _cursorIndexOfMetadata_2: Int = 9
                    val _cursorIndexOfCreatedAt_2: Int = 10
                    val _cursorIndexOfScheduledAt_2: Int = 11
                    val _cursorIndexOfStatus_2: Int = 12
                    val _result_2: MutableList<ScheduledEventEntity> = mutableListOf<ScheduledEventEntity>()
                    // All rows are collected into one list before returning, so the list has as
                    // many entries as the table has rows.
                    while (_stmt_2.step()) {
                        val _item_2: ScheduledEventEntity
                        val _tmpId_2: String
                        _tmpId_2 = _stmt_2.getText(_cursorIndexOfId_2)
                        val _tmpType_2: String
                        _tmpType_2 = _stmt_2.getText(_cursorIndexOfType_2)
                        val _tmp_10: EventType
                        _tmp_10 = scheduleDao.converters.toEventType(_tmpType_2)
                        val _tmpTriggerTime_2: Long
                        _tmpTriggerTime_2 = _stmt_2.getLong(_cursorIndexOfTriggerTime_2)
                        val _tmpContentId_2: String
                        _tmpContentId_2 = _stmt_2.getText(_cursorIndexOfContentId_2)
                        val _tmpRepeatPattern_2: String?
                        if (_stmt_2.isNull(_cursorIndexOfRepeatPattern_2)) {
                            _tmpRepeatPattern_2 = null
                        } else {
                            _tmpRepeatPattern_2 = _stmt_2.getText(_cursorIndexOfRepeatPattern_2)
                        }
                        val _tmpRequiresNetwork_2: Boolean
                        val _tmp_11: Int
                        _tmp_11 = _stmt_2.getLong(_cursorIndexOfRequiresNetwork_2).toInt()
                        // A nonzero integer becomes true, and 0 becomes false.
                        _tmpRequiresNetwork_2 = _tmp_11 != 0
                        val _tmpBatteryConstraint_2: Boolean
                        val _tmp_12: Int
                        _tmp_12 = _stmt_2.getLong(_cursorIndexOfBatteryConstraint_2).toInt()
                        _tmpBatteryConstraint_2 = _tmp_12 != 0
                        val _tmpPriority_2: EventPriority
                        val _tmp_13: String
                        _tmp_13 = _stmt_2.getText(_cursorIndexOfPriority_2)
                        _tmpPriority_2 = scheduleDao.converters.toEventPriority(_tmp_13)
                        val _tmpClientId_2: String
                        _tmpClientId_2 = _stmt_2.getText(_cursorIndexOfClientId_2)
                        val _tmpMetadata_2: String
                        _tmpMetadata_2 = _stmt_2.getText(_cursorIndexOfMetadata_2)
                        val _tmpCreatedAt_2: Long
                        _tmpCreatedAt_2 = _stmt_2.getLong(_cursorIndexOfCreatedAt_2)
                        val _tmpScheduledAt_2: Long
                        _tmpScheduledAt_2 = _stmt_2.getLong(_cursorIndexOfScheduledAt_2)
                        val _tmpStatus_2: EventStatus
                        val _tmp_14: String
                        _tmp_14 = _stmt_2.getText(_cursorIndexOfStatus_2)
                        _tmpStatus_2 = scheduleDao.converters.toEventStatus(_tmp_14)
                        // These thirteen positional arguments follow the constructor's parameter
                        // order.
                        _item_2 = ScheduledEventEntity(_tmpId_2,_tmp_10,_tmpTriggerTime_2,_tmpContentId_2,_tmpRepeatPattern_2,_tmpRequiresNetwork_2,_tmpBatteryConstraint_2,_tmpPriority_2,_tmpClientId_2,_tmpMetadata_2,_tmpCreatedAt_2,_tmpScheduledAt_2,_tmpStatus_2)
                        _result_2.add(_item_2)
                    }
                    _result = _result_2
                } finally {
                    _stmt_2.close()
                }
            }
            else -> {
                val _stmt_3: SQLiteStatement = connection
                    .prepare("SELECT `scheduled_events`.`id` AS `id`, `scheduled_events`.`type` AS `type`, `scheduled_events`.`trigger_time` AS `trigger_time`, `scheduled_events`.`content_id` AS `content_id`, `scheduled_events`.`repeat_pattern` AS `repeat_pattern`, `scheduled_events`.`requires_network` AS `requires_network`, `scheduled_events`.`battery_constraint` AS `battery_constraint`, `scheduled_events`.`priority` AS `priority`, `scheduled_events`.`client_id` AS `client_id`, `scheduled_events`.`metadata` AS `metadata`, `scheduled_events`.`created_at` AS `created_at`, `scheduled_events`.`scheduled_at` AS `scheduled_at`, `scheduled_events`.`status` AS `status` FROM scheduled_events WHERE status = 'PENDING' ORDER BY trigger_time ASC")
                try {
                    // These fixed positions match the select list, as in the branches above.
                    val _cursorIndexOfId_3: Int = 0
                    val _cursorIndexOfType_3: Int = 1
                    val _cursorIndexOfTriggerTime_3: Int = 2
                    val _cursorIndexOfContentId_3: Int = 3
                    val _cursorIndexOfRepeatPattern_3: Int = 4
                    val _cursorIndexOfRequiresNetwork_3: Int = 5
                    val _cursorIndexOfBatteryConstraint_3: Int = 6
                    val _cursorIndexOfPriority_3: Int = 7
                    val _cursorIndexOfClientId_3: Int = 8
                    val _cursorIndexOfMetadata_3: Int = 9
                    val _cursorIndexOfCreatedAt_3: Int = 10
                    val _cursorIndexOfScheduledAt_3: Int = 11
                    val _cursorIndexOfStatus_3: Int = 12
                    val _result_3: MutableList<ScheduledEventEntity> = mutableListOf<ScheduledEventEntity>()
                    // An empty result gives an empty list, because the return type does not allow
                    // null.
                    while (_stmt_3.step()) {
                        val _item_3: ScheduledEventEntity
                        val _tmpId_3: String
                        _tmpId_3 = _stmt_3.getText(_cursorIndexOfId_3)
                        val _tmpType_3: String
                        _tmpType_3 = _stmt_3.getText(_cursorIndexOfType_3)
                        val _tmp_15: EventType
                        _tmp_15 = scheduleDao.converters.toEventType(_tmpType_3)
                        val _tmpTriggerTime_3: Long
                        _tmpTriggerTime_3 = _stmt_3.getLong(_cursorIndexOfTriggerTime_3)
                        val _tmpContentId_3: String
                        _tmpContentId_3 = _stmt_3.getText(_cursorIndexOfContentId_3)
                        val _tmpRepeatPattern_3: String?
                        if (_stmt_3.isNull(_cursorIndexOfRepeatPattern_3)) {
                            _tmpRepeatPattern_3 = null
                        } else {
                            // Pending rows may or may not have a repeat pattern, so the null check
                            // decides for each row.
                            _tmpRepeatPattern_3 = _stmt_3.getText(_cursorIndexOfRepeatPattern_3)
                        }
                        val _tmpRequiresNetwork_3: Boolean
                        val _tmp_16: Int
                        _tmp_16 = _stmt_3.getLong(_cursorIndexOfRequiresNetwork_3).toInt()
                        _tmpRequiresNetwork_3 = _tmp_16 != 0
                        val _tmpBatteryConstraint_3: Boolean
                        val _tmp_17: Int
                        _tmp_17 = _stmt_3.getLong(_cursorIndexOfBatteryConstraint_3).toInt()
                        _tmpBatteryConstraint_3 = _tmp_17 != 0
                        val _tmpPriority_3: EventPriority
                        val _tmp_18: String
                        _tmp_18 = _stmt_3.getText(_cursorIndexOfPriority_3)
                        _tmpPriority_3 = scheduleDao.converters.toEventPriority(_tmp_18)
                        val _tmpClientId_3: String
                        _tmpClientId_3 = _stmt_3.getText(_cursorIndexOfClientId_3)
                        val _tmpMetadata_3: String
                        _tmpMetadata_3 = _stmt_3.getText(_cursorIndexOfMetadata_3)
                        val _tmpCreatedAt_3: Long
                        _tmpCreatedAt_3 = _stmt_3.getLong(_cursorIndexOfCreatedAt_3)
                        val _tmpScheduledAt_3: Long
                        _tmpScheduledAt_3 = _stmt_3.getLong(_cursorIndexOfScheduledAt_3)
                        val _tmpStatus_3: EventStatus
                        val _tmp_19: String
                        _tmp_19 = _stmt_3.getText(_cursorIndexOfStatus_3)
                        // Every row here was selected by status PENDING, yet status is still
                        // decoded from the column rather than assumed.
                        _tmpStatus_3 = scheduleDao.converters.toEventStatus(_tmp_19)
                        // This uses the same positional order as the other three branches.
                        _item_3 = ScheduledEventEntity(_tmpId_3,_tmp_15,_tmpTriggerTime_3,_tmpContentId_3,_tmpRepeatPattern_3,_tmpRequiresNetwork_3,_tmpBatteryConstraint_3,_tmpPriority_3,_tmpClientId_3,_tmpMetadata_3,_tmpCreatedAt_3,_tmpScheduledAt_3,_tmpStatus_3)
                        _result_3.add(_item_3)
                    }
                    _result = _result_3
                } finally {
                    // The statement is closed even if mapping any pending row throws.
                    _stmt_3.close()
                }
            }
        }
        // This holds the list built by whichever branch ran.
        return _result
    }
}
