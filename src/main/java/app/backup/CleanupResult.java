/*
 * Immutable tally of one cleanup pass: counts of removed overrides, removed exposure, rotation and
 * segment-exposure entries, remapped user affirmations, and logged dangling recordings. equals,
 * hashCode and toString all use all six counts.
 */
package app.backup;

public final class CleanupResult {
    public final int overridesRemoved;
    public final int exposureEntriesRemoved;
    public final int rotationEntriesRemoved;
    public final int segmentExposureRemoved;
    public final int userAffirmationsRemapped;
    public final int danglingRecordingsLogged;

    /**
     * Counts are taken by position, in the order of the field declarations, and are not checked.
     * Negative values or a swapped argument order pass through unnoticed.
     */
    public CleanupResult(int i, int i2, int i3, int i4, int i5, int i6) {
        this.overridesRemoved = i;
        this.exposureEntriesRemoved = i2;
        this.rotationEntriesRemoved = i3;
        this.segmentExposureRemoved = i4;
        this.userAffirmationsRemapped = i5;
        this.danglingRecordingsLogged = i6;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CleanupResult)) {
            return false;
        }
        CleanupResult cleanupResult = (CleanupResult) obj;
        return this.overridesRemoved == cleanupResult.overridesRemoved && this.exposureEntriesRemoved == cleanupResult.exposureEntriesRemoved && this.rotationEntriesRemoved == cleanupResult.rotationEntriesRemoved && this.segmentExposureRemoved == cleanupResult.segmentExposureRemoved && this.userAffirmationsRemapped == cleanupResult.userAffirmationsRemapped && this.danglingRecordingsLogged == cleanupResult.danglingRecordingsLogged;
    }

    public final int hashCode() {
        // Starts from overridesRemoved times 31, folds in each later count with multiplier 31, and
        // adds danglingRecordingsLogged last, so equal tallies always share a hash.
        return Integer.hashCode(this.danglingRecordingsLogged) + androidx.compose.animation.a_2.c(this.userAffirmationsRemapped, androidx.compose.animation.a_2.c(this.segmentExposureRemoved, androidx.compose.animation.a_2.c(this.rotationEntriesRemoved, androidx.compose.animation.a_2.c(this.exposureEntriesRemoved, Integer.hashCode(this.overridesRemoved) * 31, 31), 31), 31), 31);
    }

    public final String toString() {
        // The printed form begins with "Result(" rather than the class name. Log searches for this
        // object should look for that prefix, e.g. "Result(overridesRemoved=2, ...".
        StringBuilder sb = new StringBuilder("Result(overridesRemoved=");
        sb.append(this.overridesRemoved);
        sb.append(", exposureEntriesRemoved=");
        sb.append(this.exposureEntriesRemoved);
        sb.append(", rotationEntriesRemoved=");
        sb.append(this.rotationEntriesRemoved);
        sb.append(", segmentExposureRemoved=");
        sb.append(this.segmentExposureRemoved);
        sb.append(", userAffirmationsRemapped=");
        sb.append(this.userAffirmationsRemapped);
        sb.append(", danglingRecordingsLogged=");
        return androidx.compose.foundation.text.selection.a_2.r(sb, this.danglingRecordingsLogged, ")");
    }
}
