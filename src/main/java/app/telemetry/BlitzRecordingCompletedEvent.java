/*
 * Analytics event named blitz_recording_completed that holds completed and skipped counts and a
 * total duration, with value equality over all three fields.
 */
package app.telemetry;

import analytics.events.AnalyticsEvent;

public final class BlitzRecordingCompletedEvent extends AnalyticsEvent {
    public final int completedCount;
    public final int skippedCount;
    public final long totalDurationMs;


    public BlitzRecordingCompletedEvent(int completedCount, int skippedCount, long totalDurationMs) {
        super("blitz_recording_completed");
        this.completedCount = completedCount;
        this.skippedCount = skippedCount;
        this.totalDurationMs = totalDurationMs;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BlitzRecordingCompletedEvent)) {
            return false;
        }
        BlitzRecordingCompletedEvent blitzRecordingCompletedEvent = (BlitzRecordingCompletedEvent) other;
        // Two events are equal only when all three fields match; the name passed to super is the
        // same for every instance.
        return this.completedCount == blitzRecordingCompletedEvent.completedCount && this.skippedCount == blitzRecordingCompletedEvent.skippedCount && this.totalDurationMs == blitzRecordingCompletedEvent.totalDurationMs;
    }

    @Override
    public final int hashCode() {
        // Adds Long.hashCode of totalDurationMs to a value built from skippedCount and the
        // completedCount hash times 31, so the hash draws on every field that equals compares.
        return Long.hashCode(this.totalDurationMs) + androidx.compose.animation.a_2.c(this.skippedCount, Integer.hashCode(this.completedCount) * 31, 31);
    }

    @Override
    public final String toString() {
        return "BlitzRecordingCompleted(completedCount=" + this.completedCount + ", skippedCount=" + this.skippedCount + ", totalDurationMs=" + this.totalDurationMs + ")";
    }
}
