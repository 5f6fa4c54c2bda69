/*
 * Immutable record of one stretch within a cycle: the cycle index, the length of this stretch, the
 * running total of stretch so far, and whether a maximum was hit. Equality and hashing cover all
 * four fields.
 */
package app.pipeline;

import androidx.compose.foundation.text.selection.a_2;

public final class FlowStretchEvent {
    public final int cycleIndex;
    public final long stretchMs;
    public final long cumulativeStretchMs;
    public final boolean hitMaximum;

    /**
     * The constructor's argument order differs from the field order, with cycleIndex last and
     * hitMaximum just before it, so positional calls must follow this signature.
     */
    public FlowStretchEvent(long stretchMs, long cumulativeStretchMs, boolean hitMaximum, int cycleIndex) {
        this.cycleIndex = cycleIndex;
        this.stretchMs = stretchMs;
        this.cumulativeStretchMs = cumulativeStretchMs;
        this.hitMaximum = hitMaximum;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FlowStretchEvent)) {
            return false;
        }
        FlowStretchEvent flowStretchEvent = (FlowStretchEvent) obj;
        // The longs and the boolean are compared with ==, so two events match only when every
        // field is identical.
        return this.cycleIndex == flowStretchEvent.cycleIndex && this.stretchMs == flowStretchEvent.stretchMs && this.cumulativeStretchMs == flowStretchEvent.cumulativeStretchMs && this.hitMaximum == flowStretchEvent.hitMaximum;
    }

    @Override
    public final int hashCode() {
        // Every field that equals compares feeds the hash, starting from cycleIndex.
        return Boolean.hashCode(this.hitMaximum) + a_2.z(a_2.z(Integer.hashCode(this.cycleIndex) * 31, 31, this.stretchMs), 31, this.cumulativeStretchMs);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("FlowStretchEvent(cycleIndex=");
        sb.append(this.cycleIndex);
        sb.append(", stretchMs=");
        sb.append(this.stretchMs);
        sb.append(", cumulativeStretchMs=");
        sb.append(this.cumulativeStretchMs);
        sb.append(", hitMaximum=");
        sb.append(this.hitMaximum);
        sb.append(")");
        return sb.toString();
    }
}
