/*
 * Single shared instance for the dismissed state, placed under ActiveState.
 */
package app.state2;

public final class DismissedState extends ActiveState {
    public static final DismissedState INSTANCE = new DismissedState();
}
