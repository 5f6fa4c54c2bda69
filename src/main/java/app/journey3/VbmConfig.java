/*
 * Immutable settings holding three cycle lengths in milliseconds and an enabled flag. The
 * no-argument constructor is the only one and sets fixed values, so every instance holds the same
 * data.
 */
package app.journey3;

import androidx.compose.animation.a_2;

import app.audio4.TextBuilders;

public final class VbmConfig {
    public final int microCycleMs;
    public final int mesoCycleMs;
    public final int macroCycleMs;
    public final boolean enabled;

    /**
     * Each cycle is three times the one before: 9000 ms, then 27000 (3×9000), then 81000
     * (3×27000). That is 9, 27 and 81 seconds.
     */
    public VbmConfig() {
        this.microCycleMs = 9000;
        this.mesoCycleMs = 27000;
        this.macroCycleMs = 81000;
        this.enabled = true;
    }

    /**
     * Since every instance is built with the same constants and the fields are final, any two
     * VbmConfig objects compare equal.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VbmConfig)) {
            return false;
        }
        VbmConfig config = (VbmConfig) obj;
        if (this.microCycleMs != config.microCycleMs) {
            return false;
        }
        if (this.mesoCycleMs != config.mesoCycleMs) {
            return false;
        }
        if (this.macroCycleMs != config.macroCycleMs) {
            return false;
        }
        return this.enabled == config.enabled;
    }

    /**
     * Equal instances share their field values, so they always get the same hash.
     */
    public final int hashCode() {
        int h = Integer.hashCode(this.microCycleMs) * 31;
        h = a_2.c(this.mesoCycleMs, h, 31);
        h = a_2.c(this.macroCycleMs, h, 31);
        return Boolean.hashCode(this.enabled) + h;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("VbmConfig(microCycleMs=");
        sb.append(this.microCycleMs);
        sb.append(", mesoCycleMs=");
        sb.append(this.mesoCycleMs);
        sb.append(", macroCycleMs=");
        sb.append(this.macroCycleMs);
        sb.append(", enabled=");
        return TextBuilders.appendBooleanString(sb, this.enabled, ")");
    }
}
