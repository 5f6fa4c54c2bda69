/*
 * Analytics event named content_install_retried with no payload, exposed as one shared static
 * instance.
 */
package app.telemetry;

import analytics.events.AnalyticsEvent;

public final class ContentInstallRetriedEvent extends AnalyticsEvent {
    public static final ContentInstallRetriedEvent contentInstallRetried = new ContentInstallRetriedEvent("content_install_retried");

    public ContentInstallRetriedEvent(String eventName) {
        super(eventName);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ContentInstallRetriedEvent)) {
            return false;
        }
        // Equality depends only on the class, so the eventName given to the constructor plays no
        // part.
        return true;
    }

    @Override
    public final int hashCode() {
        // A fixed hash, consistent with equals ignoring all state.
        return -77532356;
    }

    @Override
    public final String toString() {
        return "ContentInstallRetried";
    }
}
