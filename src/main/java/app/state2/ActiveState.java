/*
 * Abstract BarStyle branch that groups states such as loading, playing and paused.
 */
package app.state2;

public abstract class ActiveState extends BarStyle {
}
