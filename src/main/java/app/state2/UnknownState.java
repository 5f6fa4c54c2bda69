/*
 * Single shared instance for an unknown state, extending BarStyle directly.
 */
package app.state2;

public final class UnknownState extends BarStyle {
    public static final UnknownState INSTANCE = new UnknownState();
}
