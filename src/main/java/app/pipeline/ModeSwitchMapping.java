/*
 * Switch lookup table indexed by IntenseMode ordinal. Ordinals 0, 1 and 2 become cases 1, 2 and 3,
 * and any further ordinal keeps 0 and reaches the default branch. A NoSuchFieldError in one store
 * leaves just that slot at 0.
 */
package app.pipeline;

import app.journey3.IntenseMode;
import app.journey3.IntenseModeCompanion;

public abstract class ModeSwitchMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] ordinals = new int[IntenseMode.values().length];
        try {
            IntenseModeCompanion companion = IntenseMode.Companion;
            ordinals[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            IntenseModeCompanion companion = IntenseMode.Companion;
            ordinals[1] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            IntenseModeCompanion companion = IntenseMode.Companion;
            ordinals[2] = 3;
        } catch (NoSuchFieldError unused) {
        }
        $EnumSwitchMapping$0 = ordinals;
    }
}
