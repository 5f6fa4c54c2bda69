/*
 * Builds, once at class load, an int table indexed by ReferenceVoice ordinal whose entries are
 * branch numbers 1 to 4.
 */
package app.pipeline;

import app.journey3.ReferenceVoice;

/** Maps {@link ReferenceVoice} ordinals to switch branch indices. */
public abstract class PlaneModeSwitchMap {

    public static final int[] $EnumSwitchMapping$0;

    static {
        // The table is sized by the number of ReferenceVoice constants, so there must be at least
        // four, or the writes below throw an index error that the NoSuchFieldError catches don't
        // handle. Slots not written stay 0.
        int[] mapping = new int[ReferenceVoice.values().length];
        try {
            ReferenceVoice voice = ReferenceVoice.PM;
            mapping[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ReferenceVoice voice = ReferenceVoice.PM;
            mapping[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ReferenceVoice voice = ReferenceVoice.PM;
            mapping[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ReferenceVoice voice = ReferenceVoice.PM;
            mapping[0] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
