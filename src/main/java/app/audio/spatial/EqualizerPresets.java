/*
 * Holds one shared, fixed list of three EqBand entries, in order: a low shelf, a peaking band and
 * a high shelf.
 */
package app.audio.spatial;

import app.pipeline.FilterType;
import kotlin.collections.CollectionsKt;
import java.util.List;

public abstract class EqualizerPresets {

    public static final List<EqBand> bands = CollectionsKt.listOf(new EqBand[]{
            new EqBand(250f, 1.0f, 0.70f, FilterType.LOW_SHELF),
            new EqBand(1500f, +4f, 1.0f, FilterType.PEAKING),
            new EqBand(6000f, -2f, 0.70f, FilterType.HIGH_SHELF)
    });
}
