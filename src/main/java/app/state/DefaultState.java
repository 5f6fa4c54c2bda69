package app.state;


public final class DefaultState implements NotificationAction {
    /**
     * Single shared instance; this class declares no state.
     */
    public static final DefaultState INSTANCE = new DefaultState();
}
