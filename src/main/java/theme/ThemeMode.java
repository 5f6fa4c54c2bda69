/*
 * Two theme modes, each tagged with an int: Dark 1, Light 2.
 */
package theme;

public enum ThemeMode {
    Dark(1),
    Light(2);

    public final int value;

    ThemeMode(int value) {
        this.value = value;
    }
}
