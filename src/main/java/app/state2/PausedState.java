/*
 * Single shared instance for the paused state, placed under ActiveState.
 */
package app.state2;

public final class PausedState extends ActiveState {
    public static final PausedState INSTANCE = new PausedState();
}
