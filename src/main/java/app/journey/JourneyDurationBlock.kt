/*
 * Wraps one of two SQL operations as a function that takes a SQLite connection, chosen by the
 * constructor used. The user-id constructor gives mode 0, which writes a duration into
 * journey_customisation. The DAO constructor gives mode 1, which reads pending scheduled events
 * after a time. The same fields serve both modes: limit is either the duration or the row limit,
 * and target is either the user id or the DAO whose converters decode enum columns.
 */
package app.journey

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.scheduling.dao.ScheduleDaoImpl
import com.dalsatro.app.scheduling.data.ScheduledEventEntity

/**
 * The private constructor stores mode and shares its fields between both operations, so only the
 * two public constructors fix which fields mean what.
 */
internal class JourneyDurationBlock private constructor(
    private val mode: Int,
    private val timestamp: Long,
    private val limit: Int,
    private val target: Any?,
) : (Any?) -> Any? {
    constructor(limit: Int, timestamp: Long, dao: ScheduleDaoImpl) : this(1, timestamp, limit, dao)

    constructor(timestamp: Long, limit: Int, userId: String) : this(0, timestamp, limit, userId)

    override fun invoke(p: Any?): Any? {
        // Any mode other than 0 takes the query branch.
        return when (mode) {
            0 -> {
                val db = p as SQLiteConnection
                val statement = db.prepare(
                    "UPDATE journey_customisation SET duration_ms = ?, updated_at = ? WHERE user_id = ?",
                )
                // The Int duration is widened for bindLong, so for example 90000 stays 90000.
                val durationMs = limit.toLong()
                try {
                    statement.bindLong(1, durationMs)
                    statement.bindLong(2, timestamp)
                    statement.bindText(3, target as String)
                    // A single step runs the UPDATE, and a user id that matches no row changes
                    // nothing without an error.
                    statement.step()
                } finally {
                    // Closing in finally releases the statement even when a cast, bind or step
                    // throws.
                    statement.close()
                }
                Unit
            }
            else -> {
                val dao = target as ScheduleDaoImpl
                val db = p as SQLiteConnection
                // The comparison is strict, so an event at exactly timestamp is left out. With
                // timestamp 1000, limit 2 and pending events at 1000, 1200, 1500 and 3000, the
                // rows returned are 1200 then 1500.
                val statement = db.prepare(
                    """
        SELECT * FROM scheduled_events 
        WHERE trigger_time > ? AND status = 'PENDING' 
        ORDER BY trigger_time ASC 
        LIMIT ?
    """,
                )
                try {
                    statement.bindLong(1, timestamp)
                    statement.bindLong(2, limit.toLong())
                    // Column indexes are looked up once before the loop, and a missing column
                    // throws before any row is read.
                    val idIndex = getColumnIndexOrThrow(statement, "id")
                    val typeIndex = getColumnIndexOrThrow(statement, "type")
                    val triggerTimeIndex = getColumnIndexOrThrow(statement, "trigger_time")
                    val contentIdIndex = getColumnIndexOrThrow(statement, "content_id")
                    val repeatPatternIndex = getColumnIndexOrThrow(statement, "repeat_pattern")
                    val requiresNetworkIndex = getColumnIndexOrThrow(statement, "requires_network")
                    val batteryConstraintIndex = getColumnIndexOrThrow(statement, "battery_constraint")
                    val priorityIndex = getColumnIndexOrThrow(statement, "priority")
                    val clientIdIndex = getColumnIndexOrThrow(statement, "client_id")
                    val metadataIndex = getColumnIndexOrThrow(statement, "metadata")
                    val createdAtIndex = getColumnIndexOrThrow(statement, "created_at")
                    val scheduledAtIndex = getColumnIndexOrThrow(statement, "scheduled_at")
                    val statusIndex = getColumnIndexOrThrow(statement, "status")
                    val list = ArrayList<ScheduledEventEntity>()
                    // step returns false once the rows run out, so an empty result gives an empty
                    // list.
                    while (statement.step()) {
                        val id = statement.getText(idIndex)
                        val typeText = statement.getText(typeIndex)
                        // The DAO's converters turn the stored text into the entity's type,
                        // priority and status values.
                        val type = dao.converters.toEventType(typeText)
                        val triggerTime = statement.getLong(triggerTimeIndex)
                        val contentId = statement.getText(contentIdIndex)
                        // repeat_pattern is the only column checked for NULL, and every other
                        // column is read directly.
                        val repeatPattern = if (statement.isNull(repeatPatternIndex)) null else statement.getText(repeatPatternIndex)
                        // Flags are stored as integers, and any value whose Int form is nonzero
                        // reads as true.
                        val requiresNetwork = statement.getLong(requiresNetworkIndex).toInt() != 0
                        val batteryConstraint = statement.getLong(batteryConstraintIndex).toInt() != 0
                        val priority = dao.converters.toEventPriority(statement.getText(priorityIndex))
                        val clientId = statement.getText(clientIdIndex)
                        val metadata = statement.getText(metadataIndex)
                        val createdAt = statement.getLong(createdAtIndex)
                        val scheduledAt = statement.getLong(scheduledAtIndex)
                        val status = dao.converters.toEventStatus(statement.getText(statusIndex))
                        list.add(
                            ScheduledEventEntity(
                                id, type, triggerTime, contentId, repeatPattern, requiresNetwork,
                                batteryConstraint, priority, clientId, metadata, createdAt, scheduledAt, status,
                            ),
                        )
                    }
                    // The list is the branch's result, and the finally block still closes the
                    // statement after it.
                    list
                } finally {
                    statement.close()
                }
            }
        }
    }
}
