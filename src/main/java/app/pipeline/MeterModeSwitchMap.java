/*
 * Holds case numbers 1 to 4 in slots 2, 1, 3 and 0 of an array sized to MeterMode.values(), and
 * any slot left unwritten reads as 0. The writes go to fixed slots up to 3, so MeterMode needs at
 * least four values or the static initialiser throws.
 */
package app.pipeline;

import app.journey3.MeterMode;

// Switch table for MeterMode; constants missing at runtime are skipped.
public abstract class MeterModeSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[MeterMode.values().length];
        try {
            MeterMode mode = MeterMode.PM;
            mapping[2] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            MeterMode mode = MeterMode.PM;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            MeterMode mode = MeterMode.PM;
            mapping[3] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            MeterMode mode = MeterMode.PM;
            mapping[0] = 4;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
