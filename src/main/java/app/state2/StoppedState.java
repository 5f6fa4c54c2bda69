/*
 * Single shared instance for the stopped state, placed under ActiveState.
 */
package app.state2;

public final class StoppedState extends ActiveState {
    public static final StoppedState INSTANCE = new StoppedState();
}
