package app.audio.spatial;

import app.util.ArrayUtils;
import java.util.List;

public abstract class EqualizerPresets {

    /**
     * Built once at class load and shared by every caller; three entries, ordered 250, 1500, 6000.
     */
    public static final List<EqBand> bands = ArrayUtils.listOf(new EqBand[]{
            new EqBand(250f, 1.0f, 0.70f, ProgressCardContent.LOW_SHELF),
            new EqBand(1500f, +4f, 1.0f, ProgressCardContent.PEAKING),
            new EqBand(6000f, -2f, 0.70f, ProgressCardContent.HIGH_SHELF)
    });
}
