/*
 * Immutable pair of a pool size and an offset, compared and hashed by value.
 */
package app.coherence;

public final class PhaseRotation {
    public final int poolSize;
    public final int primeOffset;

    public PhaseRotation(int poolSize, int primeOffset) {
        this.poolSize = poolSize;
        this.primeOffset = primeOffset;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PhaseRotation)) {
            return false;
        }
        PhaseRotation phaseRotation = (PhaseRotation) obj;
        if (this.poolSize != phaseRotation.poolSize) {
            return false;
        }
        return this.primeOffset == phaseRotation.primeOffset;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the int itself, so poolSize 5 with primeOffset 3 hashes to 5 *
        // 31 + 3 = 158; pairs such as (0, 31) and (1, 0) share hash 31, and equals still tells
        // them apart.
        return (Integer.hashCode(this.poolSize) * 31) + Integer.hashCode(this.primeOffset);
    }

    @Override
    public final String toString() {
        return "PhaseRotation(poolSize=" + this.poolSize + ", primeOffset=" + this.primeOffset + ")";
    }
}
