/*
 * Immutable pairing of an int position with an AlignmentType, compared by value so it can serve as
 * a map key or set element.
 */
package app.coherence;

public final class Candidate {
    public final int index;
    public final AlignmentType type;

    public Candidate(int index, AlignmentType type) {
        this.index = index;
        this.type = type;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Candidate)) {
            return false;
        }
        Candidate candidate = (Candidate) obj;
        if (this.index != candidate.index) {
            return false;
        }
        // Enum constants are singletons, so == gives the same answer as equals here.
        return type == candidate.type;
    }

    @Override
    public final int hashCode() {
        // Example: index 2 contributes 2 * 31 = 62, plus the enum's identity-based hash, which can
        // differ between runs, so this value should not be persisted.
        return (Integer.hashCode(this.index) * 31) + type.hashCode();
    }

    @Override
    public final String toString() {
        return "Candidate(index=" + this.index + ", type=" + type + ")";
    }
}
