/*
 * Immutable pair of a recording count and a total size in bytes. Equality, hashing and text are
 * all built from both fields, so two summaries with the same numbers compare equal and hash alike.
 */
package affirmation;

public final class RecordingsStorageSummary {
    public final int count;
    public final long totalBytes;

    public RecordingsStorageSummary(int count, long totalBytes) {
        this.count = count;
        this.totalBytes = totalBytes;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RecordingsStorageSummary)) {
            return false;
        }
        RecordingsStorageSummary that = (RecordingsStorageSummary) other;
        return this.count == that.count && this.totalBytes == that.totalBytes;
    }

    @Override
    public final int hashCode() {
        // Multiplies the count by 31 and adds the long's hash, e.g. count 2 and totalBytes 10 give
        // 2*31 + 10 = 72; int overflow simply wraps.
        return (Integer.hashCode(this.count) * 31) + Long.hashCode(this.totalBytes);
    }

    @Override
    public final String toString() {
        return "RecordingsStorageSummary(count=" + this.count + ", totalBytes=" + this.totalBytes + ")";
    }
}
