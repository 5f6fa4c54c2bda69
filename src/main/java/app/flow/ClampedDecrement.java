/*
 * Decrements an int with a floor chosen by mode: mode 0 keeps results at 0 or above, and any other
 * mode keeps them at 1 or above.
 */
package app.flow;

import java.util.function.IntUnaryOperator;

public final class ClampedDecrement implements IntUnaryOperator {
    public final int mode;

    public ClampedDecrement(int mode) {
        this.mode = mode;
    }

    @Override
    public final int applyAsInt(int value) {
        switch (this.mode) {
            case 0:
                // Example: 5 becomes 4, while 0 becomes -1 and is clamped to 0.
                int decremented = value - 1;
                if (decremented < 0) {
                    return 0;
                }
                return decremented;
            default:
                // Example: value 1 gives 0, which is below 1, so 1 is returned.
                int decrementedAtLeastOne = value - 1;
                if (decrementedAtLeastOne < 1) {
                    return 1;
                }
                return decrementedAtLeastOne;
        }
    }
}
