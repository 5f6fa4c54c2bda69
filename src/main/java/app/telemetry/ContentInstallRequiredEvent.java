/*
 * Analytics event named content_install_required with no payload, exposed as one shared static
 * instance.
 */
package app.telemetry;

import analytics.events.AnalyticsEvent;

public final class ContentInstallRequiredEvent extends AnalyticsEvent {
    public static final ContentInstallRequiredEvent contentInstallRequired = new ContentInstallRequiredEvent("content_install_required");

    public ContentInstallRequiredEvent(String eventName) {
        super(eventName);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ContentInstallRequiredEvent)) {
            return false;
        }
        // Every instance of this class equals every other, whatever name was passed to its
        // constructor.
        return true;
    }

    @Override
    public final int hashCode() {
        // A fixed hash, consistent with equals ignoring all state.
        return 1808359994;
    }

    @Override
    public final String toString() {
        return "ContentInstallRequired";
    }
}
