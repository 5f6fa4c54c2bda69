/*
 * Single shared instance for the success state, placed under TerminalState.
 */
package app.state2;

public final class SuccessState extends TerminalState {
    public static final SuccessState INSTANCE = new SuccessState();
}
