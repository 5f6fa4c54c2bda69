/*
 * Single shared instance for the aborted state, classed as a TerminalState.
 */
package app.state2;

public final class AbortedState extends TerminalState {
    public static final AbortedState INSTANCE = new AbortedState();
}
