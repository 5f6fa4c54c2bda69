/*
 * Fills six lookup arrays at class load. Each is indexed by an enum ordinal and holds a branch
 * number, with 0 meaning the default branch. JourneyPhase, Intensity, MotionPattern and
 * CrrfPattern map ordinals in order, while LayerType and PlacementKind map only chosen ordinals or
 * reorder them.
 */
package app.audio.spatial;

import app.journey3.Intensity;
import app.journey3.JourneyPhase;
import app.journey3.LayerType;
import app.journey3.PlacementKind;

/**
 * Ordinal-to-branch tables used by when expressions.
 */

public abstract class EchoEnumMappings {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;
    public static final int[] $EnumSwitchMapping$3;
    public static final int[] $EnumSwitchMapping$4;
    public static final int[] $EnumSwitchMapping$5;

    static {
        // Every index written must exist: JourneyPhase needs five constants, LayerType
        // eight, PlacementKind five and CrrfPattern four, since the catches only cover
        // NoSuchFieldError.
        int[] is = new int[JourneyPhase.values().length];
        try { is[0] = 1; } catch (NoSuchFieldError e) {}
        try { is[1] = 2; } catch (NoSuchFieldError e) {}
        try { is[2] = 3; } catch (NoSuchFieldError e) {}
        try { is[3] = 4; } catch (NoSuchFieldError e) {}
        try { is[4] = 5; } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = is;
        int[] is1 = new int[LayerType.values().length];
        // Only LayerType ordinals 6, 7 and 5 get branches 1, 2 and 3; ordinals 0 to 4 stay 0.
        try { is1[6] = 1; } catch (NoSuchFieldError e) {}
        try { is1[7] = 2; } catch (NoSuchFieldError e) {}
        try { is1[5] = 3; } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = is1;
        // Intensity and MotionPattern each need at least two constants, and only ordinals 0 and 1
        // get branches.
        int[] is2 = new int[Intensity.values().length];
        try { is2[0] = 1; } catch (NoSuchFieldError e) {}
        try { is2[1] = 2; } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$2 = is2;
        int[] is3 = new int[MotionPattern.values().length];
        try { is3[0] = 1; } catch (NoSuchFieldError e) {}
        try { is3[1] = 2; } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$3 = is3;
        int[] is4 = new int[PlacementKind.values().length];
        try { is4[0] = 1; } catch (NoSuchFieldError e) {}
        // Ordinals 1 and 2 are swapped here: ordinal 2 maps to branch 2 and ordinal 1 to branch 3,
        // while 0, 3 and 4 keep their order.
        try { is4[2] = 2; } catch (NoSuchFieldError e) {}
        try { is4[1] = 3; } catch (NoSuchFieldError e) {}
        try { is4[3] = 4; } catch (NoSuchFieldError e) {}
        try { is4[4] = 5; } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$4 = is4;
        int[] is5 = new int[CrrfPattern.values().length];
        try { is5[0] = 1; } catch (NoSuchFieldError e) {}
        try { is5[1] = 2; } catch (NoSuchFieldError e) {}
        try { is5[2] = 3; } catch (NoSuchFieldError e) {}
        try { is5[3] = 4; } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$5 = is5;
    }

    /**
     * Public constructor, although the class is abstract and its data lives only in the static
     * arrays.
     */
    public EchoEnumMappings(){super();}
}
