package app.audio.spatial;

/**
 * Ordinal-to-branch table for EntrainmentWaveform in when expressions.
 */

public abstract class ModeSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // EntrainmentWaveform ordinals 0 and 1 map to branches 1 and 2.
        int[] is = new int[EntrainmentWaveform.values().length];
        try { is[0] = 1; } catch (NoSuchFieldError e) {}
        try { is[1] = 2; } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = is;
    }
}
