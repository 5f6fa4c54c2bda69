/*
 * Single shared instance for the failed state, placed under TerminalState.
 */
package app.state2;

public final class FailedState extends TerminalState {
    public static final FailedState INSTANCE = new FailedState();
}
