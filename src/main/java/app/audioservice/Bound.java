/*
 * Bound state in the ResultState family that holds the epoch time of a completed bind. Two Bound
 * values are equal exactly when their times match, and hashCode is Long.hashCode of that time.
 */
package app.audioservice;

/**
 * Fully bound.
 *
 * @param bindTimeMs Epoch timestamp (ms) when binding completed.
 */
public final class Bound extends ResultState {
    public final long bindTimeMs;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof Bound) && this.bindTimeMs == ((Bound) obj).bindTimeMs;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.bindTimeMs);
    }

    @Override
    public final String toString() {
        long bindTimeMs = this.bindTimeMs;
        StringBuilder sb = new StringBuilder();
        sb.append("Bound(bindTimeMs=");
        sb.append(bindTimeMs);
        sb.append(")");
        return sb.toString();
    }

    /**
     * The time is supplied by the caller, whereas Binding reads the clock itself.
     */
    public Bound(long bindTimeMs) {
        this.bindTimeMs = bindTimeMs;
    }
}
