/*
 * Holds ten attribute ids in a fixed order; final pins the array reference but not its entries.
 */
package app.ui.contrast;

public abstract class ThemeAttributes {
    public static final int[] attributeIds = {
        16842801,
        16842806,
        16843692,
        2130968842,
        2130968849,
        2130968874,
        2130968876,
        2130969118,
        2130969200,
        2130969931
    };
}
