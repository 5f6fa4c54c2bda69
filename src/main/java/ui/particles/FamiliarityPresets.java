/*
 * Holds a fixed map from three two-letter keys to pairs of floats, plus a list of the same keys in
 * a fixed order for iterating over them.
 */
package ui.particles;

import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;

import java.util.List;

import kotlin.Pair;

public final class FamiliarityPresets {
    public static final Object presetMap;
    public static final List presetKeys;

    static {
        presetMap = MapsKt.mapOf(new Pair[] {new Pair("PM", new Pair(0.5f, 0.35f)), new Pair("PF", new Pair(0.7f, 0.5f)), new Pair("SF", new Pair(0.3f, 0.6f))});
        presetKeys = ArraysKt.asList(new String[] {"PM", "PF", "SF"});
    }
}
