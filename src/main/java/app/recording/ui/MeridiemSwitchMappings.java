/*
 * Builds a table sized to ReferenceVoice's constant count that maps slots to switch case numbers.
 * Slots 0, 1 and 3 get 1, 2 and 3, and any slot never written, such as slot 2, stays 0.
 */
package app.recording.ui;

import app.journey3.ReferenceVoice;

public abstract class MeridiemSwitchMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] meridiemMapping = new int[ReferenceVoice.values().length];
        // Each entry has its own try, so a NoSuchFieldError raised while touching a constant at
        // run time skips only that entry.
        try {
            ReferenceVoice mode = ReferenceVoice.PM;
            meridiemMapping[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ReferenceVoice mode = ReferenceVoice.PM;
            meridiemMapping[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ReferenceVoice mode = ReferenceVoice.PM;
            meridiemMapping[3] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        $EnumSwitchMapping$0 = meridiemMapping;
    }
}
