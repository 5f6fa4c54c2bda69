/*
 * Holds six float fractions in a set and the digit pattern 1, 2, 4, 8, 7, 5. Set lookups match
 * only the exact float, such as 1f/3f.
 */
package app.pipeline;

import java.util.Set;
import kotlin.collections.SetsKt;

public abstract class Ratios {
    public static final Set ratioSet = SetsKt.setOf(new Float[]{
            0.33333334F,    // 1/3
            0.6666667F,     // 2/3
            0.11111111F,    // 1/9
            0.22222222F,    // 2/9
            0.16666667F,    // 1/6
            0.5F            // 1/2
    });
    public static final int[] pattern = new int[]{1, 2, 4, 8, 7, 5};
}
