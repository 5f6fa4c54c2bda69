/*
 * Immutable value for one step of SequenceGenerator's walk: three position coordinates plus the
 * step count. It has value equality, a hash built with multiplier 31 and a toString that prints as
 * State(...).
 */
package app.pipeline;

/**
 * A point in the 162-state matrix traversal.
 *
 * @property crrfPosition current CRRF position (1–9)
 * @property murmurationEmphasis current murmuration emphasis (0–2)
 * @property prominencePosition current prominence position (0–5)
 * @property journeyCycleCount number of steps taken so far
 */
public final class MatrixState {
    public final int crrfPosition;
    public final int murmurationEmphasis;
    public final int prominencePosition;
    /**
     * SequenceGenerator.next sets this to its position after the increment, so the first state it
     * returns has count 1.
     */
    public final int journeyCycleCount;

    /**
     * No range is checked here. SequenceGenerator.next keeps crrfPosition in 1 to 9,
     * murmurationEmphasis in 0 to 2 and prominencePosition in 0 to 5, giving 9*3*6 = 162
     * combinations.
     */
    public MatrixState(int crrfPosition, int murmurationEmphasis, int prominencePosition, int journeyCycleCount) {
        this.crrfPosition = crrfPosition;
        this.murmurationEmphasis = murmurationEmphasis;
        this.prominencePosition = prominencePosition;
        this.journeyCycleCount = journeyCycleCount;
    }

    public int getMurmurationEmphasis() {
        return murmurationEmphasis;
    }

    public int getProminencePosition() {
        return prominencePosition;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MatrixState)) return false;
        MatrixState that = (MatrixState) other;
        // The step count takes part in equality, so the same position reached on two different
        // steps gives unequal states.
        return crrfPosition == that.crrfPosition
                && murmurationEmphasis == that.murmurationEmphasis
                && prominencePosition == that.prominencePosition
                && journeyCycleCount == that.journeyCycleCount;
    }

    @Override
    public int hashCode() {
        int h = Integer.hashCode(crrfPosition);
        h = h * 31 + Integer.hashCode(murmurationEmphasis);
        h = h * 31 + Integer.hashCode(prominencePosition);
        h = h * 31 + Integer.hashCode(journeyCycleCount);
        return h;
    }

    @Override
    public String toString() {
        return "State(crrfPosition=" + crrfPosition
                + ", murmurationEmphasis=" + murmurationEmphasis
                + ", prominencePosition=" + prominencePosition
                + ", journeyCycleCount=" + journeyCycleCount + ")";
    }
}
