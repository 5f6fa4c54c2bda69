/*
 * Two lookup tables, filled once at class load, that turn an enum ordinal into a small case
 * number: one for ConsciousnessState and one for VoiceType. Ordinals that are not assigned keep
 * the int default 0.
 */
package app.coherence;

import app.journey3.ConsciousnessState;
import app.journey3.VoiceType;

public abstract class EnumSwitchMappings {
    /**
     * Sized by the enum's constant count, so ConsciousnessState must have at least nine constants
     * or the index 8 store below throws during class initialisation; ordinal 2 is left at 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[ConsciousnessState.values().length];
    public static final int[] $EnumSwitchMapping$1;

    static {
        // Entries are indexed by the ordinal of the mapped enum constant.
        $EnumSwitchMapping$0[6] = 1;
        $EnumSwitchMapping$0[7] = 2;
        $EnumSwitchMapping$0[8] = 3;
        $EnumSwitchMapping$0[3] = 4;
        $EnumSwitchMapping$0[5] = 5;
        $EnumSwitchMapping$0[4] = 6;
        $EnumSwitchMapping$0[0] = 7;
        $EnumSwitchMapping$0[1] = 8;
        // The index 5 store needs at least six VoiceType constants; ordinal 4 is left at 0.
        $EnumSwitchMapping$1 = new int[VoiceType.values().length];
        $EnumSwitchMapping$1[1] = 1;
        $EnumSwitchMapping$1[2] = 2;
        $EnumSwitchMapping$1[5] = 3;
        $EnumSwitchMapping$1[0] = 4;
        $EnumSwitchMapping$1[3] = 5;
    }
}
