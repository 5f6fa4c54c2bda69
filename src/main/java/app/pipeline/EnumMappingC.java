/*
 * Builds a table indexed by DayPeriod ordinal that maps ordinals 0, 1 and 2 to branches 1, 2 and 3
 * and leaves later slots at 0. DayPeriod needs at least three constants for these writes.
 */
package app.pipeline;

import app.journey3.DayPeriod;

/** Ordinal-to-branch table for switches over DayPeriod. */
public abstract class EnumMappingC {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[DayPeriod.values().length];
        try {
            DayPeriod period = DayPeriod.PM;
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            DayPeriod period = DayPeriod.PM;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            DayPeriod period = DayPeriod.PM;
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
