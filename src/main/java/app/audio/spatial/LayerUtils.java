/*
 * Holds a set of three journey phases and two checks that test whether loopCount plus step is a
 * multiple of 10 or of 5.
 */
package app.audio.spatial;

import app.journey3.JourneyPhase;
import java.util.Set;
import kotlin.collections.ArraysKt;

public abstract class LayerUtils {

    /**
     * The rising, peak and integration phases.
     */
    public static final Set activeTypes =
            ArraysKt.toSet(new JourneyPhase[]{JourneyPhase.RISING, JourneyPhase.PEAK, JourneyPhase.INTEGRATION});

    /**
     * For loopCount 7 and step 3 the sum is 10, so this returns true; a sum of 13 returns false.
     */
    public static boolean isEveryTenth(int loopCount, int step) { return (loopCount + step) % 10 == 0; }
    public static boolean isEveryFifth(int loopCount, int step) { return (loopCount + step) % 5 == 0; }
}
