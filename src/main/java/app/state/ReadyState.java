/*
 * Single fieldless app action, shared through INSTANCE and compared by reference.
 */
package app.state;


public final class ReadyState implements AppAction {
    public static final ReadyState INSTANCE = new ReadyState();
}
