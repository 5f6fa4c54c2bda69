/*
 * Builds a table indexed by Mode ordinal that maps ordinals 0, 1 and 2 to branches 1, 2 and 3 and
 * leaves later slots at 0. Each step first reads Mode.Companion, and Mode needs at least three
 * constants.
 */
package app.pipeline;

import model.Mode;

/** Ordinal-to-branch table for switches over Mode. */
public abstract class EnumMappingD {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[Mode.values().length];
        try {
            Mode.Companion companion = Mode.Companion;
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Mode.Companion companion = Mode.Companion;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            Mode.Companion companion = Mode.Companion;
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
