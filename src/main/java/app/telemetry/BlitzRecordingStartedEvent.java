/*
 * Analytics event named blitz_recording_started that records the queue size and is compared by
 * that value.
 */
package app.telemetry;

import analytics.events.AnalyticsEvent;

public final class BlitzRecordingStartedEvent extends AnalyticsEvent {
    public final int queueSize;


    public BlitzRecordingStartedEvent(int queueSize) {
        super("blitz_recording_started");
        this.queueSize = queueSize;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BlitzRecordingStartedEvent)) {
            return false;
        }
        BlitzRecordingStartedEvent blitzRecordingStartedEvent = (BlitzRecordingStartedEvent) other;
        return this.queueSize == blitzRecordingStartedEvent.queueSize;
    }

    @Override
    public final int hashCode() {
        // Depends only on queueSize, the one field equals checks; for queueSize 0 the result is
        // just the constant.
        return Integer.hashCode(this.queueSize) * 31 - 1857640538;
    }

    @Override
    public final String toString() {
        // source=summary is fixed text, not a field of this event.
        return "BlitzRecordingStarted(queueSize=" + this.queueSize + ", source=summary)";
    }
}
