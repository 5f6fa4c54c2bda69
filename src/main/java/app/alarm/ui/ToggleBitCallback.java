/*
 * No-argument callback that flips one bit of a captured mask and passes the new mask to the result
 * function. The stored mask is never changed, so every call gives the same result.
 */
package app.alarm.ui;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ToggleBitCallback implements Function0 {
    public ToggleBitCallback(int mask, int bit, Function1 function1, boolean set) {
        this.set = set;
        this.mask = mask;
        this.bit = bit;
        this.onResult = function1;

    }

    public final boolean set;
    public final int mask;
    public final int bit;
    public final Function1 onResult;

    @Override
    public final Object invoke() {
        boolean set = this.set;
        int mask = this.mask;
        int bit = this.bit;
        // Clears the bit when it is currently set, otherwise sets it.
        if (set) {
            // For example, mask 5 (binary 101) with bit 2 and set true gives 5 & ~4 = 1, while bit
            // 1 with set false gives 5 | 2 = 7. Java uses only the low five bits of the shift
            // count, so bit 32 acts like bit 0.
            mask = mask & ~(1 << bit);
        } else {
            mask = mask | (1 << bit);
        }
        Integer valueOf = Integer.valueOf(mask);
        this.onResult.invoke(valueOf);
        return Unit.INSTANCE;
    }
}
