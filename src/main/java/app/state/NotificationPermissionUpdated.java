/*
 * Notification action carrying whether permission is held. It has value equality on that flag, so
 * two updates with the same flag compare equal and hash alike.
 */
package app.state;


public final class NotificationPermissionUpdated implements NotificationAction {
    public final boolean hasPermission;

    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof NotificationPermissionUpdated)) return false;
        NotificationPermissionUpdated other = (NotificationPermissionUpdated) obj;
        return this.hasPermission == other.hasPermission;
    }

    public int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false.
        return Boolean.hashCode(hasPermission);
    }

    public String toString() {
        return "NotificationPermissionUpdated(hasPermission=" + this.hasPermission + ")";
    }

    public NotificationPermissionUpdated(boolean hasPermission) {
        this.hasPermission = hasPermission;
    }
}
