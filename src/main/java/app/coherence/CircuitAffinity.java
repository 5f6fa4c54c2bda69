/*
 * Immutable value pairing an int circuit number with a float weight, with equality and hashing
 * over both fields.
 */
package app.coherence;

public final class CircuitAffinity {
    public final int circuit;
    public final float weight;

    public CircuitAffinity(int circuit, float weight) {
        this.circuit = circuit;
        this.weight = weight;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CircuitAffinity)) {
            return false;
        }
        CircuitAffinity circuitAffinity = (CircuitAffinity) obj;
        if (this.circuit != circuitAffinity.circuit) {
            return false;
        }
        // Float.compare rather than == makes NaN equal to NaN and keeps 0.0f and -0.0f apart,
        // which matches Float.hashCode, so equal objects always hash alike.
        return Float.compare(this.weight, circuitAffinity.weight) == 0;
    }

    @Override
    public final int hashCode() {
        return (Integer.hashCode(this.circuit) * 31) + Float.hashCode(this.weight);
    }

    @Override
    public final String toString() {
        return "CircuitAffinity(circuit=" + this.circuit + ", weight=" + this.weight + ")";
    }
}
