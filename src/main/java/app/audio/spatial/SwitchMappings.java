package app.audio.spatial;

import app.journey3.JourneyPhase;

/**
 * Ordinal-to-branch tables used by when expressions.
 */

public abstract class SwitchMappings {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        // Only LayerMotion ordinals 3 and 4 get branches; other modes keep 0 and fall to the default.
        int[] is = new int[LayerMotion.values().length];
        try { is[3] = 1; } catch (NoSuchFieldError e) {}
        try { is[4] = 2; } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = is;
        int[] is1 = new int[JourneyPhase.values().length];
        // JourneyPhase ordinals 0 to 4 map to branches 1 to 5.
        try { is1[0] = 1; } catch (NoSuchFieldError e) {}
        try { is1[1] = 2; } catch (NoSuchFieldError e) {}
        try { is1[2] = 3; } catch (NoSuchFieldError e) {}
        try { is1[3] = 4; } catch (NoSuchFieldError e) {}
        try { is1[4] = 5; } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = is1;
    }
}
