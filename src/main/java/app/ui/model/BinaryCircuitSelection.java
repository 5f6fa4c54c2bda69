/*
 * Immutable AudioCommand carrying one MotionPattern, which may be null. It compares by reference
 * and prints as OverrideMotionPattern.
 */
package app.ui.model;

import app.audio.spatial.MotionPattern;

public final class BinaryCircuitSelection implements AudioCommand {
    public final MotionPattern pattern;

    public BinaryCircuitSelection(MotionPattern motionPattern) {
        this.pattern = motionPattern;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Patterns are compared with ==, so equality holds only for the identical MotionPattern
        // object or when both are null.
        return (obj instanceof BinaryCircuitSelection) && this.pattern == ((BinaryCircuitSelection) obj).pattern;
    }

    @Override
    public final int hashCode() {
        MotionPattern motionPattern = this.pattern;
        // A null pattern hashes to 0, so a command built with null still works as a hash key.
        return motionPattern == null ? 0 : motionPattern.hashCode();
    }

    @Override
    public final String toString() {
        return "OverrideMotionPattern(pattern=" + this.pattern + ")";
    }
}
