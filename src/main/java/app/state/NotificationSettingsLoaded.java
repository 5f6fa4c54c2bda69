/*
 * Notification action delivering loaded settings together with a list of custom times. It is
 * compared by value over both fields.
 */
package app.state;

import java.time.LocalTime;
import java.util.ArrayList;

import app.ui2.NotificationSettings;

public final class NotificationSettingsLoaded implements NotificationAction {
    public final NotificationSettings settings;
    /**
     * The constructor keeps the caller's list reference. Later changes to that list show up in
     * equals, hashCode and toString.
     */
    public final ArrayList<LocalTime> customTimes;

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof NotificationSettingsLoaded)) return false;
        NotificationSettingsLoaded that = (NotificationSettingsLoaded) other;
        // Both fields must be non-null, because equals and hashCode call methods on them directly.
        if (!this.settings.equals(that.settings)) return false;
        if (!this.customTimes.equals(that.customTimes)) return false;
        return true;
    }

    public int hashCode() {
        int hash = settings.hashCode();
        hash = hash * 31 + customTimes.hashCode();
        return hash;
    }

    public String toString() {
        return "NotificationSettingsLoaded(settings=" + this.settings + ", customTimes=" + this.customTimes + ")";
    }

    public NotificationSettingsLoaded(NotificationSettings settings, ArrayList<LocalTime> customTimes) {
        this.settings = settings;
        this.customTimes = customTimes;
    }
}
