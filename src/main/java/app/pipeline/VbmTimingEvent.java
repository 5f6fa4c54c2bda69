package app.pipeline;

import app.journey3.CrrfRole;

/**
 * A single timing event within the VBM cycle.
 *
 * @property vbmPosition VBM position
 * @property startMs start of this position in ms
 * @property endMs end of this position in ms
 * @property isDoublingSequence true during the doubling sequence
 * @property isFulcrum true at fulcrum positions
 * @property emphasisDb emphasis in dB at this position
 * @property role CRRF role
 */
public final class VbmTimingEvent {
    public final int vbmPosition;
    public final int startMs;
    public final int endMs;
    public final boolean isDoublingSequence;
    public final boolean isFulcrum;
    public final float emphasisDb;
    public final CrrfRole role;

    /**
     * Fields are stored as given, with no ordering check between startMs and endMs.
     */
    public VbmTimingEvent(int vbmPosition, int startMs, int endMs, boolean isDoublingSequence, boolean isFulcrum, float emphasisDb, CrrfRole role) {
        this.vbmPosition = vbmPosition;
        this.startMs = startMs;
        this.endMs = endMs;
        this.isDoublingSequence = isDoublingSequence;
        this.isFulcrum = isFulcrum;
        this.emphasisDb = emphasisDb;
        this.role = role;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof VbmTimingEvent)) return false;
        VbmTimingEvent that = (VbmTimingEvent) other;
        // emphasisDb goes through Float.compare, so NaN matches NaN and 0.0 differs from -0.0.
        // role is compared by identity.
        return vbmPosition == that.vbmPosition && startMs == that.startMs && endMs == that.endMs && isDoublingSequence == that.isDoublingSequence && isFulcrum == that.isFulcrum && Float.compare(emphasisDb, that.emphasisDb) == 0 && role == that.role;
    }

    @Override
    public int hashCode() {
        int result = Integer.hashCode(vbmPosition);
        result = 31 * result + Integer.hashCode(startMs);
        result = 31 * result + Integer.hashCode(endMs);
        result = 31 * result + Boolean.hashCode(isDoublingSequence);
        result = 31 * result + Boolean.hashCode(isFulcrum);
        result = 31 * result + Float.hashCode(emphasisDb);
        // role must be non-null, or hashCode throws NullPointerException.
        return 31 * result + role.hashCode();
    }

    @Override
    public String toString() {
        return "VbmTimingEvent(vbmPosition=" + vbmPosition + ", startMs=" + startMs + ", endMs=" + endMs + ", isDoublingSequence=" + isDoublingSequence + ", isFulcrum=" + isFulcrum + ", emphasisDb=" + emphasisDb + ", role=" + role + ")";
    }
}
