/*
 * Single shared instance for the ready state, placed under ActiveState.
 */
package app.state2;

public final class ReadyState extends ActiveState {
    public static final ReadyState INSTANCE = new ReadyState();
}
