/*
 * Bind-in-progress state in the ResultState family that pairs an attempt number with the
 * wall-clock time the object was made. The constructor stamps the time and rejects attempts
 * outside 1 to 3, and equals and hashCode both compare both fields.
 */
package app.audioservice;

import app.audio4.TextBuilders;

/**
 * A bind attempt in progress.
 *
 * @param attempt     Which attempt is running (1-based, 1 to 3).
 * @param startTimeMs Epoch time (ms) when this attempt was created.
 */
public final class Binding extends ResultState {
    public final int attempt;
    public final long startTimeMs;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Binding)) {
            return false;
        }
        Binding binding = (Binding) obj;
        return this.attempt == binding.attempt && this.startTimeMs == binding.startTimeMs;
    }

    @Override
    public final int hashCode() {
        // Computes 31 * attempt + Long.hashCode(startTimeMs); for example, attempt 2 at 1000 ms
        // gives 62 + 1000 = 1062. Objects that are equal under equals therefore hash alike.
        return Long.hashCode(this.startTimeMs) + (Integer.hashCode(this.attempt) * 31);
    }

    @Override
    public final String toString() {
        int attempt = this.attempt;
        long startTimeMs = this.startTimeMs;
        StringBuilder sb = new StringBuilder();
        sb.append("Binding(attempt=");
        sb.append(attempt);
        sb.append(", startTimeMs=");
        sb.append(startTimeMs);
        sb.append(")");
        return sb.toString();
    }

    public Binding(int attempt) {
        this.attempt = attempt;
        // The clock is read here, so two Binding(1) objects made in different milliseconds are not
        // equal.
        this.startTimeMs = System.currentTimeMillis();
        // Accepts 1, 2 or 3; Binding(0) or Binding(4) throws IllegalArgumentException with the
        // rejected number in its message.
        if (1 <= attempt && attempt < 4) {
            return;
        }
        throw new IllegalArgumentException(TextBuilders.concatIntSuffix("Attempt must be between 1 and 3, got ", this.attempt).toString());
    }
}
