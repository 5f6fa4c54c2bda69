/*
 * Single shared instance for the cancelled state, placed under ActiveState.
 */
package app.state2;

public final class CancelledState extends ActiveState {
    public static final CancelledState INSTANCE = new CancelledState();
}
