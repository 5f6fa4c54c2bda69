/*
 * Immutable value describing one block: its source type, its duration in milliseconds, its phase
 * affinity, an intensity and an internal weight. Equality, hashing and the string form all use
 * these five fields.
 */
package app.journey3;

import androidx.compose.animation.a_2;

public final class BlockSpec {
    public final BlockSource type;
    public final int durationMs;
    public final JourneyPhase phaseAffinity;
    public final float intensity;
    public final float internalWeight;

    public BlockSpec(BlockSource type, int durationMs, JourneyPhase phaseAffinity, float intensity, float internalWeight) {
        this.type = type;
        this.durationMs = durationMs;
        this.phaseAffinity = phaseAffinity;
        this.intensity = intensity;
        this.internalWeight = internalWeight;
    }

    /**
     * Compares type and phaseAffinity by reference and the floats with Float.compare. As a result
     * NaN equals NaN, and 0.0f differs from -0.0f.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BlockSpec)) {
            return false;
        }
        BlockSpec blockSpec = (BlockSpec) obj;
        if (this.type != blockSpec.type) {
            return false;
        }
        if (this.durationMs != blockSpec.durationMs) {
            return false;
        }
        if (this.phaseAffinity != blockSpec.phaseAffinity) {
            return false;
        }
        if (Float.compare(this.intensity, blockSpec.intensity) != 0) {
            return false;
        }
        return Float.compare(this.internalWeight, blockSpec.internalWeight) == 0;
    }

    /**
     * Begins with type.hashCode() times 31 and adds the hashes of phaseAffinity and internalWeight
     * directly. The other fields go through helper calls. A null type or phaseAffinity makes this
     * method throw NullPointerException, even though equals accepts nulls.
     */
    public final int hashCode() {
        int h = this.type.hashCode() * 31;
        h = a_2.c(this.durationMs, h, 31);
        h = this.phaseAffinity.hashCode() + h;
        h = a_2.b(h * 31, this.intensity, 31);
        return Float.hashCode(this.internalWeight) + h;
    }

    /**
     * Writes each field as name=value in declaration order inside BlockSpec(...).
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("BlockSpec(type=");
        sb.append(this.type);
        sb.append(", durationMs=");
        sb.append(this.durationMs);
        sb.append(", phaseAffinity=");
        sb.append(this.phaseAffinity);
        sb.append(", intensity=");
        sb.append(this.intensity);
        sb.append(", internalWeight=");
        return a_2.p(this.internalWeight, ")", sb);
    }
}
