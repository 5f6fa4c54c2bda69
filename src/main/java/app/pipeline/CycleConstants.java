package app.pipeline;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntProgression;

/**
 * Digit groups: the doubling cycle 1-2-4-8-7-5, the triad 3-6-9 and all digits 1–9.
 */
public final class CycleConstants {
    /**
     * This is not the same as SequenceGenerator.mainSteps, which holds 1–9 in order.
     */
    public static final List mainSteps = CollectionsKt.listOf(new Integer[]{1, 2, 4, 8, 7, 5});
    public static final List triadSteps = CollectionsKt.listOf(new Integer[]{3, 6, 9});
    /**
     * Steps by 1 from 1 to 9 inclusive.
     */
    public static final List allSteps = CollectionsKt.toList(new IntProgression(1, 9, 1));

}
