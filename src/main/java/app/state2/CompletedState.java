/*
 * Single shared instance for the completed state, placed under TerminalState.
 */
package app.state2;

public final class CompletedState extends TerminalState {
    public static final CompletedState INSTANCE = new CompletedState();
}
