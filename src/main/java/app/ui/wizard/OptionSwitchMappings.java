/*
 * Builds, at class load, one int table whose length is the number of Color constants, filling its
 * first four slots with 1 to 4.
 */
package app.ui.wizard;

import app.model.Color;

public abstract class OptionSwitchMappings {
    public static final int[] $EnumSwitchMapping$0;

    // Each constant is read only so that a missing one leaves its slot at 0.
    static {
        // The table length follows Color.values(), so any slot beyond the fourth keeps its default
        // 0.
        int[] colorMapping = new int[Color.values().length];
        try {
            Color off = Color.OFF;
            colorMapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Color off = Color.OFF;
            colorMapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            Color off = Color.OFF;
            colorMapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            Color off = Color.OFF;
            colorMapping[3] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = colorMapping;
    }
}
