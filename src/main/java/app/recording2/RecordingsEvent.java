/*
 * Marker interface for the events that RecordingsEventCollector dispatches to its fragment.
 */
package app.recording2;

public interface RecordingsEvent {
}
