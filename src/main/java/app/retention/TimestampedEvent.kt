/*
 * Contract shared by the event types: each one exposes its timestamp in milliseconds.
 */
package app.retention

interface TimestampedEvent {
    val timestampMs: Long
}
