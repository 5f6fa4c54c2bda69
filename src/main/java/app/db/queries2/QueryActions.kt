/*
 * Runs one fixed SQL statement on a SQLiteConnection, picked by queryKind, and returns Unit for
 * updates, an Int for counts or a list of entities for selects. The two Long fields and payload
 * are reused per kind: most selects read them as a half-open window [startTime, endTime) plus a
 * text key, while some updates bind them as a timestamp, duration or row id. Each branch prepares
 * its statement, binds, steps and closes it in finally, so the statement is released even when
 * binding or reading throws. As a Function1 it is called with the connection as its one argument,
 * and a non-SQLiteConnection argument fails the cast.
 */
package app.db.queries2

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.archive.zip.Converters
import com.velroren.sdk.android.data.db.SessionRecordEntity
import com.dalsatro.app.analytics.data.AnalyticsEventEntity
import com.dalsatro.app.scheduling.data.ScheduledEventEntity

/**
 * Every branch except the last casts payload to String, so a null or non-String payload throws
 * there; the last branch never reads payload.
 */
class QueryActions(val startTime: Long, val endTime: Long, val payload: Any?, val queryKind: Int) : Function1<Any?, Any?> {

    /**
     * This constructor takes the same values in a different order and forwards them to the primary
     * one; overload resolution picks it from the argument types, e.g. (t, 3, "user", e) lands here
     * with queryKind 3.
     */
    constructor(startTime: Long, queryKind: Int, payload: String, endTime: Long) : this(startTime, endTime, payload, queryKind)

    override fun invoke(connection: Any?): Any? {
        when (queryKind) {
            0 -> {
                // Marks a download finished: payload is the local path, startTime is written to
                // completed_at and endTime is matched against id. step() runs the update once and
                // no row count is read, so an id with no row changes nothing.
                val cursor = (connection as SQLiteConnection).prepare("UPDATE download_queue SET status = 'COMPLETED', progress = 100, local_file_path = ?, completed_at = ? WHERE id = ?")
                try {
                    cursor.bindText(1, payload as String)
                    cursor.bindLong(2, startTime)
                    cursor.bindLong(3, endTime)
                    cursor.step()
                    return Unit
                } finally {
                    cursor.close()
                }
            }
            1 -> {
                // Here startTime carries blend_duration_ms and endTime the journey id; blend_ready
                // is set to 1 in the same statement, so path, duration and flag change together.
                val cursor = (connection as SQLiteConnection).prepare("\n        UPDATE favorite_journeys \n        SET blend_file_path = ?,\n            blend_duration_ms = ?,\n            blend_ready = 1\n        WHERE id = ?\n    ")
                try {
                    cursor.bindText(1, payload as String)
                    cursor.bindLong(2, startTime)
                    cursor.bindLong(3, endTime)
                    cursor.step()
                    return Unit
                } finally {
                    cursor.close()
                }
            }
            2 -> {
                // startTime becomes terms_agreed_at and endTime becomes updated_at for the row
                // whose user_id equals payload.
                val cursor = (connection as SQLiteConnection).prepare("UPDATE journey_customisation SET terms_agreed_at = ?, updated_at = ? WHERE user_id = ?")
                try {
                    cursor.bindLong(1, startTime)
                    cursor.bindLong(2, endTime)
                    cursor.bindText(3, payload as String)
                    cursor.step()
                    return Unit
                } finally {
                    cursor.close()
                }
            }
            3 -> {
                // Returns the user's sessions that started in [startTime, endTime), skipping
                // DELETED ones, newest first; no match yields an empty list.
                val statementReader = (connection as SQLiteConnection).prepare("\n        SELECT * FROM session_records\n        WHERE user_id = ?\n            AND started_at >= ?\n            AND started_at < ?\n            AND status != 'DELETED'\n        ORDER BY started_at DESC\n    ")
                val resultList = ArrayList<SessionRecordEntity>()
                try {
                    statementReader.bindText(1, payload as String)
                    statementReader.bindLong(2, startTime)
                    statementReader.bindLong(3, endTime)

                    // Column indexes are looked up by name once before the loop;
                    // getColumnIndexOrThrow throws if a name is missing, so a missing column fails
                    // before any row is read.
                    fun col(tag: String) = getColumnIndexOrThrow(statementReader, tag)
                    val iSessionId = col("session_id")
                    val iUserId = col("user_id")
                    val iJourneyId = col("journey_id")
                    val iJourneyType = col("journey_type")
                    val iTheme = col("theme")
                    val iStatus = col("status")
                    val iStartedAt = col("started_at")
                    val iEndedAt = col("ended_at")
                    val iListenDuration = col("listen_duration_ms")
                    val iMaxPosition = col("max_position_ms")
                    val iWasCompleted = col("was_completed")
                    val iStopReason = col("stop_reason")
                    val iAssembledDuration = col("assembled_duration_ms")
                    val iCycleCount = col("assembled_cycle_count")
                    val iAffCount = col("assembled_affirmation_count")
                    val iSubCount = col("assembled_subliminal_count")
                    val iConsciousHeard = col("conscious_affirmations_heard")
                    val iSubHeard = col("subliminal_affirmations_heard")
                    val iTotalSegments = col("total_segments_heard")
                    val iCyclesComplete = col("cycles_completed")
                    val iCyclesPartial = col("cycles_partial")
                    val iConfigSnapshot = col("config_snapshot")
                    val iDeviceTier = col("device_tier")
                    val iRequestedDuration = col("requested_duration_ms")
                    val iFragPf = col("fragment_pf_count")
                    val iFragSf = col("fragment_sf_count")

                    // Each step() advances one row. Only the nullable columns check isNull first.
                    // Integer columns are read as Long and narrowed with toInt, which keeps the
                    // low 32 bits, so a duration above 2147483647 ms, about 24.8 days, would wrap
                    // to a negative value.
                    while (statementReader.step()) {
                        resultList += SessionRecordEntity(
                            sessionId = statementReader.getText(iSessionId),
                            userId = statementReader.getText(iUserId),
                            journeyId = statementReader.getText(iJourneyId),
                            journeyType = statementReader.getText(iJourneyType),
                            theme = if (statementReader.isNull(iTheme)) null else statementReader.getText(iTheme),
                            status = statementReader.getText(iStatus),
                            startedAt = statementReader.getLong(iStartedAt),
                            endedAt = if (statementReader.isNull(iEndedAt)) null else statementReader.getLong(iEndedAt),
                            listenDurationMs = statementReader.getLong(iListenDuration).toInt(),
                            maxPositionMs = statementReader.getLong(iMaxPosition).toInt(),
                            wasCompleted = statementReader.getLong(iWasCompleted).toInt() != 0,
                            stopReason = if (statementReader.isNull(iStopReason)) null else statementReader.getText(iStopReason),
                            assembledDurationMs = statementReader.getLong(iAssembledDuration).toInt(),
                            assembledCycleCount = statementReader.getLong(iCycleCount).toInt(),
                            assembledAffirmationCount = statementReader.getLong(iAffCount).toInt(),
                            assembledSubliminalCount = statementReader.getLong(iSubCount).toInt(),
                            consciousAffirmationsHeard = statementReader.getLong(iConsciousHeard).toInt(),
                            subliminalAffirmationsHeard = statementReader.getLong(iSubHeard).toInt(),
                            totalSegmentsHeard = statementReader.getLong(iTotalSegments).toInt(),
                            cyclesCompleted = statementReader.getLong(iCyclesComplete).toInt(),
                            cyclesPartial = statementReader.getLong(iCyclesPartial).toInt(),
                            configSnapshot = if (statementReader.isNull(iConfigSnapshot)) null else statementReader.getText(iConfigSnapshot),
                            deviceTier = statementReader.getText(iDeviceTier),
                            requestedDurationMs = statementReader.getLong(iRequestedDuration).toInt(),
                            fragmentPfCount = statementReader.getLong(iFragPf).toInt(),
                            fragmentSfCount = statementReader.getLong(iFragSf).toInt()
                        )
                    }
                } finally {
                    statementReader.close()
                }
                return resultList
            }
            4 -> {
                // Reschedules an event: startTime is the new trigger_time, endTime the new
                // scheduled_at, and payload the event id.
                val cursor = (connection as SQLiteConnection).prepare("UPDATE scheduled_events SET trigger_time = ?, scheduled_at = ? WHERE id = ?")
                try {
                    cursor.bindLong(1, startTime)
                    cursor.bindLong(2, endTime)
                    cursor.bindText(3, payload as String)
                    cursor.step()
                    return Unit
                } finally {
                    cursor.close()
                }
            }
            5 -> {
                // Counts PENDING events for the client in payload whose trigger_time lies in
                // [startTime, endTime).
                val cursor = (connection as SQLiteConnection).prepare("\n        SELECT COUNT(*) FROM scheduled_events \n        WHERE client_id = ? \n          AND trigger_time >= ? \n          AND trigger_time < ? \n          AND status = 'PENDING'\n    ")
                val count = try {
                    cursor.bindText(1, payload as String)
                    cursor.bindLong(2, startTime)
                    cursor.bindLong(3, endTime)
                    // COUNT(*) without GROUP BY yields one row, so the else 0 is only a fallback;
                    // the try expression's value becomes count before finally closes the
                    // statement.
                    if (cursor.step()) cursor.getLong(0).toInt() else 0
                } finally {
                    cursor.close()
                }
                return count
            }
            6 -> {
                // Lists events named payload in [startTime, endTime); with no ORDER BY, row order
                // is whatever SQLite returns.
                val cursor = (connection as SQLiteConnection).prepare("\n        SELECT * FROM analytics_events\n        WHERE event_name = ?\n          AND timestamp >= ? AND timestamp < ?\n    ")
                val eventsList = ArrayList<AnalyticsEventEntity>()
                try {
                    cursor.bindText(1, payload as String)
                    cursor.bindLong(2, startTime)
                    cursor.bindLong(3, endTime)
                    fun col(tag: String) = getColumnIndexOrThrow(cursor, tag)
                    val iId = col("id")
                    val iEventName = col("event_name")
                    val iEventData = col("event_data")
                    val iTimestamp = col("timestamp")
                    val iSynced = col("synced")
                    // consent_level is read with getText and no null check, so the column is
                    // expected to hold a value for every row.
                    val iConsentLevel = col("consent_level")

                    while (cursor.step()) {
                        eventsList += AnalyticsEventEntity(
                            id = cursor.getLong(iId),
                            eventName = cursor.getText(iEventName),
                            eventData = if (cursor.isNull(iEventData)) null else cursor.getText(iEventData),
                            timestamp = cursor.getLong(iTimestamp),
                            synced = cursor.getLong(iSynced).toInt() != 0,
                            consentLevel = cursor.getText(iConsentLevel)
                        )
                    }
                } finally {
                    cursor.close()
                }
                return eventsList
            }
            7 -> {
                // Same name and window filter as kind 6 but returns only the number of rows; e.g.
                // window [1000, 2000) counts a row at 1000 and not one at 2000.
                val cursor = (connection as SQLiteConnection).prepare("\n        SELECT COUNT(*) FROM analytics_events \n        WHERE event_name = ? \n          AND timestamp >= ? AND timestamp < ?\n    ")
                val count = try {
                    cursor.bindText(1, payload as String)
                    cursor.bindLong(2, startTime)
                    cursor.bindLong(3, endTime)
                    if (cursor.step()) cursor.getLong(0).toInt() else 0
                } finally {
                    cursor.close()
                }
                return count
            }
            8 -> {
                // Counts shares for the platform in payload by attested_at_ms, again excluding the
                // end bound.
                val cursor = (connection as SQLiteConnection).prepare("\n        SELECT COUNT(*) FROM social_shares \n        WHERE platform = ? \n          AND attested_at_ms >= ? AND attested_at_ms < ?\n    ")
                val count = try {
                    cursor.bindText(1, payload as String)
                    cursor.bindLong(2, startTime)
                    cursor.bindLong(3, endTime)
                    if (cursor.step()) cursor.getLong(0).toInt() else 0
                } finally {
                    cursor.close()
                }
                return count
            }
            else -> {
                // Any queryKind other than 0 to 8 lands here. Unlike the other windows this one
                // includes endTime (<=) and binds no payload; results come earliest trigger first.
                val cursor = (connection as SQLiteConnection).prepare("\n        SELECT * FROM scheduled_events \n        WHERE trigger_time >= ? AND trigger_time <= ? \n        ORDER BY trigger_time ASC\n    ")
                val resultsList = ArrayList<ScheduledEventEntity>()
                try {
                    cursor.bindLong(1, startTime)
                    cursor.bindLong(2, endTime)
                    fun col(tag: String) = getColumnIndexOrThrow(cursor, tag)
                    val iId = col("id")
                    val iType = col("type")
                    val iTriggerTime = col("trigger_time")
                    val iContent = col("content_id")
                    val iRepeat = col("repeat_pattern")
                    val iReqNet = col("requires_network")
                    val iBat = col("battery_constraint")
                    val iPriority = col("priority")
                    val iClient = col("client_id")
                    val iMeta = col("metadata")
                    val iCreatedAt = col("created_at")
                    val iScheduledAt = col("scheduled_at")
                    val iStatus = col("status")

                    while (cursor.step()) {
                        // A new Converters instance parses each of type, priority and status from
                        // text; type was written through Converters in EntityInserter, while
                        // priority and status were written there as enum names.
                        resultsList += ScheduledEventEntity(
                            id = cursor.getText(iId),
                            type = Converters().toEventType(cursor.getText(iType)),
                            triggerTime = cursor.getLong(iTriggerTime),
                            contentId = cursor.getText(iContent),
                            repeatPattern = if (cursor.isNull(iRepeat)) null else cursor.getText(iRepeat),
                            requiresNetwork = cursor.getLong(iReqNet).toInt() != 0,
                            batteryConstraint = cursor.getLong(iBat).toInt() != 0,
                            priority = Converters().toEventPriority(cursor.getText(iPriority)),
                            clientId = cursor.getText(iClient),
                            metadata = cursor.getText(iMeta),
                            createdAt = cursor.getLong(iCreatedAt),
                            scheduledAt = cursor.getLong(iScheduledAt),
                            status = Converters().toEventStatus(cursor.getText(iStatus))
                        )
                    }
                } finally {
                    cursor.close()
                }
                return resultsList
            }
        }
    }
}
