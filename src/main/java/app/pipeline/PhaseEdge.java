/*
 * Immutable pairing of a journey phase with the percentage at which it starts, compared and hashed
 * by both values.
 */
package app.pipeline;

import app.journey3.JourneyPhase;

public final class PhaseEdge {
    public final float startPct;
    public final JourneyPhase phase;

    public PhaseEdge(JourneyPhase phase, float startPct) {
        this.phase = phase;
        this.startPct = startPct;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PhaseEdge)) {
            return false;
        }
        PhaseEdge phaseEdge = (PhaseEdge) obj;
        // The phase is compared by identity and startPct with Float.compare, so 0.0f and -0.0f
        // give different edges.
        return this.phase == phaseEdge.phase && Float.compare(this.startPct, phaseEdge.startPct) == 0;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the phase hash plus Float.hashCode(startPct), covering both fields
        // that equals checks.
        return Float.hashCode(this.startPct) + (this.phase.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "PhaseEdge(phase=" + this.phase + ", startPct=" + this.startPct + ")";
    }
}
