/*
 * Switch lookup table indexed by IntensityLevel ordinal. Ordinals 0, 1 and 2 map to cases 1, 2 and
 * 3, and any further ordinal stays 0 for the default branch. Each store sits in its own
 * NoSuchFieldError catch, so one failing entry leaves only that slot at 0.
 */
package app.pipeline;

import app.journey3.IntensityLevel;
import app.journey3.IntensityLevelCompanion;

public abstract class LevelSwitchMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] ordinals = new int[IntensityLevel.values().length];
        try {
            IntensityLevelCompanion companion = IntensityLevel.Companion;
            ordinals[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            IntensityLevelCompanion companion = IntensityLevel.Companion;
            ordinals[1] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            IntensityLevelCompanion companion = IntensityLevel.Companion;
            ordinals[2] = 3;
        } catch (NoSuchFieldError unused) {
        }
        $EnumSwitchMapping$0 = ordinals;
    }
}
