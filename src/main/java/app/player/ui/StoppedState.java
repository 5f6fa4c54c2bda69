package app.player.ui;

/**
 * Stateless singleton. Compare against INSTANCE or test with instanceof.
 */
public final class StoppedState extends PlayerState {
    public static final StoppedState INSTANCE = new StoppedState();
}
