/*
 * Immutable value holding a backup's estimated byte sizes for databases, preferences and
 * recordings, a total, and the recording count. Equality, hashing and the printed form cover all
 * five values.
 */
package app.backup;

public final class BackupSizeEstimate {
    public final long databaseSizeBytes;
    public final long preferencesSizeBytes;
    public final long recordingsSizeBytes;
    public final long totalSizeBytes;
    public final int recordingCount;

    /**
     * Arguments are stored in order as given, and totalSizeBytes is not computed here from the
     * three part sizes. A caller that wants the total to equal the sum must pass it that way, e.g.
     * 4000, 100 and 900 with a total of 5000.
     */
    public BackupSizeEstimate(long j, long j2, long j3, long j4, int i) {
        this.databaseSizeBytes = j;
        this.preferencesSizeBytes = j2;
        this.recordingsSizeBytes = j3;
        this.totalSizeBytes = j4;
        this.recordingCount = i;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BackupSizeEstimate)) {
            return false;
        }
        BackupSizeEstimate backupSizeEstimate = (BackupSizeEstimate) obj;
        return this.databaseSizeBytes == backupSizeEstimate.databaseSizeBytes && this.preferencesSizeBytes == backupSizeEstimate.preferencesSizeBytes && this.recordingsSizeBytes == backupSizeEstimate.recordingsSizeBytes && this.totalSizeBytes == backupSizeEstimate.totalSizeBytes && this.recordingCount == backupSizeEstimate.recordingCount;
    }

    public final int hashCode() {
        // Chains the four longs with multiplier 31, then adds the count's hash, so the hash covers
        // the same fields that equals compares.
        int z = androidx.compose.foundation.text.selection.a_2.z(androidx.compose.foundation.text.selection.a_2.z(androidx.compose.foundation.text.selection.a_2.z(Long.hashCode(this.databaseSizeBytes) * 31, 31, this.preferencesSizeBytes), 31, this.recordingsSizeBytes), 31, this.totalSizeBytes);
        return Integer.hashCode(this.recordingCount) + z;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("BackupSizeEstimate(databaseSizeBytes=");
        sb.append(this.databaseSizeBytes);
        sb.append(", preferencesSizeBytes=");
        sb.append(this.preferencesSizeBytes);
        sb.append(", recordingsSizeBytes=");
        sb.append(this.recordingsSizeBytes);
        sb.append(", totalSizeBytes=");
        sb.append(this.totalSizeBytes);
        sb.append(", recordingCount=");
        return androidx.compose.foundation.text.selection.a_2.r(sb, this.recordingCount, ")");
    }
}
