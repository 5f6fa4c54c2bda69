/*
 * Abstract BarStyle branch above the aborted, completed, failed and success states.
 */
package app.state2;

public abstract class TerminalState extends BarStyle {
}
