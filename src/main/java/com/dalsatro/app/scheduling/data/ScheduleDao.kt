package com.dalsatro.app.scheduling.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import app.scheduling.engine.EventStatus
import app.scheduling.engine.EventType

/**
 * CRUD-Operationen für geplante Events.
 */
@Dao
interface ScheduleDao {

    /** Alle Events abrufen */
    @Query("SELECT * FROM scheduled_events ORDER BY triggerTime ASC")
    suspend fun getAll(): List<ScheduledEventEntity>

    /** Events in einem bestimmten Zeitfenster abrufen (für Scheduling) */
    @Query(
        """
        SELECT * FROM scheduled_events 
        WHERE triggerTime BETWEEN :startTime AND :endTime
        AND status = 'PENDING'
        ORDER BY triggerTime ASC
    """
    )
    /**
     * BETWEEN includes both bounds, so events exactly at startTime or endTime are returned. If
     * startTime > endTime, nothing matches. The literal 'PENDING' must match how EventStatus is
     * stored in the status column.
     */
    suspend fun getInTimeRange(startTime: Long, endTime: Long): List<ScheduledEventEntity>

    /** Nächste N Events nach triggerTime */
    @Query(
        """
        SELECT * FROM scheduled_events 
        WHERE triggerTime > :now
        AND status = 'PENDING'
        ORDER BY triggerTime ASC
        LIMIT :count
    """
    )
    /**
     * The query uses a strict > now, and getMissed uses a strict < now. So a PENDING event whose
     * triggerTime equals now is in neither list: with now = 1000, an event at 1000 is skipped by
     * both. A count of 0 returns an empty list. A negative count lifts the limit, since SQLite
     * treats a negative LIMIT as unbounded.
     */
    suspend fun getNextN(now: Long, count: Int): List<ScheduledEventEntity>

    /** Verpasste Events (triggerTime < now, status = PENDING) */
    @Query(
        """
        SELECT * FROM scheduled_events 
        WHERE triggerTime < :now
        AND status = 'PENDING'
        ORDER BY triggerTime ASC
    """
    )
    /**
     * Strict < now, so an event due at exactly now is not counted as missed.
     */
    suspend fun getMissed(now: Long): List<ScheduledEventEntity>

    /** Anstehende Events nach Typ */
    @Query(
        """
        SELECT * FROM scheduled_events 
        WHERE type = :type
        AND status = 'PENDING'
        ORDER BY triggerTime ASC
    """
    )
    /**
     * Only PENDING rows, in any time range, including past ones.
     */
    suspend fun getByType(type: EventType): List<ScheduledEventEntity>

    /** Event nach ID */
    @Query("SELECT * FROM scheduled_events WHERE id = :id")
    suspend fun getById(id: String): ScheduledEventEntity?

    /** Neues Event speichern */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(event: ScheduledEventEntity)

    /** Mehrere Events speichern */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(events: List<ScheduledEventEntity>)

    /** Event aktualisieren */
    @Update
    suspend fun update(event: ScheduledEventEntity)

    /** Event löschen */
    @Query("DELETE FROM scheduled_events WHERE id = :id")
    suspend fun deleteById(id: String): Int

    /** Alle Events löschen */
    @Query("DELETE FROM scheduled_events")
    suspend fun deleteAll()

    /** Status aktualisieren */
    @Query("UPDATE scheduled_events SET status = :status WHERE id = :id")
    suspend fun updateStatus(id: String, status: EventStatus)

    /** Triggertime aktualisieren (für verschobene Events) */
    @Query("UPDATE scheduled_events SET triggerTime = :newTriggerTime, scheduledAt = :scheduledAt WHERE id = :id")
    suspend fun updateTriggerTime(id: String, newTriggerTime: Long, scheduledAt: Long)

    /** Alle aktiven (nicht COMPLETED/CANCELLED) Events */
    @Query("SELECT * FROM scheduled_events WHERE status NOT IN ('COMPLETED', 'CANCELLED') ORDER BY triggerTime ASC")
    suspend fun getAllActive(): List<ScheduledEventEntity>

    /** Events nach Client-ID abrufen */
    @Query("SELECT * FROM scheduled_events WHERE clientId = :clientId ORDER BY triggerTime ASC")
    suspend fun getByClient(clientId: String): List<ScheduledEventEntity>

    /** Events nach Status abrufen */
    @Query("SELECT * FROM scheduled_events WHERE status = :status ORDER BY triggerTime ASC")
    suspend fun getByStatus(status: EventStatus): List<ScheduledEventEntity>

    /** Anstehende (nicht COMPLETED/FAILED/CANCELLED) Events */
    @Query(
        """
        SELECT * FROM scheduled_events 
        WHERE status NOT IN ('COMPLETED', 'FAILED', 'CANCELLED')
        AND triggerTime >= :now
        ORDER BY triggerTime ASC
    """
    )
    /**
     * Returns every status except the three listed, including EXECUTING. It is not limited to
     * PENDING, unlike getNextN or getByType.
     */
    suspend fun getUpcoming(now: Long): List<ScheduledEventEntity>

    /** Anstehende Events nach Typ */
    @Query(
        """
        SELECT * FROM scheduled_events
        WHERE status NOT IN ('COMPLETED', 'FAILED', 'CANCELLED')
          AND type = :type
          AND triggerTime >= :now
        ORDER BY triggerTime ASC
    """
    )
    /**
     * Same status set as getUpcoming, narrowed to one type. It differs from getByType, which
     * returns only PENDING rows.
     */
    suspend fun getUpcomingByType(now: Long, type: EventType): List<ScheduledEventEntity>

    /** Einmalige (nicht wiederkehrende) Events */
    @Query("SELECT * FROM scheduled_events WHERE repeatPattern IS NULL ORDER BY triggerTime ASC")
    suspend fun getOneTime(): List<ScheduledEventEntity>

    /** Wiederkehrende Events */
    @Query("SELECT * FROM scheduled_events WHERE repeatPattern IS NOT NULL ORDER BY triggerTime ASC")
    suspend fun getRepeating(): List<ScheduledEventEntity>

    /** Events löschen nach Client */
    @Query("DELETE FROM scheduled_events WHERE clientId = :clientId")
    suspend fun deleteByClient(clientId: String): Int

    /** Events löschen nach Status */
    @Query("DELETE FROM scheduled_events WHERE status = :status")
    suspend fun deleteByStatus(status: EventStatus): Int

    /** Events löschen nach Typ */
    @Query("DELETE FROM scheduled_events WHERE type = :type")
    suspend fun deleteByType(type: EventType): Int

    /** Alte abgeschlossene Events bereinigen */
    @Query("DELETE FROM scheduled_events WHERE status = 'COMPLETED' AND triggerTime < :olderThan")
    suspend fun deleteOldCompleted(olderThan: Long): Int

    /** Anzahl ausstehender Events */
    @Query("SELECT COUNT(*) FROM scheduled_events WHERE status = 'PENDING'")
    suspend fun countPending(): Int

    /** Anzahl ausstehender Events pro Typ */
    @Query("SELECT COUNT(*) FROM scheduled_events WHERE type = :type AND status = 'PENDING'")
    suspend fun countPendingByType(type: EventType): Int

    /** Anzahl heute geplanter Events pro Client */
    @Query("SELECT COUNT(*) FROM scheduled_events WHERE clientId = :clientId AND triggerTime >= :startOfDay AND triggerTime < :endOfDay")
    suspend fun countTodayByClient(clientId: String, startOfDay: Long, endOfDay: Long): Int

    /** Nächstes Event eines bestimmten Typs */
    @Query(
        """
        SELECT * FROM scheduled_events 
        WHERE type = :type AND status = 'PENDING' AND triggerTime > :now
        ORDER BY triggerTime ASC LIMIT 1
    """
    )
    /**
     * Returns null when nothing matches. Events sharing the earliest triggerTime come back in no
     * fixed order, so which one LIMIT 1 picks is not defined.
     */
    suspend fun getNextByType(now: Long, type: EventType): ScheduledEventEntity?
}
