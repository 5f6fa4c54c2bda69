/*
 * Single shared instance for the loading state, placed under ActiveState.
 */
package app.state2;

public final class LoadingState extends ActiveState {
    public static final LoadingState INSTANCE = new LoadingState();
}
