/*
 * Single shared instance for the none state, extending BarStyle directly.
 */
package app.state2;

public final class NoneState extends BarStyle {
    public static final NoneState INSTANCE = new NoneState();
}
