/*
 * Builds four switch lookup tables when the class loads, each indexed by an enum ordinal:
 * ConsciousState, EffectMode, IntensityLevel and FilterType. Any ordinal not listed keeps 0 and
 * sends a switch to its default branch. Every store sits in its own NoSuchFieldError catch, so one
 * failing entry leaves just its slot at 0 while the others still fill.
 */
package app.pipeline;

import app.journey3.ConsciousState;
import app.journey3.EffectMode;
import app.journey3.IntensityLevel;
import app.journey3.IntensityLevelCompanion;

public abstract class RenderSwitchMappings {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;
    public static final int[] $EnumSwitchMapping$3;

    static {
        // ConsciousState ordinals 5, 6, 7, 3 and 4 map to cases 1 to 5 in that order. A state with
        // ordinal 3 therefore takes case 4, and ordinals 0 to 2 fall to the default branch.
        int[] ordinals = new int[ConsciousState.values().length];
        try {
            ConsciousState state = ConsciousState.CONSCIOUS;
            ordinals[5] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            ConsciousState state = ConsciousState.CONSCIOUS;
            ordinals[6] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            ConsciousState state = ConsciousState.CONSCIOUS;
            ordinals[7] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            ConsciousState state = ConsciousState.CONSCIOUS;
            ordinals[3] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            ConsciousState state = ConsciousState.CONSCIOUS;
            ordinals[4] = 5;
        } catch (NoSuchFieldError unused) {
        }
        $EnumSwitchMapping$0 = ordinals;
        // EffectMode ordinals 0 to 3 map to cases 1 to 4, one above the ordinal.
        int[] modeOrdinals = new int[EffectMode.values().length];
        try {
            EffectMode mode = EffectMode.OFF;
            modeOrdinals[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            EffectMode mode = EffectMode.OFF;
            modeOrdinals[1] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            EffectMode mode = EffectMode.OFF;
            modeOrdinals[2] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            EffectMode mode = EffectMode.OFF;
            modeOrdinals[3] = 4;
        } catch (NoSuchFieldError unused) {
        }
        $EnumSwitchMapping$1 = modeOrdinals;
        // IntensityLevel ordinals 0 to 2 become cases 1 to 3, the same layout as
        // LevelSwitchMapping but held in a separate array.
        int[] levelOrdinals = new int[IntensityLevel.values().length];
        try {
            IntensityLevelCompanion companion = IntensityLevel.Companion;
            levelOrdinals[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            IntensityLevelCompanion companion = IntensityLevel.Companion;
            levelOrdinals[1] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            IntensityLevelCompanion companion = IntensityLevel.Companion;
            levelOrdinals[2] = 3;
        } catch (NoSuchFieldError unused) {
        }
        $EnumSwitchMapping$2 = levelOrdinals;
        // FilterType ordinals 0 to 2 map to cases 1 to 3.
        int[] filterOrdinals = new int[FilterType.values().length];
        try {
            FilterType filterType = FilterType.LOW_SHELF;
            filterOrdinals[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            FilterType filterType = FilterType.LOW_SHELF;
            filterOrdinals[1] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            FilterType filterType = FilterType.LOW_SHELF;
            filterOrdinals[2] = 3;
        } catch (NoSuchFieldError unused) {
        }
        $EnumSwitchMapping$3 = filterOrdinals;
    }
}
