/*
 * Table indexed by SignalQuality ordinal for a switch: slots 0 to 3 hold 1 to 4, and any further
 * slots stay 0.
 */
package app.preferences.ui;

import app.recording2.SignalQuality;

// Switch map from QualityLevel ordinals to case indices
public abstract class QualityLevelMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[SignalQuality.values().length];
        try {
            SignalQuality level = SignalQuality.Good;
            // Each write has its own try, so a NoSuchFieldError raised while resolving the enum
            // constant skips only that slot and leaves the others filled.
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SignalQuality level = SignalQuality.Good;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            SignalQuality level = SignalQuality.Good;
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            SignalQuality level = SignalQuality.Good;
            mapping[3] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
