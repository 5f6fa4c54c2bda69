package com.dalsatro.app.scheduling.data

import androidx.room.Entity
import androidx.room.PrimaryKey
import app.scheduling.engine.EventPriority
import app.scheduling.engine.EventStatus
import app.scheduling.engine.EventType

/**
 * ScheduledEventEntity — Ein geplantes Event mit Zeitpunkt, Wiederholung und Priorität.
 *
 * @property id Eindeutige ID des Events
 * @property type Event-Typ
 * @property triggerTime Zeitpunkt wann das Event ausgeführt werden soll
 * @property repeatPattern Wiederholungsmuster
 * @property requiresNetwork Ob Netzwerk benötigt wird
 * @property batteryConstraint Ob Akkulimit gilt
 * @property priority Priorität des Events
 * @property clientId Zugewiesener Client
 * @property metadata Zusätzliche Metadaten (JSON)
 * @property createdAt Erstellungszeitpunkt
 * @property scheduledAt Zeitpunkt wann geplant
 * @property status Aktueller Status
 */
@Entity(tableName = "scheduled_events")
data class ScheduledEventEntity(
    @PrimaryKey
    val id: String,
    val type: EventType,
    val triggerTime: Long,
    val contentId: String,
    val repeatPattern: String? = null,
    val requiresNetwork: Boolean = false,
    val batteryConstraint: Boolean = false,
    val priority: EventPriority = EventPriority.NORMAL,
    val clientId: String = "terminate",
    val metadata: String = "{}",
    val createdAt: Long,
    val scheduledAt: Long,
    val status: EventStatus = EventStatus.PENDING
)
