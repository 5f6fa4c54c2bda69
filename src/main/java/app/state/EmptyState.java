package app.state;


public final class EmptyState implements NotificationAction {
    /**
     * Single shared instance; this class declares no state.
     */
    public static final EmptyState INSTANCE = new EmptyState();
}
