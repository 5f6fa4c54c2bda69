/*
 * Lookup table from AnimationMode ordinals to switch labels. Only ordinal 2 gets a label (1), and
 * every other slot stays 0.
 */
package app.ui.branding;

/**
 * Switch table from AnimationMode ordinals to case labels.
 */
public abstract class AnimationModeMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[AnimationMode.values().length];
        try {
            AnimationMode mode = AnimationMode.IDLE_BREATHE;
            mapping[2] = 1;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
