/*
 * Holds two immutable int counts of a commit and gives them value semantics: two results are equal
 * exactly when both counts match, and the hash and text form are built from the same two fields.
 */
package app.exposure2;

/** Result of a commit: how many first-time and how many revisit entries it counted. */
public final class CommitResult {
    public final int firstTimeCount;
    public final int revisitCount;

    public CommitResult(int firstTimeCount, int revisitCount) {
        this.firstTimeCount = firstTimeCount;
        this.revisitCount = revisitCount;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CommitResult)) return false;
        CommitResult other = (CommitResult) o;
        if (this.firstTimeCount != other.firstTimeCount) return false;
        return this.revisitCount == other.revisitCount;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the value itself, so for counts (2, 3) the hash is 2*31 + 3 =
        // 65; very large counts wrap around in int arithmetic.
        int result = Integer.hashCode(this.firstTimeCount);
        return (result * 31) + Integer.hashCode(this.revisitCount);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("CommitResult(firstTimeCount=");
        sb.append(this.firstTimeCount);
        sb.append(", revisitCount=");
        return androidx.compose.foundation.text.selection.a_2.r(sb, this.revisitCount, ")");
    }
}
