/*
 * Single fieldless alarm action, shared through INSTANCE and compared by reference.
 */
package app.state;


public final class IdleState implements AlarmAction {
    public static final IdleState INSTANCE = new IdleState();
}
