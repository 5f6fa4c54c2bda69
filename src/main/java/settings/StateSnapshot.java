/*
 * Mutable name, two flags and three ints, zero, false or null until set.
 */
package settings;

public final class StateSnapshot {
    public String name;
    public boolean isValid;
    public boolean isLoaded;
    public int index;
    public int start;
    public int end;
}
