/*
 * Walks the 162 matrix states by a stride, decoding each index into a MatrixState. position, the
 * only mutable field, advances by one on each next call.
 */
package app.pipeline;

import java.util.ArrayList;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;

/**
 * Steps through the 162 matrix states with a stride coprime to 162, so every
 * state comes up once before any repeats.
 */
public final class SequenceGenerator {
    public static final int[] cycleValues;

    static {
        IntRange asIterable = kotlin.ranges.RangesKt.until(1, 162);
        ArrayList arrayList = new ArrayList();
        IntIterator it = asIterable.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            int num = ((Number) next).intValue();

            // Keeps the 54 values in 1 to 161 that divide by neither 2 nor 3. Since 162 = 2*81,
            // these are exactly the strides coprime to 162.
            if (num % 2 != 0 && num % 3 != 0) {
                arrayList.add(next);
            }
        }
        cycleValues = CollectionsKt.toIntArray(arrayList);
    }
    public final int offset;
    public int position;
    public final int[] allSteps;
    public final int stride;
    public final int[] mainSteps;
    public final int[] triadSteps;

    public SequenceGenerator() {
        this.mainSteps = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9};
        this.triadSteps = new int[]{0, 1, 2};
        this.allSteps = new int[]{0, 1, 2, 3, 4, 5};
        this.offset = (int) (0L);
        long idx = 0L / 162;
        int[] iArr = cycleValues;
        // With idx 0 this takes cycleValues[0], so stride is 1 and offset is 0.
        this.stride = iArr[(int) (((idx % iArr.length) + iArr.length) % iArr.length)];
    }

    /** Get the next state. */
    public MatrixState next() {
        // i runs through 0 to 161, and i%6, (i/6)%3 and (i/18)%9 pick the three coordinates.
        // Position 20 gives i = 20 and MatrixState(2, 0, 2, 21).
        int i = (int) (((position * (long) stride + offset) % 162 + 162) % 162);
        int i2 = allSteps[i % 6];
        int triad = triadSteps[(i / 6) % 3];
        int main = mainSteps[(i / 18) % 9];
        int i3 = position;
        position = i3 + 1;
        return new MatrixState(main, triad, i2, i3 + 1);
    }

}
