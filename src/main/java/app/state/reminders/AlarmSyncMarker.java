/*
 * Declares no fields, methods or constructors, so only its type can be used.
 */
package app.state.reminders;

public final class AlarmSyncMarker {
}
