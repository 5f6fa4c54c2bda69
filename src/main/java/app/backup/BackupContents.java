/*
 * Serializable record of what a backup holds: flags for the app database, SDK database and
 * preferences, a recordings flag with its count and total byte size, and a flag for SDK user
 * tables only. The mask constructor fills each field from a bit mask and uses a per-field default
 * for each absent bit. The three-argument constructor builds a complete description directly.
 * equals, hashCode and toString all cover the same seven fields, so two instances match only when
 * every flag and number matches.
 */
package app.backup;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlinx.serialization.Serializable;

import app.audio4.TextBuilders;

@Serializable
@StabilityInferred(parameters = 1)
public final class BackupContents {
    public static final AudioTrackRepository Companion = new AudioTrackRepository();
    public final boolean hasAppDatabase;
    public final boolean hasSdkDatabase;
    public final boolean hasPreferences;
    public final boolean hasRecordings;
    public final int recordingCount;
    public final long recordingSizeBytes;
    public final boolean sdkUserTablesOnly;

    // Bits of the mask mark which fields were present; absent ones take their defaults.
    public BackupContents(int i, boolean z, boolean z2, boolean z3, boolean z4, int i2, long j, boolean z5) {
        if ((i & 1) == 0) {
            this.hasAppDatabase = true;
        } else {
            this.hasAppDatabase = z;
        }
        if ((i & 2) == 0) {
            this.hasSdkDatabase = true;
        } else {
            this.hasSdkDatabase = z2;
        }
        if ((i & 4) == 0) {
            this.hasPreferences = true;
        } else {
            this.hasPreferences = z3;
        }
        if ((i & 8) == 0) {
            this.hasRecordings = false;
        } else {
            this.hasRecordings = z4;
        }
        if ((i & 16) == 0) {
            this.recordingCount = 0;
        } else {
            this.recordingCount = i2;
        }
        if ((i & 32) == 0) {
            this.recordingSizeBytes = 0L;
        } else {
            this.recordingSizeBytes = j;
        }
        if ((i & 64) == 0) {
            this.sdkUserTablesOnly = false;
        } else {
            this.sdkUserTablesOnly = z5;
        }
    }

    /**
     * Sets the app database, SDK database and preferences flags to true, and also sets
     * sdkUserTablesOnly to true. That last value differs from the mask constructor, where an
     * absent bit leaves sdkUserTablesOnly false.
     */
    public BackupContents(boolean z, int i, long j) {
        this.hasAppDatabase = true;
        this.hasSdkDatabase = true;
        this.hasPreferences = true;
        this.hasRecordings = z;
        this.recordingCount = i;
        this.recordingSizeBytes = j;
        this.sdkUserTablesOnly = true;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BackupContents)) {
            return false;
        }
        BackupContents backupContents = (BackupContents) obj;
        return this.hasAppDatabase == backupContents.hasAppDatabase && this.hasSdkDatabase == backupContents.hasSdkDatabase && this.hasPreferences == backupContents.hasPreferences && this.hasRecordings == backupContents.hasRecordings && this.recordingCount == backupContents.recordingCount && this.recordingSizeBytes == backupContents.recordingSizeBytes && this.sdkUserTablesOnly == backupContents.sdkUserTablesOnly;
    }

    public final int hashCode() {
        // Folds the fields in declaration order with multiplier 31 and adds the sdkUserTablesOnly
        // hash last, so objects that are equal by equals always hash alike.
        return Boolean.hashCode(this.sdkUserTablesOnly) + androidx.compose.foundation.text.selection.a_2.z(androidx.compose.animation.a_2.c(this.recordingCount, androidx.compose.animation.a_2.f(androidx.compose.animation.a_2.f(androidx.compose.animation.a_2.f(Boolean.hashCode(this.hasAppDatabase) * 31, 31, this.hasSdkDatabase), 31, this.hasPreferences), 31, this.hasRecordings), 31), 31, this.recordingSizeBytes);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("BackupContents(hasAppDatabase=");
        sb.append(this.hasAppDatabase);
        sb.append(", hasSdkDatabase=");
        sb.append(this.hasSdkDatabase);
        sb.append(", hasPreferences=");
        sb.append(this.hasPreferences);
        sb.append(", hasRecordings=");
        sb.append(this.hasRecordings);
        sb.append(", recordingCount=");
        sb.append(this.recordingCount);
        sb.append(", recordingSizeBytes=");
        sb.append(this.recordingSizeBytes);
        sb.append(", sdkUserTablesOnly=");
        // The output names the class and each field in order; the last flag and the closing
        // parenthesis are passed to the helper together with the builder.
        return TextBuilders.appendBooleanString(sb, this.sdkUserTablesOnly, ")");
    }
}
