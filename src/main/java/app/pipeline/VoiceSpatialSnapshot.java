/*
 * Immutable snapshot of four voices (pm, pf, sf and user), each with an active flag, azimuth,
 * elevation and volume in decibels, plus a shared DEFAULT instance. Equality and hashing cover all
 * sixteen fields, and toString lists them voice by voice in the constructor's order.
 */
package app.pipeline;

import androidx.compose.animation.a_2;

public final class VoiceSpatialSnapshot {
    /**
     * DEFAULT makes every voice inactive at -20 dB, with pm at azimuth 0 and elevation 5, pf at 30
     * and 0, sf at -30 and -5, and user at 0 and 5, so pm and user share a position.
     */
    public static final VoiceSpatialSnapshot DEFAULT;
    public final boolean pfActive;
    public final float pfAzimuth;
    public final float pfElevation;
    public final float pfVolumeDb;
    public final boolean pmActive;
    public final float pmAzimuth;
    public final float pmElevation;
    public final float pmVolumeDb;
    public final boolean sfActive;
    public final float sfAzimuth;
    public final float sfElevation;
    public final float sfVolumeDb;
    public final boolean userActive;
    public final float userAzimuth;
    public final float userElevation;
    public final float userVolumeDb;

    static {
        // The arguments follow the constructor's grouping for each voice (azimuth, elevation,
        // active, volume), so the first four set pm. The constructor order, not the field
        // declaration order, decides where each value lands.
        DEFAULT = new VoiceSpatialSnapshot(0.0f, 5.0f, false, -20.0f, 30.0f, 0.0f, false, -20.0f, -30.0f, -5.0f, false, -20.0f, 0.0f, 5.0f, false, -20.0f);
    }

    /**
     * The fields declare the active flag first within each voice, but the parameters put it third.
     * Swapping a flag with a float will not compile, yet swapping azimuth and elevation, or two
     * voices, compiles silently.
     */
    public VoiceSpatialSnapshot(float pmAzimuth, float pmElevation, boolean pmActive, float pmVolumeDb, float pfAzimuth, float pfElevation, boolean pfActive, float pfVolumeDb, float sfAzimuth, float sfElevation, boolean sfActive, float sfVolumeDb, float userAzimuth, float userElevation, boolean userActive, float userVolumeDb) {
        this.pmAzimuth = pmAzimuth;
        this.pmElevation = pmElevation;
        this.pmActive = pmActive;
        this.pmVolumeDb = pmVolumeDb;
        this.pfAzimuth = pfAzimuth;
        this.pfElevation = pfElevation;
        this.pfActive = pfActive;
        this.pfVolumeDb = pfVolumeDb;
        this.sfAzimuth = sfAzimuth;
        this.sfElevation = sfElevation;
        this.sfActive = sfActive;
        this.sfVolumeDb = sfVolumeDb;
        this.userAzimuth = userAzimuth;
        this.userElevation = userElevation;
        this.userActive = userActive;
        this.userVolumeDb = userVolumeDb;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VoiceSpatialSnapshot)) {
            return false;
        }
        VoiceSpatialSnapshot spatialSnapshot = (VoiceSpatialSnapshot) other;
        // Every float is compared with Float.compare, so a NaN azimuth equals another NaN and 0.0f
        // differs from -0.0f; the booleans use ==.
        return Float.compare(this.pmAzimuth, spatialSnapshot.pmAzimuth) == 0 && Float.compare(this.pmElevation, spatialSnapshot.pmElevation) == 0 && this.pmActive == spatialSnapshot.pmActive && Float.compare(this.pmVolumeDb, spatialSnapshot.pmVolumeDb) == 0 && Float.compare(this.pfAzimuth, spatialSnapshot.pfAzimuth) == 0 && Float.compare(this.pfElevation, spatialSnapshot.pfElevation) == 0 && this.pfActive == spatialSnapshot.pfActive && Float.compare(this.pfVolumeDb, spatialSnapshot.pfVolumeDb) == 0 && Float.compare(this.sfAzimuth, spatialSnapshot.sfAzimuth) == 0 && Float.compare(this.sfElevation, spatialSnapshot.sfElevation) == 0 && this.sfActive == spatialSnapshot.sfActive && Float.compare(this.sfVolumeDb, spatialSnapshot.sfVolumeDb) == 0 && Float.compare(this.userAzimuth, spatialSnapshot.userAzimuth) == 0 && Float.compare(this.userElevation, spatialSnapshot.userElevation) == 0 && this.userActive == spatialSnapshot.userActive && Float.compare(this.userVolumeDb, spatialSnapshot.userVolumeDb) == 0;
    }

    @Override
    public final int hashCode() {
        // The hash starts from pmAzimuth and ends with userVolumeDb, taking in every field that
        // equals compares. Adding a field therefore means updating equals, hashCode and toString
        // together.
        return Float.hashCode(this.userVolumeDb) + a_2.f(a_2.b(a_2.b(a_2.b(a_2.f(a_2.b(a_2.b(a_2.b(a_2.f(a_2.b(a_2.b(a_2.b(a_2.f(a_2.b(Float.hashCode(this.pmAzimuth) * 31, this.pmElevation, 31), 31, this.pmActive), this.pmVolumeDb, 31), this.pfAzimuth, 31), this.pfElevation, 31), 31, this.pfActive), this.pfVolumeDb, 31), this.sfAzimuth, 31), this.sfElevation, 31), 31, this.sfActive), this.sfVolumeDb, 31), this.userAzimuth, 31), this.userElevation, 31), 31, this.userActive);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("VoiceSpatialSnapshot(pmAzimuth=");
        sb.append(this.pmAzimuth);
        sb.append(", pmElevation=");
        sb.append(this.pmElevation);
        sb.append(", pmActive=");
        sb.append(this.pmActive);
        sb.append(", pmVolumeDb=");
        sb.append(this.pmVolumeDb);
        sb.append(", pfAzimuth=");
        sb.append(this.pfAzimuth);
        sb.append(", pfElevation=");
        sb.append(this.pfElevation);
        sb.append(", pfActive=");
        sb.append(this.pfActive);
        sb.append(", pfVolumeDb=");
        sb.append(this.pfVolumeDb);
        sb.append(", sfAzimuth=");
        sb.append(this.sfAzimuth);
        sb.append(", sfElevation=");
        sb.append(this.sfElevation);
        sb.append(", sfActive=");
        sb.append(this.sfActive);
        sb.append(", sfVolumeDb=");
        sb.append(this.sfVolumeDb);
        sb.append(", userAzimuth=");
        sb.append(this.userAzimuth);
        sb.append(", userElevation=");
        sb.append(this.userElevation);
        sb.append(", userActive=");
        sb.append(this.userActive);
        sb.append(", userVolumeDb=");
        return a_2.p(this.userVolumeDb, ")", sb);
    }
}
