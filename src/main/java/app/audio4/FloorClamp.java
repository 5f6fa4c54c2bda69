/*
 * Raises an int to at least minValue; for example minValue 4 turns 2 into 4 and leaves 9 as 9.
 */
package app.audio4;

import java.util.function.IntUnaryOperator;

/** Clamps a value to a minimum floor. */
public final class FloorClamp implements IntUnaryOperator {
    public final int id;
    public final int minValue;

    public FloorClamp(int minValue, int id) {
        this.id = id;
        this.minValue = minValue;
    }

    @Override
    public final int applyAsInt(int value) {
        // Every id branch computes the same Math.max, so id does not change the result.
        switch (this.id) {
            case 0:
                return Math.max(value, this.minValue);
            case 1:
                return Math.max(value, this.minValue);
            case 2:
                return Math.max(value, this.minValue);
            case 3:
                return Math.max(value, this.minValue);
            default:
                return Math.max(value, this.minValue);
        }
    }
}
