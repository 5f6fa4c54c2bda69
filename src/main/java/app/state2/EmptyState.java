/*
 * Single shared instance for the empty state, placed under ActiveState.
 */
package app.state2;

public final class EmptyState extends ActiveState {
    public static final EmptyState INSTANCE = new EmptyState();
}
