/*
 * Eleven distinct alarm action values with no fields. DisplayState does not override equals, so
 * values are told apart by reference, and callers must compare against these constants rather than
 * fresh instances.
 */
package app.state;


public final class DisplayState implements AlarmAction {
    public static final DisplayState Off = new DisplayState();
    public static final DisplayState On = new DisplayState();
    public static final DisplayState Dim = new DisplayState();
    public static final DisplayState Bright = new DisplayState();
    public static final DisplayState Mute = new DisplayState();
    public static final DisplayState Loud = new DisplayState();
    public static final DisplayState Hidden = new DisplayState();
    public static final DisplayState Shown = new DisplayState();
    public static final DisplayState Locked = new DisplayState();
    public static final DisplayState Unlocked = new DisplayState();
    public static final DisplayState Pending = new DisplayState();
}
