/*
 * Two mutable boolean flags, both false until a caller sets them.
 */
package settings;

public final class Flags {
    public boolean isEnabled;
    public boolean isLocked;
}
