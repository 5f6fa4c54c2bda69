/*
 * Immutable audio layering settings: decibel levels for several voice layers, an interval in
 * milliseconds, a tier count, three flags and a guide floor. It has default values, a copy that
 * replaces a single flag, and value equality, hashing and a string form.
 */
package app.journey3;

import androidx.compose.animation.a_2;

import app.audio4.TextBuilders;

public final class SubliminalConfig {
    /**
     * The levels are in decibels. The defaults are all negative: -10 here, -12 for mist and -14
     * for substrate.
     */
    public final float guideVolumeDb;
    public final float mistVolumeDb;
    public final float substrateVolumeDb;
    /**
     * Stored as given in milliseconds; the default is 2000.
     */
    public final int intervalMs;
    public final boolean enabled;
    public final int tierCount;
    public final float leadVolumeDb;
    public final float followVolumeDb;
    public final boolean userVoiceDeepSubliminal;
    public final float guideIVoiceFloor;
    public final boolean harmonicGhostingEnabled;

    /**
     * Defaults are: 2000 ms interval, enabled, 8 tiers, lead -8 dB, follow -10 dB, deep subliminal
     * off, guide floor 0.6 and harmonic ghosting off. Arguments are positional and several share
     * the float type, so swapping two of them still compiles but sets the wrong levels.
     */
    public SubliminalConfig() {
        this(-10.0f, -12.0f, -14.0f, 2000, true, 8, -8.0f, -10.0f, false, 0.6f, false);
    }

    /**
     * Performs no validation. Positive decibel values, zero or negative tiers and negative
     * intervals are all stored unchanged.
     */
    public SubliminalConfig(float guideVolumeDb, float mistVolumeDb, float substrateVolumeDb, int intervalMs, boolean enabled, int tierCount, float leadVolumeDb, float followVolumeDb, boolean userVoiceDeepSubliminal, float guideIVoiceFloor, boolean harmonicGhostingEnabled) {
        this.guideVolumeDb = guideVolumeDb;
        this.mistVolumeDb = mistVolumeDb;
        this.substrateVolumeDb = substrateVolumeDb;
        this.intervalMs = intervalMs;
        this.enabled = enabled;
        this.tierCount = tierCount;
        this.leadVolumeDb = leadVolumeDb;
        this.followVolumeDb = followVolumeDb;
        this.userVoiceDeepSubliminal = userVoiceDeepSubliminal;
        this.guideIVoiceFloor = guideIVoiceFloor;
        this.harmonicGhostingEnabled = harmonicGhostingEnabled;
    }

    /**
     * Builds a new config with every field from the original except userVoiceDeepSubliminal, which
     * takes the argument. The original is left unchanged, and a null original throws
     * NullPointerException.
     */
    public static SubliminalConfig copy(SubliminalConfig original, boolean userVoiceDeepSubliminal) {
        float guideVol = original.guideVolumeDb;
        float mistVol = original.mistVolumeDb;
        float subVol = original.substrateVolumeDb;
        int interval = original.intervalMs;
        boolean enabled = original.enabled;
        int tierCount = original.tierCount;
        float leadVol = original.leadVolumeDb;
        float followVol = original.followVolumeDb;
        float guideIFloor = original.guideIVoiceFloor;
        boolean harmonic = original.harmonicGhostingEnabled;

        return new SubliminalConfig(guideVol, mistVol, subVol, interval, enabled, tierCount, leadVol, followVol, userVoiceDeepSubliminal, guideIFloor, harmonic);
    }

    public final boolean isHarmonicGhostingEnabled() {
        return harmonicGhostingEnabled;
    }

    /**
     * Compares all eleven fields in declaration order and returns at the first difference. Floats
     * use Float.compare, so NaN levels still compare equal.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SubliminalConfig)) {
            return false;
        }
        SubliminalConfig config = (SubliminalConfig) obj;

        if (Float.compare(this.guideVolumeDb, config.guideVolumeDb) != 0) {
            return false;
        }
        if (Float.compare(this.mistVolumeDb, config.mistVolumeDb) != 0) {
            return false;
        }
        if (Float.compare(this.substrateVolumeDb, config.substrateVolumeDb) != 0) {
            return false;
        }
        if (this.intervalMs != config.intervalMs) {
            return false;
        }
        if (this.enabled != config.enabled) {
            return false;
        }
        if (this.tierCount != config.tierCount) {
            return false;
        }
        if (Float.compare(this.leadVolumeDb, config.leadVolumeDb) != 0) {
            return false;
        }
        if (Float.compare(this.followVolumeDb, config.followVolumeDb) != 0) {
            return false;
        }
        if (this.userVoiceDeepSubliminal != config.userVoiceDeepSubliminal) {
            return false;
        }
        if (Float.compare(this.guideIVoiceFloor, config.guideIVoiceFloor) != 0) {
            return false;
        }

        return this.harmonicGhostingEnabled == config.harmonicGhostingEnabled;
    }

    /**
     * Covers the same eleven fields as equals, so equal configs hash equally. Boolean.hashCode
     * gives 1231 for true and 1237 for false.
     */
    public final int hashCode() {
        int hash = Float.hashCode(this.guideVolumeDb);
        hash = a_2.b(hash * 31, this.mistVolumeDb, 31);
        hash = a_2.b(hash, this.substrateVolumeDb, 31);
        hash = a_2.c(this.intervalMs, hash, 31);
        hash = a_2.f(hash, 31, this.enabled);
        hash = a_2.c(this.tierCount, hash, 31);
        hash = a_2.b(hash, this.leadVolumeDb, 31);
        hash = a_2.b(hash, this.followVolumeDb, 31);
        hash = a_2.f(hash, 31, this.userVoiceDeepSubliminal);
        hash = a_2.b(hash, this.guideIVoiceFloor, 31);
        return Boolean.hashCode(this.harmonicGhostingEnabled) + hash;
    }

    /**
     * Lists every field as name=value inside SubliminalConfig(...).
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("SubliminalConfig(guideVolumeDb=");
        sb.append(this.guideVolumeDb);
        sb.append(", mistVolumeDb=");
        sb.append(this.mistVolumeDb);
        sb.append(", substrateVolumeDb=");
        sb.append(this.substrateVolumeDb);
        sb.append(", intervalMs=");
        sb.append(this.intervalMs);
        sb.append(", enabled=");
        sb.append(this.enabled);
        sb.append(", tierCount=");
        sb.append(this.tierCount);
        sb.append(", leadVolumeDb=");
        sb.append(this.leadVolumeDb);
        sb.append(", followVolumeDb=");
        sb.append(this.followVolumeDb);
        sb.append(", userVoiceDeepSubliminal=");
        sb.append(this.userVoiceDeepSubliminal);
        sb.append(", guideIVoiceFloor=");
        sb.append(this.guideIVoiceFloor);
        sb.append(", harmonicGhostingEnabled=");
        return TextBuilders.appendBooleanString(sb, this.harmonicGhostingEnabled, ")");
    }
}
