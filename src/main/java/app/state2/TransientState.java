/*
 * Abstract BarStyle branch that declares no members of its own.
 */
package app.state2;

public abstract class TransientState extends BarStyle {
}
