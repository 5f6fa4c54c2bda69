/*
 * Stores and loads ScheduledEventEntity rows in the scheduled_events table through Room's
 * connection-level API. Every method goes through performSuspending: reads run read-only and
 * outside a transaction, and writes run inside a transaction. Each method prepares one statement,
 * binds its arguments, steps it and closes it in a finally block. Row readers look up every column
 * index by name and then build entities field by field, decoding type, priority and status text
 * through the shared Converters instance; status is written back as the enum name. Two adapter
 * objects hold the full-row insert and update SQL with their positional bindings, and the other
 * queries filter by status literals, time bounds, client, type or repeat pattern.
 */
package app.scheduling.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.archive.zip.Converters
import app.scheduling.engine.EventPriority
import app.scheduling.engine.EventStatus
import app.scheduling.engine.EventType
import com.dalsatro.app.data.db.AppDatabase_Impl
import com.dalsatro.app.scheduling.data.ScheduleDao
import com.dalsatro.app.scheduling.data.ScheduledEventEntity

/**
 * Room implementation of [ScheduleDao] over the scheduled_events table.
 */
class ScheduleDaoImpl(db: AppDatabase_Impl) : ScheduleDao {

    /**
     * One Converters instance shared by both adapters and every query, so type and priority text
     * is encoded on write and decoded on read by the same converter. Status is decoded through it
     * as well, but every write binds status.name directly.
     */
    internal val converters: Converters = Converters()

    /**
     * Database passed to every performSuspending call. Each statement in this class is prepared on
     * a connection taken from it, and no other database is used here.
     */
    private val db: AppDatabase_Impl = db

    /**
     * Full-row insert used by insert and insertAll. Because of OR REPLACE, an insert that hits a
     * unique or primary-key conflict deletes the conflicting row and writes the new one instead of
     * failing, so inserting an entity again with the same key acts as an overwrite.
     */
    private val insertAdapter: EntityInsertAdapter<ScheduledEventEntity> =
        object : EntityInsertAdapter<ScheduledEventEntity>() {
            // Thirteen placeholders in this column order. bind must fill positions 1 to 13 in
            // exactly this sequence, so adding or reordering a column means changing both places
            // together.
            override fun createQuery(): String =
                "INSERT OR REPLACE INTO `scheduled_events` (`id`,`type`,`trigger_time`,`content_id`,`repeat_pattern`,`requires_network`,`battery_constraint`,`priority`,`client_id`,`metadata`,`created_at`,`scheduled_at`,`status`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

            // Binds one entity onto the prepared insert. Each position matches the column list in
            // createQuery, for example position 3 is trigger_time and position 13 is status.
            override fun bind(statement: SQLiteStatement, entity: ScheduledEventEntity) {
                statement.bindText(1, entity.id)
                // Type is stored as the converter's text form. Queries that filter by type call
                // the same fromEventType, so their comparison text matches what was stored here.
                statement.bindText(2, converters.fromEventType(entity.type))
                statement.bindLong(3, entity.triggerTime)
                statement.bindText(4, entity.contentId)
                // Copied to a local so the null check smart-casts. A null pattern is stored as SQL
                // NULL, and getOneTime and getRepeating split rows on exactly that.
                val repeatPattern = entity.repeatPattern
                if (repeatPattern == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindText(5, repeatPattern)
                }
                // Booleans are stored as 1 or 0. The readers treat any nonzero value as true, so
                // true goes in as 1 and comes back as true.
                statement.bindLong(6, if (entity.requiresNetwork) 1L else 0L)
                statement.bindLong(7, if (entity.batteryConstraint) 1L else 0L)
                // Priority goes through the converter, and the readers decode it with the matching
                // toEventPriority.
                statement.bindText(8, converters.fromEventPriority(entity.priority))
                statement.bindText(9, entity.clientId)
                statement.bindText(10, entity.metadata)
                statement.bindLong(11, entity.createdAt)
                statement.bindLong(12, entity.scheduledAt)
                // Status is stored as the enum name rather than through the converter. The literal
                // filters 'PENDING', 'RUNNING' and 'COMPLETED' in the queries match only rows
                // whose stored name text equals those strings.
                statement.bindText(13, entity.status.name)
            }
        }

    /**
     * Full-row update used by update, matched on id. OR ABORT stops the statement on a constraint
     * violation and reverts that statement's changes. An entity whose id matches no row changes
     * nothing and raises no error.
     */
    private val updateAdapter: EntityDeleteOrUpdateAdapter<ScheduledEventEntity> =
        object : EntityDeleteOrUpdateAdapter<ScheduledEventEntity>() {
            // Fourteen placeholders: the 13 SET columns in the same order as the insert, followed
            // by the WHERE id.
            override fun createQuery(): String =
                "UPDATE OR ABORT `scheduled_events` SET `id` = ?,`type` = ?,`trigger_time` = ?,`content_id` = ?,`repeat_pattern` = ?,`requires_network` = ?,`battery_constraint` = ?,`priority` = ?,`client_id` = ?,`metadata` = ?,`created_at` = ?,`scheduled_at` = ?,`status` = ? WHERE `id` = ?"

            // Positions 1 to 13 bind the same fields as the insert adapter, and position 14 binds
            // the key for the WHERE clause.
            override fun bind(statement: SQLiteStatement, entity: ScheduledEventEntity) {
                // The SET id and the WHERE id both come from entity.id, so the row's key is
                // rewritten to the same value. This adapter cannot move a row to a new id.
                statement.bindText(1, entity.id)
                statement.bindText(2, converters.fromEventType(entity.type))
                statement.bindLong(3, entity.triggerTime)
                statement.bindText(4, entity.contentId)
                val repeatPattern = entity.repeatPattern
                // A null pattern clears repeat_pattern to SQL NULL, which turns a repeating row
                // into a one-time row for getOneTime and getRepeating.
                if (repeatPattern == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindText(5, repeatPattern)
                }
                statement.bindLong(6, if (entity.requiresNetwork) 1L else 0L)
                statement.bindLong(7, if (entity.batteryConstraint) 1L else 0L)
                statement.bindText(8, converters.fromEventPriority(entity.priority))
                statement.bindText(9, entity.clientId)
                statement.bindText(10, entity.metadata)
                statement.bindLong(11, entity.createdAt)
                statement.bindLong(12, entity.scheduledAt)
                // Written as the enum name, matching the insert adapter, updateStatus and the
                // literal filters.
                statement.bindText(13, entity.status.name)
                // Position 14 selects the target row. It must bind the same id as position 1, or
                // the update would move the row's key.
                statement.bindText(14, entity.id)
            }
        }

    /**
     * Counts rows whose status text is PENDING, whatever their trigger time or type.
     */
    override suspend fun countPending(): Int {
        val sql = "SELECT COUNT(*) FROM scheduled_events WHERE status = 'PENDING'"
        // The flags ask for a read-only connection with no transaction, matching every other
        // SELECT in this class.
        return performSuspending(db, true, false) { connection ->
            val stmt = connection.prepare(sql)
            try {
                val result: Int
                // COUNT(*) always returns exactly one row, even on an empty table, so the 0 branch
                // only covers a statement that yields no row. toInt keeps the low 32 bits, so a
                // count above Int.MAX_VALUE would wrap.
                if (stmt.step()) {
                    result = stmt.getLong(0).toInt()
                } else {
                    result = 0
                }
                result
            } finally {
                // Closing in finally releases the prepared statement even when step or getLong
                // throws.
                stmt.close()
            }
        }
    }

    /**
     * Counts pending rows of one type. The argument is encoded with the same converter the
     * adapters use when storing type, so the text comparison can match.
     */
    override suspend fun countPendingByType(type: EventType): Int {
        val sql = "SELECT COUNT(*) FROM scheduled_events WHERE type = ? AND status = 'PENDING'"
        return performSuspending(db, true, false) { connection ->
            val stmt = connection.prepare(sql)
            try {
                // Only the type is bound; the PENDING filter is a literal in the SQL.
                stmt.bindText(1, converters.fromEventType(type))
                val result: Int
                if (stmt.step()) {
                    result = stmt.getLong(0).toInt()
                } else {
                    result = 0
                }
                result
            } finally {
                stmt.close()
            }
        }
    }

    /**
     * Counts a client's pending rows whose trigger_time falls in a window the caller supplies.
     * BETWEEN includes both ends: with startTime 1000 and endTime 2000, rows at 1000 and 2000
     * count but a row at 2001 does not. If startTime is greater than endTime, no row matches and
     * the result is 0.
     */
    override suspend fun countTodayByClient(clientId: String, startTime: Long, endTime: Long): Int {
        val sql = "SELECT COUNT(*) FROM scheduled_events WHERE client_id = ? AND trigger_time BETWEEN ? AND ? AND status = 'PENDING'"
        return performSuspending(db, true, false) { connection ->
            val stmt = connection.prepare(sql)
            try {
                // Bound in placeholder order: client, then the lower bound, then the upper bound.
                stmt.bindText(1, clientId)
                stmt.bindLong(2, startTime)
                stmt.bindLong(3, endTime)
                val result: Int
                if (stmt.step()) {
                    result = stmt.getLong(0).toInt()
                } else {
                    result = 0
                }
                result
            } finally {
                stmt.close()
            }
        }
    }

    /**
     * Removes every row regardless of status, inside a write transaction. Unlike the other deletes
     * it returns no row count.
     */
    override suspend fun deleteAll() {
        val sql = "DELETE FROM scheduled_events"
        performSuspending(db, false, true) { connection ->
            val stmt = connection.prepare(sql)
            try {
                // A single step runs the DELETE to completion; there is no result row to read.
                stmt.step()
            } finally {
                stmt.close()
            }
        }
    }

    /**
     * Deletes all rows for one client and returns how many were removed.
     */
    override suspend fun deleteByClient(clientId: String): Int {
        val sql = "DELETE FROM scheduled_events WHERE client_id = ?"
        return performSuspending(db, false, true) { connection ->
            val stmt = connection.prepare(sql)
            try {
                stmt.bindText(1, clientId)
                stmt.step()
                // Read on the same connection right after step, so it reports the rows changed by
                // this DELETE. It is 0 when no row has that client.
                getTotalChangedRows(connection)
            } finally {
                stmt.close()
            }
        }
    }

    /**
     * Deletes by id and returns the changed-row count from the same connection, which is 0 when no
     * row has that id.
     */
    override suspend fun deleteById(id: String): Int {
        val sql = "DELETE FROM scheduled_events WHERE id = ?"
        return performSuspending(db, false, true) { connection ->
            val stmt = connection.prepare(sql)
            try {
                stmt.bindText(1, id)
                stmt.step()
                getTotalChangedRows(connection)
            } finally {
                stmt.close()
            }
        }
    }

    /**
     * Deletes every row in one status, of any type or time. The status is bound as its enum name,
     * the same text every write stores.
     */
    override suspend fun deleteByStatus(status: EventStatus): Int {
        val sql = "DELETE FROM scheduled_events WHERE status = ?"
        return performSuspending(db, false, true) { connection ->
            val stmt = connection.prepare(sql)
            try {
                // Uses name, not the converter, to match how status is written.
                stmt.bindText(1, status.name)
                stmt.step()
                getTotalChangedRows(connection)
            } finally {
                stmt.close()
            }
        }
    }

    /**
     * Deletes every row of one type, in any status, and returns the number removed.
     */
    override suspend fun deleteByType(type: EventType): Int {
        val sql = "DELETE FROM scheduled_events WHERE type = ?"
        return performSuspending(db, false, true) { connection ->
            val stmt = connection.prepare(sql)
            try {
                // Encoded with the converter so it matches the stored type text.
                stmt.bindText(1, converters.fromEventType(type))
                stmt.step()
                getTotalChangedRows(connection)
            } finally {
                stmt.close()
            }
        }
    }

    /**
     * Removes COMPLETED rows strictly older than the cutoff. With before = 5000, a completed row
     * at 4999 is deleted, and rows at 5000 or rows in any other status are kept.
     */
    override suspend fun deleteOldCompleted(before: Long): Int {
        val sql = "DELETE FROM scheduled_events WHERE status = 'COMPLETED' AND trigger_time < ?"
        return performSuspending(db, false, true) { connection ->
            val stmt = connection.prepare(sql)
            try {
                // The only bound value; the COMPLETED filter is a literal in the SQL.
                stmt.bindLong(1, before)
                stmt.step()
                getTotalChangedRows(connection)
            } finally {
                stmt.close()
            }
        }
    }

    /**
     * Returns every row, earliest trigger_time first. Rows with equal trigger times have no
     * defined order between them. An empty table gives an empty list.
     */
    override suspend fun getAll(): List<ScheduledEventEntity> {
        val sql = "SELECT * FROM scheduled_events ORDER BY trigger_time ASC"
        return performSuspending(db, true, false) { connection ->
            val stmt = connection.prepare(sql)
            try {
                // Columns are looked up by name because SELECT * does not fix an order in this
                // code. Lookups run once before stepping, and a missing column throws before any
                // row is read.
                val idIndex = getColumnIndexOrThrow(stmt, "id")
                val typeIndex = getColumnIndexOrThrow(stmt, "type")
                val triggerTimeIndex = getColumnIndexOrThrow(stmt, "trigger_time")
                val contentIdIndex = getColumnIndexOrThrow(stmt, "content_id")
                val repeatPatternIndex = getColumnIndexOrThrow(stmt, "repeat_pattern")
                val requiresNetworkIndex = getColumnIndexOrThrow(stmt, "requires_network")
                val batteryConstraintIndex = getColumnIndexOrThrow(stmt, "battery_constraint")
                val priorityIndex = getColumnIndexOrThrow(stmt, "priority")
                val clientIdIndex = getColumnIndexOrThrow(stmt, "client_id")
                val metadataIndex = getColumnIndexOrThrow(stmt, "metadata")
                val createdAtIndex = getColumnIndexOrThrow(stmt, "created_at")
                val scheduledAtIndex = getColumnIndexOrThrow(stmt, "scheduled_at")
                val statusIndex = getColumnIndexOrThrow(stmt, "status")
                // Starts empty, so a query that matches nothing returns an empty list rather than
                // null.
                val result = ArrayList<ScheduledEventEntity>()
                // step returns true for each row and false after the last one, which ends the
                // loop.
                while (stmt.step()) {
                    val id = stmt.getText(idIndex)
                    // Type text is decoded by the converter; how it handles unknown text is up to
                    // Converters.
                    val type: EventType = converters.toEventType(stmt.getText(typeIndex))
                    val triggerTime = stmt.getLong(triggerTimeIndex)
                    val contentId = stmt.getText(contentIdIndex)
                    // repeat_pattern is the only column checked for NULL before reading, because
                    // the entity keeps it as a nullable String. The other text columns are read
                    // directly.
                    val repeatPattern: String? = if (stmt.isNull(repeatPatternIndex)) null else stmt.getText(repeatPatternIndex)
                    // Any nonzero stored value becomes true: a stored 1 reads as true and a stored
                    // 0 as false.
                    val requiresNetwork = stmt.getLong(requiresNetworkIndex).toInt() != 0
                    val batteryConstraint = stmt.getLong(batteryConstraintIndex).toInt() != 0
                    val priority: EventPriority = converters.toEventPriority(stmt.getText(priorityIndex))
                    val clientId = stmt.getText(clientIdIndex)
                    val metadata = stmt.getText(metadataIndex)
                    val createdAt = stmt.getLong(createdAtIndex)
                    val scheduledAt = stmt.getLong(scheduledAtIndex)
                    // Status is decoded through the converter, even though writes store the enum
                    // name.
                    val status: EventStatus = converters.toEventStatus(stmt.getText(statusIndex))
                    // Arguments are positional and follow the entity constructor's order, so a
                    // change to that constructor must be mirrored in every reader here.
                    result.add(ScheduledEventEntity(id, type, triggerTime, contentId, repeatPattern, requiresNetwork, batteryConstraint, priority, clientId, metadata, createdAt, scheduledAt, status))
                }
                result
            } finally {
                stmt.close()
            }
        }
    }

    /**
     * Returns rows in status PENDING or RUNNING, earliest trigger first. COMPLETED and any other
     * status are excluded.
     */
    override suspend fun getAllActive(): List<ScheduledEventEntity> {
        // The IN list uses literal status text, so it matches only rows stored with these exact
        // names.
        val sql = "SELECT * FROM scheduled_events WHERE status IN ('PENDING', 'RUNNING') ORDER BY trigger_time ASC"
        return performSuspending(db, true, false) { connection ->
            val stmt = connection.prepare(sql)
            try {
                val idIndex = getColumnIndexOrThrow(stmt, "id")
                val typeIndex = getColumnIndexOrThrow(stmt, "type")
                val triggerTimeIndex = getColumnIndexOrThrow(stmt, "trigger_time")
                val contentIdIndex = getColumnIndexOrThrow(stmt, "content_id")
                val repeatPatternIndex = getColumnIndexOrThrow(stmt, "repeat_pattern")
                val requiresNetworkIndex = getColumnIndexOrThrow(stmt, "requires_network")
                val batteryConstraintIndex = getColumnIndexOrThrow(stmt, "battery_constraint")
                val priorityIndex = getColumnIndexOrThrow(stmt, "priority")
                val clientIdIndex = getColumnIndexOrThrow(stmt, "client_id")
                val metadataIndex = getColumnIndexOrThrow(stmt, "metadata")
                val createdAtIndex = getColumnIndexOrThrow(stmt, "created_at")
                val scheduledAtIndex = getColumnIndexOrThrow(stmt, "scheduled_at")
                val statusIndex = getColumnIndexOrThrow(stmt, "status")
                val result = ArrayList<ScheduledEventEntity>()
                while (stmt.step()) {
                    val id = stmt.getText(idIndex)
                    val type: EventType = converters.toEventType(stmt.getText(typeIndex))
                    val triggerTime = stmt.getLong(triggerTimeIndex)
                    val contentId = stmt.getText(contentIdIndex)
                    val repeatPattern: String? = if (stmt.isNull(repeatPatternIndex)) null else stmt.getText(repeatPatternIndex)
                    val requiresNetwork = stmt.getLong(requiresNetworkIndex).toInt() != 0
                    val batteryConstraint = stmt.getLong(batteryConstraintIndex).toInt() != 0
                    val priority: EventPriority = converters.toEventPriority(stmt.getText(priorityIndex))
                    val clientId = stmt.getText(clientIdIndex)
                    val metadata = stmt.getText(metadataIndex)
                    val createdAt = stmt.getLong(createdAtIndex)
                    val scheduledAt = stmt.getLong(scheduledAtIndex)
                    val status: EventStatus = converters.toEventStatus(stmt.getText(statusIndex))
                    result.add(ScheduledEventEntity(id, type, triggerTime, contentId, repeatPattern, requiresNetwork, batteryConstraint, priority, clientId, metadata, createdAt, scheduledAt, status))
                }
                result
            } finally {
                stmt.close()
            }
        }
    }

    /**
     * Returns all of a client's rows in any status. The SQL has no ORDER BY, so the order of the
     * list is whatever SQLite produces.
     */
    override suspend fun getByClient(clientId: String): List<ScheduledEventEntity> {
        val sql = "SELECT * FROM scheduled_events WHERE client_id = ?"
        return performSuspending(db, true, false) { connection ->
            val stmt = connection.prepare(sql)
            try {
                // Bound before the column lookups; the index lookups read result metadata and do
                // not depend on the binding.
                stmt.bindText(1, clientId)
                val idIndex = getColumnIndexOrThrow(stmt, "id")
                val typeIndex = getColumnIndexOrThrow(stmt, "type")
                val triggerTimeIndex = getColumnIndexOrThrow(stmt, "trigger_time")
                val contentIdIndex = getColumnIndexOrThrow(stmt, "content_id")
                val repeatPatternIndex = getColumnIndexOrThrow(stmt, "repeat_pattern")
                val requiresNetworkIndex = getColumnIndexOrThrow(stmt, "requires_network")
                val batteryConstraintIndex = getColumnIndexOrThrow(stmt, "battery_constraint")
                val priorityIndex = getColumnIndexOrThrow(stmt, "priority")
                val clientIdIndex = getColumnIndexOrThrow(stmt, "client_id")
                val metadataIndex = getColumnIndexOrThrow(stmt, "metadata")
                val createdAtIndex = getColumnIndexOrThrow(stmt, "created_at")
                val scheduledAtIndex = getColumnIndexOrThrow(stmt, "scheduled_at")
                val statusIndex = getColumnIndexOrThrow(stmt, "status")
                val result = ArrayList<ScheduledEventEntity>()
                while (stmt.step()) {
                    val id = stmt.getText(idIndex)
                    val type: EventType = converters.toEventType(stmt.getText(typeIndex))
                    val triggerTime = stmt.getLong(triggerTimeIndex)
                    val contentId = stmt.getText(contentIdIndex)
                    val repeatPattern: String? = if (stmt.isNull(repeatPatternIndex)) null else stmt.getText(repeatPatternIndex)
                    val requiresNetwork = stmt.getLong(requiresNetworkIndex).toInt() != 0
                    val batteryConstraint = stmt.getLong(batteryConstraintIndex).toInt() != 0
                    val priority: EventPriority = converters.toEventPriority(stmt.getText(priorityIndex))
                    // Kept separate from the clientId parameter. By the WHERE clause it equals
                    // that parameter on every row returned.
                    val rowClientId = stmt.getText(clientIdIndex)
                    val metadata = stmt.getText(metadataIndex)
                    val createdAt = stmt.getLong(createdAtIndex)
                    val scheduledAt = stmt.getLong(scheduledAtIndex)
                    val status: EventStatus = converters.toEventStatus(stmt.getText(statusIndex))
                    result.add(ScheduledEventEntity(id, type, triggerTime, contentId, repeatPattern, requiresNetwork, batteryConstraint, priority, rowClientId, metadata, createdAt, scheduledAt, status))
                }
                result
            } finally {
                stmt.close()
            }
        }
    }

    /**
     * Looks up one row by id and returns null when none exists. Only the first row is read, so if
     * several rows matched, the rest would be ignored.
     */
    override suspend fun getById(id: String): ScheduledEventEntity? {
        val sql = "SELECT * FROM scheduled_events WHERE id = ?"
        return performSuspending(db, true, false) { connection ->
            val stmt = connection.prepare(sql)
            try {
                stmt.bindText(1, id)
                val idIndex = getColumnIndexOrThrow(stmt, "id")
                val typeIndex = getColumnIndexOrThrow(stmt, "type")
                val triggerTimeIndex = getColumnIndexOrThrow(stmt, "trigger_time")
                val contentIdIndex = getColumnIndexOrThrow(stmt, "content_id")
                val repeatPatternIndex = getColumnIndexOrThrow(stmt, "repeat_pattern")
                val requiresNetworkIndex = getColumnIndexOrThrow(stmt, "requires_network")
                val batteryConstraintIndex = getColumnIndexOrThrow(stmt, "battery_constraint")
                val priorityIndex = getColumnIndexOrThrow(stmt, "priority")
                val clientIdIndex = getColumnIndexOrThrow(stmt, "client_id")
                val metadataIndex = getColumnIndexOrThrow(stmt, "metadata")
                val createdAtIndex = getColumnIndexOrThrow(stmt, "created_at")
                val scheduledAtIndex = getColumnIndexOrThrow(stmt, "scheduled_at")
                val statusIndex = getColumnIndexOrThrow(stmt, "status")
                // Set on both branches below, so it is definitely assigned before it is returned.
                val result: ScheduledEventEntity?
                if (stmt.step()) {
                    val rowId = stmt.getText(idIndex)
                    val type: EventType = converters.toEventType(stmt.getText(typeIndex))
                    val triggerTime = stmt.getLong(triggerTimeIndex)
                    val contentId = stmt.getText(contentIdIndex)
                    val repeatPattern: String? = if (stmt.isNull(repeatPatternIndex)) null else stmt.getText(repeatPatternIndex)
                    val requiresNetwork = stmt.getLong(requiresNetworkIndex).toInt() != 0
                    val batteryConstraint = stmt.getLong(batteryConstraintIndex).toInt() != 0
                    val priority: EventPriority = converters.toEventPriority(stmt.getText(priorityIndex))
                    val clientId = stmt.getText(clientIdIndex)
                    val metadata = stmt.getText(metadataIndex)
                    val createdAt = stmt.getLong(createdAtIndex)
                    val scheduledAt = stmt.getLong(scheduledAtIndex)
                    val status: EventStatus = converters.toEventStatus(stmt.getText(statusIndex))
                    result = ScheduledEventEntity(rowId, type, triggerTime, contentId, repeatPattern, requiresNetwork, batteryConstraint, priority, clientId, metadata, createdAt, scheduledAt, status)
                } else {
                    // No row for this id.
                    result = null
                }
                result
            } finally {
                stmt.close()
            }
        }
    }

    /**
     * Returns rows in one status, earliest trigger first. The argument is bound as its enum name,
     * the same text every write stores.
     */
    override suspend fun getByStatus(status: EventStatus): List<ScheduledEventEntity> {
        val sql = "SELECT * FROM scheduled_events WHERE status = ? ORDER BY trigger_time ASC"
        return performSuspending(db, true, false) { connection ->
            val stmt = connection.prepare(sql)
            try {
                stmt.bindText(1, status.name)
                val idIndex = getColumnIndexOrThrow(stmt, "id")
                val typeIndex = getColumnIndexOrThrow(stmt, "type")
                val triggerTimeIndex = getColumnIndexOrThrow(stmt, "trigger_time")
                val contentIdIndex = getColumnIndexOrThrow(stmt, "content_id")
                val repeatPatternIndex = getColumnIndexOrThrow(stmt, "repeat_pattern")
                val requiresNetworkIndex = getColumnIndexOrThrow(stmt, "requires_network")
                val batteryConstraintIndex = getColumnIndexOrThrow(stmt, "battery_constraint")
                val priorityIndex = getColumnIndexOrThrow(stmt, "priority")
                val clientIdIndex = getColumnIndexOrThrow(stmt, "client_id")
                val metadataIndex = getColumnIndexOrThrow(stmt, "metadata")
                val createdAtIndex = getColumnIndexOrThrow(stmt, "created_at")
                val scheduledAtIndex = getColumnIndexOrThrow(stmt, "scheduled_at")
                val statusIndex = getColumnIndexOrThrow(stmt, "status")
                val result = ArrayList<ScheduledEventEntity>()
                while (stmt.step()) {
                    val id = stmt.getText(idIndex)
                    val type: EventType = converters.toEventType(stmt.getText(typeIndex))
                    val triggerTime = stmt.getLong(triggerTimeIndex)
                    val contentId = stmt.getText(contentIdIndex)
                    val repeatPattern: String? = if (stmt.isNull(repeatPatternIndex)) null else stmt.getText(repeatPatternIndex)
                    val requiresNetwork = stmt.getLong(requiresNetworkIndex).toInt() != 0
                    val batteryConstraint = stmt.getLong(batteryConstraintIndex).toInt() != 0
                    val priority: EventPriority = converters.toEventPriority(stmt.getText(priorityIndex))
                    val clientId = stmt.getText(clientIdIndex)
                    val metadata = stmt.getText(metadataIndex)
                    val createdAt = stmt.getLong(createdAtIndex)
                    val scheduledAt = stmt.getLong(scheduledAtIndex)
                    // Named apart from the status parameter; the WHERE clause makes it equal to
                    // that status on every row.
                    val rowStatus: EventStatus = converters.toEventStatus(stmt.getText(statusIndex))
                    result.add(ScheduledEventEntity(id, type, triggerTime, contentId, repeatPattern, requiresNetwork, batteryConstraint, priority, clientId, metadata, createdAt, scheduledAt, rowStatus))
                }
                result
            } finally {
                stmt.close()
            }
        }
    }

    /**
     * Returns only PENDING rows of the given type, earliest trigger first. Rows of that type in
     * any other status are not included.
     */
    override suspend fun getByType(type: EventType): List<ScheduledEventEntity> {
        val sql = "SELECT * FROM scheduled_events WHERE type = ? AND status = 'PENDING' ORDER BY trigger_time ASC"
        return performSuspending(db, true, false) { connection ->
            val stmt = connection.prepare(sql)
            try {
                // Encoded with the same converter that stores type, so equal types compare equal
                // as text.
                stmt.bindText(1, converters.fromEventType(type))
                val idIndex = getColumnIndexOrThrow(stmt, "id")
                val typeIndex = getColumnIndexOrThrow(stmt, "type")
                val triggerTimeIndex = getColumnIndexOrThrow(stmt, "trigger_time")
                val contentIdIndex = getColumnIndexOrThrow(stmt, "content_id")
                val repeatPatternIndex = getColumnIndexOrThrow(stmt, "repeat_pattern")
                val requiresNetworkIndex = getColumnIndexOrThrow(stmt, "requires_network")
                val batteryConstraintIndex = getColumnIndexOrThrow(stmt, "battery_constraint")
                val priorityIndex = getColumnIndexOrThrow(stmt, "priority")
                val clientIdIndex = getColumnIndexOrThrow(stmt, "client_id")
                val metadataIndex = getColumnIndexOrThrow(stmt, "metadata")
                val createdAtIndex = getColumnIndexOrThrow(stmt, "created_at")
                val scheduledAtIndex = getColumnIndexOrThrow(stmt, "scheduled_at")
                val statusIndex = getColumnIndexOrThrow(stmt, "status")
                val result = ArrayList<ScheduledEventEntity>()
                while (stmt.step()) {
                    val id = stmt.getText(idIndex)
                    // Named apart from the type parameter; it decodes to the requested type on
                    // each row.
                    val rowType: EventType = converters.toEventType(stmt.getText(typeIndex))
                    val triggerTime = stmt.getLong(triggerTimeIndex)
                    val contentId = stmt.getText(contentIdIndex)
                    val repeatPattern: String? = if (stmt.isNull(repeatPatternIndex)) null else stmt.getText(repeatPatternIndex)
                    val requiresNetwork = stmt.getLong(requiresNetworkIndex).toInt() != 0
                    val batteryConstraint = stmt.getLong(batteryConstraintIndex).toInt() != 0
                    val priority: EventPriority = converters.toEventPriority(stmt.getText(priorityIndex))
                    val clientId = stmt.getText(clientIdIndex)
                    val metadata = stmt.getText(metadataIndex)
                    val createdAt = stmt.getLong(createdAtIndex)
                    val scheduledAt = stmt.getLong(scheduledAtIndex)
                    val status: EventStatus = converters.toEventStatus(stmt.getText(statusIndex))
                    result.add(ScheduledEventEntity(id, rowType, triggerTime, contentId, repeatPattern, requiresNetwork, batteryConstraint, priority, clientId, metadata, createdAt, scheduledAt, status))
                }
                result
            } finally {
                stmt.close()
            }
        }
    }

    /**
     * Returns rows in any status whose trigger_time lies in the inclusive range. For example, 1000
     * to 2000 includes both endpoints. A reversed range returns an empty list.
     */
    override suspend fun getInTimeRange(startTime: Long, endTime: Long): List<ScheduledEventEntity> {
        val sql = "SELECT * FROM scheduled_events WHERE trigger_time BETWEEN ? AND ? ORDER BY trigger_time ASC"
        return performSuspending(db, true, false) { connection ->
            val stmt = connection.prepare(sql)
            try {
                // First placeholder is the lower bound and second is the upper bound; swapping
                // them empties the result.
                stmt.bindLong(1, startTime)
                stmt.bindLong(2, endTime)
                val idIndex = getColumnIndexOrThrow(stmt, "id")
                val typeIndex = getColumnIndexOrThrow(stmt, "type")
                val triggerTimeIndex = getColumnIndexOrThrow(stmt, "trigger_time")
                val contentIdIndex = getColumnIndexOrThrow(stmt, "content_id")
                val repeatPatternIndex = getColumnIndexOrThrow(stmt, "repeat_pattern")
                val requiresNetworkIndex = getColumnIndexOrThrow(stmt, "requires_network")
                val batteryConstraintIndex = getColumnIndexOrThrow(stmt, "battery_constraint")
                val priorityIndex = getColumnIndexOrThrow(stmt, "priority")
                val clientIdIndex = getColumnIndexOrThrow(stmt, "client_id")
                val metadataIndex = getColumnIndexOrThrow(stmt, "metadata")
                val createdAtIndex = getColumnIndexOrThrow(stmt, "created_at")
                val scheduledAtIndex = getColumnIndexOrThrow(stmt, "scheduled_at")
                val statusIndex = getColumnIndexOrThrow(stmt, "status")
                val result = ArrayList<ScheduledEventEntity>()
                while (stmt.step()) {
                    val id = stmt.getText(idIndex)
                    val type: EventType = converters.toEventType(stmt.getText(typeIndex))
                    val triggerTime = stmt.getLong(triggerTimeIndex)
                    val contentId = stmt.getText(contentIdIndex)
                    val repeatPattern: String? = if (stmt.isNull(repeatPatternIndex)) null else stmt.getText(repeatPatternIndex)
                    val requiresNetwork = stmt.getLong(requiresNetworkIndex).toInt() != 0
                    val batteryConstraint = stmt.getLong(batteryConstraintIndex).toInt() != 0
                    val priority: EventPriority = converters.toEventPriority(stmt.getText(priorityIndex))
                    val clientId = stmt.getText(clientIdIndex)
                    val metadata = stmt.getText(metadataIndex)
                    val createdAt = stmt.getLong(createdAtIndex)
                    val scheduledAt = stmt.getLong(scheduledAtIndex)
                    val status: EventStatus = converters.toEventStatus(stmt.getText(statusIndex))
                    result.add(ScheduledEventEntity(id, type, triggerTime, contentId, repeatPattern, requiresNetwork, batteryConstraint, priority, clientId, metadata, createdAt, scheduledAt, status))
                }
                result
            } finally {
                stmt.close()
            }
        }
    }

    /**
     * Returns pending rows whose trigger_time is strictly before the cutoff, earliest first. With
     * before = 5000, a pending row at 4999 is returned and one at 5000 is not. Non-pending rows
     * are never returned, however old they are.
     */
    override suspend fun getMissed(before: Long): List<ScheduledEventEntity> {
        val sql = "SELECT * FROM scheduled_events WHERE trigger_time < ? AND status = 'PENDING' ORDER BY trigger_time ASC"
        return performSuspending(db, true, false) { connection ->
            val stmt = connection.prepare(sql)
            try {
                // Only the cutoff is bound; PENDING is a literal in the SQL.
                stmt.bindLong(1, before)
                val idIndex = getColumnIndexOrThrow(stmt, "id")
                val typeIndex = getColumnIndexOrThrow(stmt, "type")
                val triggerTimeIndex = getColumnIndexOrThrow(stmt, "trigger_time")
                val contentIdIndex = getColumnIndexOrThrow(stmt, "content_id")
                val repeatPatternIndex = getColumnIndexOrThrow(stmt, "repeat_pattern")
                val requiresNetworkIndex = getColumnIndexOrThrow(stmt, "requires_network")
                val batteryConstraintIndex = getColumnIndexOrThrow(stmt, "battery_constraint")
                val priorityIndex = getColumnIndexOrThrow(stmt, "priority")
                val clientIdIndex = getColumnIndexOrThrow(stmt, "client_id")
                val metadataIndex = getColumnIndexOrThrow(stmt, "metadata")
                val createdAtIndex = getColumnIndexOrThrow(stmt, "created_at")
                val scheduledAtIndex = getColumnIndexOrThrow(stmt, "scheduled_at")
                val statusIndex = getColumnIndexOrThrow(stmt, "status")
                val result = ArrayList<ScheduledEventEntity>()
                while (stmt.step()) {
                    val id = stmt.getText(idIndex)
                    val type: EventType = converters.toEventType(stmt.getText(typeIndex))
                    val triggerTime = stmt.getLong(triggerTimeIndex)
                    val contentId = stmt.getText(contentIdIndex)
                    val repeatPattern: String? = if (stmt.isNull(repeatPatternIndex)) null else stmt.getText(repeatPatternIndex)
                    val requiresNetwork = stmt.getLong(requiresNetworkIndex).toInt() != 0
                    val batteryConstraint = stmt.getLong(batteryConstraintIndex).toInt() != 0
                    val priority: EventPriority = converters.toEventPriority(stmt.getText(priorityIndex))
                    val clientId = stmt.getText(clientIdIndex)
                    val metadata = stmt.getText(metadataIndex)
                    val createdAt = stmt.getLong(createdAtIndex)
                    val scheduledAt = stmt.getLong(scheduledAtIndex)
                    val status: EventStatus = converters.toEventStatus(stmt.getText(statusIndex))
                    result.add(ScheduledEventEntity(id, type, triggerTime, contentId, repeatPattern, requiresNetwork, batteryConstraint, priority, clientId, metadata, createdAt, scheduledAt, status))
                }
                result
            } finally {
                stmt.close()
            }
        }
    }

    /**
     * Returns the single earliest pending row of a type that triggers strictly after the given
     * time, or null when there is none. The line breaks and indentation inside the SQL are
     * whitespace to SQLite.
     */
    override suspend fun getNextByType(after: Long, type: EventType): ScheduledEventEntity? {
        val sql = "\n        SELECT * FROM scheduled_events \n        WHERE trigger_time > ? AND status = 'PENDING' AND type = ? \n        ORDER BY trigger_time ASC \n        LIMIT 1\n    "
        return performSuspending(db, true, false) { connection ->
            val stmt = connection.prepare(sql)
            try {
                // Bound in placeholder order: the time comes first in the WHERE clause, then the
                // type.
                stmt.bindLong(1, after)
                stmt.bindText(2, converters.fromEventType(type))
                val idIndex = getColumnIndexOrThrow(stmt, "id")
                val typeIndex = getColumnIndexOrThrow(stmt, "type")
                val triggerTimeIndex = getColumnIndexOrThrow(stmt, "trigger_time")
                val contentIdIndex = getColumnIndexOrThrow(stmt, "content_id")
                val repeatPatternIndex = getColumnIndexOrThrow(stmt, "repeat_pattern")
                val requiresNetworkIndex = getColumnIndexOrThrow(stmt, "requires_network")
                val batteryConstraintIndex = getColumnIndexOrThrow(stmt, "battery_constraint")
                val priorityIndex = getColumnIndexOrThrow(stmt, "priority")
                val clientIdIndex = getColumnIndexOrThrow(stmt, "client_id")
                val metadataIndex = getColumnIndexOrThrow(stmt, "metadata")
                val createdAtIndex = getColumnIndexOrThrow(stmt, "created_at")
                val scheduledAtIndex = getColumnIndexOrThrow(stmt, "scheduled_at")
                val statusIndex = getColumnIndexOrThrow(stmt, "status")
                // Null unless the first step finds a row; LIMIT 1 means at most one row can come
                // back.
                val result: ScheduledEventEntity?
                if (stmt.step()) {
                    val id = stmt.getText(idIndex)
                    val rowType: EventType = converters.toEventType(stmt.getText(typeIndex))
                    val triggerTime = stmt.getLong(triggerTimeIndex)
                    val contentId = stmt.getText(contentIdIndex)
                    val repeatPattern: String? = if (stmt.isNull(repeatPatternIndex)) null else stmt.getText(repeatPatternIndex)
                    val requiresNetwork = stmt.getLong(requiresNetworkIndex).toInt() != 0
                    val batteryConstraint = stmt.getLong(batteryConstraintIndex).toInt() != 0
                    val priority: EventPriority = converters.toEventPriority(stmt.getText(priorityIndex))
                    val clientId = stmt.getText(clientIdIndex)
                    val metadata = stmt.getText(metadataIndex)
                    val createdAt = stmt.getLong(createdAtIndex)
                    val scheduledAt = stmt.getLong(scheduledAtIndex)
                    val status: EventStatus = converters.toEventStatus(stmt.getText(statusIndex))
                    // Built from the only row LIMIT 1 allows.
                    result = ScheduledEventEntity(id, rowType, triggerTime, contentId, repeatPattern, requiresNetwork, batteryConstraint, priority, clientId, metadata, createdAt, scheduledAt, status)
                } else {
                    result = null
                }
                result
            } finally {
                stmt.close()
            }
        }
    }

    /**
     * Returns up to limit pending rows triggering strictly after the given time, earliest first.
     * With limit 3 and five qualifying rows, only the three earliest come back. A limit of 0 gives
     * an empty list, and in SQLite a negative LIMIT means no limit.
     */
    override suspend fun getNextN(after: Long, limit: Int): List<ScheduledEventEntity> {
        val sql = "SELECT * FROM scheduled_events WHERE status = 'PENDING' AND trigger_time > ? ORDER BY trigger_time ASC LIMIT ?"
        return performSuspending(db, true, false) { connection ->
            val stmt = connection.prepare(sql)
            try {
                stmt.bindLong(1, after)
                // LIMIT is bound as a parameter, so the Int is widened to a Long.
                stmt.bindLong(2, limit.toLong())
                val idIndex = getColumnIndexOrThrow(stmt, "id")
                val typeIndex = getColumnIndexOrThrow(stmt, "type")
                val triggerTimeIndex = getColumnIndexOrThrow(stmt, "trigger_time")
                val contentIdIndex = getColumnIndexOrThrow(stmt, "content_id")
                val repeatPatternIndex = getColumnIndexOrThrow(stmt, "repeat_pattern")
                val requiresNetworkIndex = getColumnIndexOrThrow(stmt, "requires_network")
                val batteryConstraintIndex = getColumnIndexOrThrow(stmt, "battery_constraint")
                val priorityIndex = getColumnIndexOrThrow(stmt, "priority")
                val clientIdIndex = getColumnIndexOrThrow(stmt, "client_id")
                val metadataIndex = getColumnIndexOrThrow(stmt, "metadata")
                val createdAtIndex = getColumnIndexOrThrow(stmt, "created_at")
                val scheduledAtIndex = getColumnIndexOrThrow(stmt, "scheduled_at")
                val statusIndex = getColumnIndexOrThrow(stmt, "status")
                val result = ArrayList<ScheduledEventEntity>()
                while (stmt.step()) {
                    val id = stmt.getText(idIndex)
                    val type: EventType = converters.toEventType(stmt.getText(typeIndex))
                    val triggerTime = stmt.getLong(triggerTimeIndex)
                    val contentId = stmt.getText(contentIdIndex)
                    val repeatPattern: String? = if (stmt.isNull(repeatPatternIndex)) null else stmt.getText(repeatPatternIndex)
                    val requiresNetwork = stmt.getLong(requiresNetworkIndex).toInt() != 0
                    val batteryConstraint = stmt.getLong(batteryConstraintIndex).toInt() != 0
                    val priority: EventPriority = converters.toEventPriority(stmt.getText(priorityIndex))
                    val clientId = stmt.getText(clientIdIndex)
                    val metadata = stmt.getText(metadataIndex)
                    val createdAt = stmt.getLong(createdAtIndex)
                    val scheduledAt = stmt.getLong(scheduledAtIndex)
                    val status: EventStatus = converters.toEventStatus(stmt.getText(statusIndex))
                    result.add(ScheduledEventEntity(id, type, triggerTime, contentId, repeatPattern, requiresNetwork, batteryConstraint, priority, clientId, metadata, createdAt, scheduledAt, status))
                }
                result
            } finally {
                stmt.close()
            }
        }
    }

    /**
     * Returns rows with no repeat pattern, in any status, earliest first. The test has to be IS
     * NULL, because a comparison with NULL using = is never true in SQL.
     */
    override suspend fun getOneTime(): List<ScheduledEventEntity> {
        // A NULL repeat_pattern comes from an entity whose repeatPattern was null when bound by
        // either adapter.
        val sql = "SELECT * FROM scheduled_events WHERE repeat_pattern IS NULL ORDER BY trigger_time ASC"
        return performSuspending(db, true, false) { connection ->
            val stmt = connection.prepare(sql)
            try {
                val idIndex = getColumnIndexOrThrow(stmt, "id")
                val typeIndex = getColumnIndexOrThrow(stmt, "type")
                val triggerTimeIndex = getColumnIndexOrThrow(stmt, "trigger_time")
                val contentIdIndex = getColumnIndexOrThrow(stmt, "content_id")
                val repeatPatternIndex = getColumnIndexOrThrow(stmt, "repeat_pattern")
                val requiresNetworkIndex = getColumnIndexOrThrow(stmt, "requires_network")
                val batteryConstraintIndex = getColumnIndexOrThrow(stmt, "battery_constraint")
                val priorityIndex = getColumnIndexOrThrow(stmt, "priority")
                val clientIdIndex = getColumnIndexOrThrow(stmt, "client_id")
                val metadataIndex = getColumnIndexOrThrow(stmt, "metadata")
                val createdAtIndex = getColumnIndexOrThrow(stmt, "created_at")
                val scheduledAtIndex = getColumnIndexOrThrow(stmt, "scheduled_at")
                val statusIndex = getColumnIndexOrThrow(stmt, "status")
                val result = ArrayList<ScheduledEventEntity>()
                while (stmt.step()) {
                    val id = stmt.getText(idIndex)
                    val type: EventType = converters.toEventType(stmt.getText(typeIndex))
                    val triggerTime = stmt.getLong(triggerTimeIndex)
                    val contentId = stmt.getText(contentIdIndex)
                    val repeatPattern: String? = if (stmt.isNull(repeatPatternIndex)) null else stmt.getText(repeatPatternIndex)
                    val requiresNetwork = stmt.getLong(requiresNetworkIndex).toInt() != 0
                    val batteryConstraint = stmt.getLong(batteryConstraintIndex).toInt() != 0
                    val priority: EventPriority = converters.toEventPriority(stmt.getText(priorityIndex))
                    val clientId = stmt.getText(clientIdIndex)
                    val metadata = stmt.getText(metadataIndex)
                    val createdAt = stmt.getLong(createdAtIndex)
                    val scheduledAt = stmt.getLong(scheduledAtIndex)
                    val status: EventStatus = converters.toEventStatus(stmt.getText(statusIndex))
                    result.add(ScheduledEventEntity(id, type, triggerTime, contentId, repeatPattern, requiresNetwork, batteryConstraint, priority, clientId, metadata, createdAt, scheduledAt, status))
                }
                result
            } finally {
                stmt.close()
            }
        }
    }

    /**
     * Returns rows that have a repeat pattern, in any status, earliest first. Together with
     * getOneTime it covers every row exactly once.
     */
    override suspend fun getRepeating(): List<ScheduledEventEntity> {
        // IS NOT NULL also matches an empty-string pattern, because only SQL NULL counts as
        // one-time.
        val sql = "SELECT * FROM scheduled_events WHERE repeat_pattern IS NOT NULL ORDER BY trigger_time ASC"
        return performSuspending(db, true, false) { connection ->
            val stmt = connection.prepare(sql)
            try {
                val idIndex = getColumnIndexOrThrow(stmt, "id")
                val typeIndex = getColumnIndexOrThrow(stmt, "type")
                val triggerTimeIndex = getColumnIndexOrThrow(stmt, "trigger_time")
                val contentIdIndex = getColumnIndexOrThrow(stmt, "content_id")
                val repeatPatternIndex = getColumnIndexOrThrow(stmt, "repeat_pattern")
                val requiresNetworkIndex = getColumnIndexOrThrow(stmt, "requires_network")
                val batteryConstraintIndex = getColumnIndexOrThrow(stmt, "battery_constraint")
                val priorityIndex = getColumnIndexOrThrow(stmt, "priority")
                val clientIdIndex = getColumnIndexOrThrow(stmt, "client_id")
                val metadataIndex = getColumnIndexOrThrow(stmt, "metadata")
                val createdAtIndex = getColumnIndexOrThrow(stmt, "created_at")
                val scheduledAtIndex = getColumnIndexOrThrow(stmt, "scheduled_at")
                val statusIndex = getColumnIndexOrThrow(stmt, "status")
                val result = ArrayList<ScheduledEventEntity>()
                while (stmt.step()) {
                    val id = stmt.getText(idIndex)
                    val type: EventType = converters.toEventType(stmt.getText(typeIndex))
                    val triggerTime = stmt.getLong(triggerTimeIndex)
                    val contentId = stmt.getText(contentIdIndex)
                    val repeatPattern: String? = if (stmt.isNull(repeatPatternIndex)) null else stmt.getText(repeatPatternIndex)
                    val requiresNetwork = stmt.getLong(requiresNetworkIndex).toInt() != 0
                    val batteryConstraint = stmt.getLong(batteryConstraintIndex).toInt() != 0
                    val priority: EventPriority = converters.toEventPriority(stmt.getText(priorityIndex))
                    val clientId = stmt.getText(clientIdIndex)
                    val metadata = stmt.getText(metadataIndex)
                    val createdAt = stmt.getLong(createdAtIndex)
                    val scheduledAt = stmt.getLong(scheduledAtIndex)
                    val status: EventStatus = converters.toEventStatus(stmt.getText(statusIndex))
                    result.add(ScheduledEventEntity(id, type, triggerTime, contentId, repeatPattern, requiresNetwork, batteryConstraint, priority, clientId, metadata, createdAt, scheduledAt, status))
                }
                result
            } finally {
                stmt.close()
            }
        }
    }

    /**
     * Returns every pending row triggering strictly after the given time, earliest first. It
     * matches getNextN without the row cap, so a row exactly at after is excluded.
     */
    override suspend fun getUpcoming(after: Long): List<ScheduledEventEntity> {
        val sql = "SELECT * FROM scheduled_events WHERE status = 'PENDING' AND trigger_time > ? ORDER BY trigger_time ASC"
        return performSuspending(db, true, false) { connection ->
            val stmt = connection.prepare(sql)
            try {
                // The strict greater-than means the caller's current time is not treated as
                // upcoming.
                stmt.bindLong(1, after)
                val idIndex = getColumnIndexOrThrow(stmt, "id")
                val typeIndex = getColumnIndexOrThrow(stmt, "type")
                val triggerTimeIndex = getColumnIndexOrThrow(stmt, "trigger_time")
                val contentIdIndex = getColumnIndexOrThrow(stmt, "content_id")
                val repeatPatternIndex = getColumnIndexOrThrow(stmt, "repeat_pattern")
                val requiresNetworkIndex = getColumnIndexOrThrow(stmt, "requires_network")
                val batteryConstraintIndex = getColumnIndexOrThrow(stmt, "battery_constraint")
                val priorityIndex = getColumnIndexOrThrow(stmt, "priority")
                val clientIdIndex = getColumnIndexOrThrow(stmt, "client_id")
                val metadataIndex = getColumnIndexOrThrow(stmt, "metadata")
                val createdAtIndex = getColumnIndexOrThrow(stmt, "created_at")
                val scheduledAtIndex = getColumnIndexOrThrow(stmt, "scheduled_at")
                val statusIndex = getColumnIndexOrThrow(stmt, "status")
                val result = ArrayList<ScheduledEventEntity>()
                while (stmt.step()) {
                    val id = stmt.getText(idIndex)
                    val type: EventType = converters.toEventType(stmt.getText(typeIndex))
                    val triggerTime = stmt.getLong(triggerTimeIndex)
                    val contentId = stmt.getText(contentIdIndex)
                    val repeatPattern: String? = if (stmt.isNull(repeatPatternIndex)) null else stmt.getText(repeatPatternIndex)
                    val requiresNetwork = stmt.getLong(requiresNetworkIndex).toInt() != 0
                    val batteryConstraint = stmt.getLong(batteryConstraintIndex).toInt() != 0
                    val priority: EventPriority = converters.toEventPriority(stmt.getText(priorityIndex))
                    val clientId = stmt.getText(clientIdIndex)
                    val metadata = stmt.getText(metadataIndex)
                    val createdAt = stmt.getLong(createdAtIndex)
                    val scheduledAt = stmt.getLong(scheduledAtIndex)
                    val status: EventStatus = converters.toEventStatus(stmt.getText(statusIndex))
                    result.add(ScheduledEventEntity(id, type, triggerTime, contentId, repeatPattern, requiresNetwork, batteryConstraint, priority, clientId, metadata, createdAt, scheduledAt, status))
                }
                result
            } finally {
                stmt.close()
            }
        }
    }

    /**
     * Returns all pending rows of one type triggering strictly after the given time, earliest
     * first. It is getNextByType without LIMIT 1, so its first element is the row getNextByType
     * would return.
     */
    override suspend fun getUpcomingByType(after: Long, type: EventType): List<ScheduledEventEntity> {
        val sql = "\n        SELECT * FROM scheduled_events \n        WHERE trigger_time > ? AND status = 'PENDING' AND type = ? \n        ORDER BY trigger_time ASC\n    "
        return performSuspending(db, true, false) { connection ->
            val stmt = connection.prepare(sql)
            try {
                stmt.bindLong(1, after)
                // The second placeholder is the converter's text for the type, which matches how
                // the adapters store it.
                stmt.bindText(2, converters.fromEventType(type))
                val idIndex = getColumnIndexOrThrow(stmt, "id")
                val typeIndex = getColumnIndexOrThrow(stmt, "type")
                val triggerTimeIndex = getColumnIndexOrThrow(stmt, "trigger_time")
                val contentIdIndex = getColumnIndexOrThrow(stmt, "content_id")
                val repeatPatternIndex = getColumnIndexOrThrow(stmt, "repeat_pattern")
                val requiresNetworkIndex = getColumnIndexOrThrow(stmt, "requires_network")
                val batteryConstraintIndex = getColumnIndexOrThrow(stmt, "battery_constraint")
                val priorityIndex = getColumnIndexOrThrow(stmt, "priority")
                val clientIdIndex = getColumnIndexOrThrow(stmt, "client_id")
                val metadataIndex = getColumnIndexOrThrow(stmt, "metadata")
                val createdAtIndex = getColumnIndexOrThrow(stmt, "created_at")
                val scheduledAtIndex = getColumnIndexOrThrow(stmt, "scheduled_at")
                val statusIndex = getColumnIndexOrThrow(stmt, "status")
                val result = ArrayList<ScheduledEventEntity>()
                while (stmt.step()) {
                    val id = stmt.getText(idIndex)
                    val rowType: EventType = converters.toEventType(stmt.getText(typeIndex))
                    val triggerTime = stmt.getLong(triggerTimeIndex)
                    val contentId = stmt.getText(contentIdIndex)
                    val repeatPattern: String? = if (stmt.isNull(repeatPatternIndex)) null else stmt.getText(repeatPatternIndex)
                    val requiresNetwork = stmt.getLong(requiresNetworkIndex).toInt() != 0
                    val batteryConstraint = stmt.getLong(batteryConstraintIndex).toInt() != 0
                    val priority: EventPriority = converters.toEventPriority(stmt.getText(priorityIndex))
                    val clientId = stmt.getText(clientIdIndex)
                    val metadata = stmt.getText(metadataIndex)
                    val createdAt = stmt.getLong(createdAtIndex)
                    val scheduledAt = stmt.getLong(scheduledAtIndex)
                    val status: EventStatus = converters.toEventStatus(stmt.getText(statusIndex))
                    result.add(ScheduledEventEntity(id, rowType, triggerTime, contentId, repeatPattern, requiresNetwork, batteryConstraint, priority, clientId, metadata, createdAt, scheduledAt, status))
                }
                result
            } finally {
                stmt.close()
            }
        }
    }

    /**
     * Writes one full row through the OR REPLACE adapter inside a write transaction. An existing
     * row with a conflicting key is replaced, not rejected.
     */
    override suspend fun insert(event: ScheduledEventEntity) {
        performSuspending(db, false, true) { connection ->
            insertAdapter.insert(connection, event)
        }
    }

    /**
     * Inserts the whole list inside one write transaction, each entity under OR REPLACE. An empty
     * list writes nothing. If one insert throws, the transaction is not committed, so none of the
     * list is stored.
     */
    override suspend fun insertAll(events: List<ScheduledEventEntity>) {
        performSuspending(db, false, true) { connection ->
            insertAdapter.insert(connection, events)
        }
    }

    /**
     * Rewrites every column of the row whose id matches the entity. The changed-row count from
     * handle is not returned, so an id with no row passes silently.
     */
    override suspend fun update(event: ScheduledEventEntity) {
        performSuspending(db, false, true) { connection ->
            updateAdapter.handle(connection, event)
        }
    }

    /**
     * Changes only the status column, stored as the enum name, and leaves trigger_time and
     * scheduled_at untouched. An id with no row updates nothing, with no error and no count
     * returned.
     */
    override suspend fun updateStatus(id: String, status: EventStatus) {
        val sql = "UPDATE scheduled_events SET status = ? WHERE id = ?"
        performSuspending(db, false, true) { connection ->
            val stmt = connection.prepare(sql)
            try {
                // Bound as name to stay consistent with the adapters and the literal status
                // filters.
                stmt.bindText(1, status.name)
                stmt.bindText(2, id)
                stmt.step()
            } finally {
                stmt.close()
            }
        }
    }

    /**
     * Moves a row's trigger_time and scheduled_at in one statement, leaving status unchanged. A
     * COMPLETED row rescheduled this way stays COMPLETED and is skipped by every PENDING query
     * until updateStatus changes it.
     */
    override suspend fun updateTriggerTime(id: String, newTime: Long, scheduledAt: Long) {
        val sql = "UPDATE scheduled_events SET trigger_time = ?, scheduled_at = ? WHERE id = ?"
        performSuspending(db, false, true) { connection ->
            val stmt = connection.prepare(sql)
            try {
                // Bound in placeholder order: new trigger time, then scheduled_at, then the id for
                // the WHERE clause.
                stmt.bindLong(1, newTime)
                stmt.bindLong(2, scheduledAt)
                stmt.bindText(3, id)
                stmt.step()
            } finally {
                stmt.close()
            }
        }
    }
}
