/*
 * Writes one timestamped event into retention preferences: its time and class name as last
 * activity, plus a recording time for RecordingSaved events.
 */
package app.retention

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Applies a [TimestampedEvent] to the relevant retention signal properties.
 */
class SignalPropertyLogger(
    private val source: TimestampedEvent
) {
    suspend operator fun invoke(collector: MutablePreferences) {
        val timestamp = source.timestampMs
        collector[RetentionStateStore.lastActivityTimestampKey] = timestamp
        // Anonymous event classes have no simple name, so Unknown is stored.
        collector[RetentionStateStore.lastActivitySignalTypeKey] = source::class.simpleName ?: "Unknown"
        if (source is RecordingSaved) {
            collector[RetentionStateStore.lastRecordingTimestampKey] = source.timestampMs
        }
    }
}
