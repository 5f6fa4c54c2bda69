/*
 * Analytics event named content_install_failed with no payload, exposed as one shared static
 * instance.
 */
package app.telemetry;

import analytics.events.AnalyticsEvent;

public final class ContentInstallFailedEvent extends AnalyticsEvent {
    public static final ContentInstallFailedEvent contentInstallFailed = new ContentInstallFailedEvent("content_install_failed");

    public ContentInstallFailedEvent(String eventName) {
        super(eventName);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ContentInstallFailedEvent)) {
            return false;
        }
        // Any two instances are equal, even if built with different names, so equality is by class
        // alone.
        return true;
    }

    @Override
    public final int hashCode() {
        // A constant hash, which agrees with equals treating every instance alike.
        return -1458457192;
    }

    @Override
    public final String toString() {
        return "ContentInstallFailed";
    }
}
