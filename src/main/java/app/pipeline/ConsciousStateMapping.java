/*
 * Switch lookup table indexed by ConsciousState ordinal. Ordinal 0 maps to case 1 and ordinal 9 to
 * case 2; every other ordinal stays 0, which sends it to the default branch.
 */
package app.pipeline;

import app.journey3.ConsciousState;

public abstract class ConsciousStateMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] ordinals = new int[ConsciousState.values().length];
        try {
            ConsciousState state = ConsciousState.CONSCIOUS;
            ordinals[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            ConsciousState state = ConsciousState.CONSCIOUS;
            ordinals[9] = 2;
        } catch (NoSuchFieldError unused) {
        }
        $EnumSwitchMapping$0 = ordinals;
    }
}
