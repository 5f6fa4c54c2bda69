/*
 * Builds a table indexed by DayPeriod ordinal that sends ordinal 2 to branch 1, ordinal 1 to
 * branch 2 and ordinal 3 to branch 3. Ordinal 0 and any later ordinal stay at 0, and DayPeriod
 * needs at least four constants.
 */
package app.pipeline;

import app.journey3.DayPeriod;

/** Ordinal-to-branch table for switches over DayPeriod. */
public abstract class EnumMappingB {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[DayPeriod.values().length];
        try {
            DayPeriod period = DayPeriod.PM;
            mapping[2] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            DayPeriod period = DayPeriod.PM;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            DayPeriod period = DayPeriod.PM;
            mapping[3] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
