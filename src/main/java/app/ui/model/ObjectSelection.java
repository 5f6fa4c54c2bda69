/*
 * Immutable AudioCommand carrying one CurveType, which may be null. It compares by reference and
 * prints as OverrideCurveType.
 */
package app.ui.model;

import app.audio.spatial.CurveType;

public final class ObjectSelection implements AudioCommand {
    public final CurveType curve;

    public ObjectSelection(CurveType curveType) {
        this.curve = curveType;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The curve is compared with ==, so only the identical object, or null on both sides,
        // counts as equal.
        return (obj instanceof ObjectSelection) && this.curve == ((ObjectSelection) obj).curve;
    }

    @Override
    public final int hashCode() {
        CurveType curveType = this.curve;
        // A null curve hashes to 0 rather than throwing.
        return curveType == null ? 0 : curveType.hashCode();
    }

    @Override
    public final String toString() {
        return "OverrideCurveType(curve=" + this.curve + ")";
    }
}
