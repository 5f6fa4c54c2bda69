/*
 * Single shared instance for the error state, placed under ActiveState.
 */
package app.state2;

public final class ErrorState extends ActiveState {
    public static final ErrorState INSTANCE = new ErrorState();
}
