/*
 * Declares an empty interface, a common type with no members to implement.
 */
package app.recording.ui;

public interface RecordingEvent {}
