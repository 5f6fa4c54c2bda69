/*
 * Fills, once at class load, an array indexed by Temperature ordinal: ordinals 0, 1 and 2 map to
 * branch numbers 1, 2 and 3, and any further ordinal stays 0, the default branch.
 */
package app.audio.spatial;

/**
 * Ordinal-to-branch table for Temperature in when expressions.
 */

public abstract class ColdStateSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] is = new int[Temperature.values().length];
        try { is[0] = 1; } catch (NoSuchFieldError e) {}
        try { is[1] = 2; } catch (NoSuchFieldError e) {}
        try { is[2] = 3; } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = is;
    }
}
