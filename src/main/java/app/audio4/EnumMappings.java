/*
 * Builds at class load a table indexed by DeviceTier ordinal whose entries give 1-based case
 * numbers for a switch: ordinals 0, 1 and 2 map to 1, 2 and 3, and any ordinal past 2 keeps the
 * default 0.
 */
package app.audio4;

import app.journey3.DeviceTier;

/** Switch index table for DeviceTier values. */
public abstract class EnumMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[DeviceTier.values().length];
        try {
            Object companion = DeviceTier.Companion;
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Object companion = DeviceTier.Companion;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            Object companion = DeviceTier.Companion;
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
