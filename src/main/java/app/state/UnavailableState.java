package app.state;


public final class UnavailableState implements NotificationAction {
    /**
     * Single shared instance; this class declares no state.
     */
    public static final UnavailableState INSTANCE = new UnavailableState();
}
