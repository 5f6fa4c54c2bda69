/*
 * Single fieldless app action, shared through INSTANCE and compared by reference.
 */
package app.state;


public final class LoadingState implements AppAction {
    public static final LoadingState INSTANCE = new LoadingState();
}
