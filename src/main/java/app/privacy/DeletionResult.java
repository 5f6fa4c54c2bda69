/*
 * Value record of a device wipe's outcome: a success flag, whether databases and preferences were
 * deleted, per-category deleted counts, and the errors collected. equals, hashCode and toString
 * cover all eight fields, so two results match only when every count, flag and error list agree.
 */
package app.privacy;

import androidx.compose.animation.a_2;

import java.util.ArrayList;

public final class DeletionResult {
    public final boolean success;
    public final boolean deletedDatabases;
    public final int deletedRecordings;
    public final int deletedInstantPlayFiles;
    public final boolean deletedPreferences;
    public final int deletedCrashReports;
    public final int deletedCacheFiles;
    /**
     * Must not be null: equals and hashCode call methods on it directly and would throw
     * NullPointerException, and toString would print null.
     */
    public final ArrayList errors;

    public DeletionResult(boolean success, boolean deletedDatabases, int deletedRecordings, int deletedInstantPlayFiles, boolean deletedPreferences, int deletedCrashReports, int deletedCacheFiles, ArrayList errors) {
        this.success = success;
        this.deletedDatabases = deletedDatabases;
        this.deletedRecordings = deletedRecordings;
        this.deletedInstantPlayFiles = deletedInstantPlayFiles;
        this.deletedPreferences = deletedPreferences;
        this.deletedCrashReports = deletedCrashReports;
        this.deletedCacheFiles = deletedCacheFiles;
        this.errors = errors;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DeletionResult)) {
            return false;
        }
        DeletionResult result = (DeletionResult) other;
        if (this.success != result.success) {
            return false;
        }
        if (this.deletedDatabases != result.deletedDatabases) {
            return false;
        }
        if (this.deletedRecordings != result.deletedRecordings) {
            return false;
        }
        if (this.deletedInstantPlayFiles != result.deletedInstantPlayFiles) {
            return false;
        }
        if (this.deletedPreferences != result.deletedPreferences) {
            return false;
        }
        if (this.deletedCrashReports != result.deletedCrashReports) {
            return false;
        }
        // Errors compare with ArrayList.equals, element by element in order, so the same elements
        // in another order make the results unequal.
        return this.deletedCacheFiles == result.deletedCacheFiles && this.errors.equals(result.errors);
    }

    public final int hashCode() {
        // Folds the fields in declaration order through the a_2 helpers, from success times 31
        // through deletedCacheFiles with 31 passed at each step. The errors' hash is added last,
        // so every field that equals compares affects the hash.
        return this.errors.hashCode() + a_2.c(this.deletedCacheFiles, a_2.c(this.deletedCrashReports, a_2.f(a_2.c(this.deletedInstantPlayFiles, a_2.c(this.deletedRecordings, a_2.f(Boolean.hashCode(this.success) * 31, 31, this.deletedDatabases), 31), 31), 31, this.deletedPreferences), 31), 31);
    }

    public final String toString() {
        // Produces, for example, DeletionResult(success=true, deletedDatabases=true,
        // deletedRecordings=3, deletedInstantPlayFiles=0, deletedPreferences=true,
        // deletedCrashReports=2, deletedCacheFiles=5, errors=[]).
        StringBuilder sb = new StringBuilder("DeletionResult(success=");
        sb.append(this.success);
        sb.append(", deletedDatabases=");
        sb.append(this.deletedDatabases);
        sb.append(", deletedRecordings=");
        sb.append(this.deletedRecordings);
        sb.append(", deletedInstantPlayFiles=");
        sb.append(this.deletedInstantPlayFiles);
        sb.append(", deletedPreferences=");
        sb.append(this.deletedPreferences);
        sb.append(", deletedCrashReports=");
        sb.append(this.deletedCrashReports);
        sb.append(", deletedCacheFiles=");
        sb.append(this.deletedCacheFiles);
        sb.append(", errors=");
        sb.append(this.errors);
        sb.append(")");
        return sb.toString();
    }
}
