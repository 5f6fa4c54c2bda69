/*
 * Immutable pair of a millisecond time and a count, with plain getters and no equality override.
 */
package app.audio4;

public final class TimedCount {

    public final long timeMillis;

    public final int count;

    public TimedCount(long timeMillis, int count) {
        this.timeMillis = timeMillis;
        this.count = count;
    }

    public final int getCount() {
        return this.count;
    }

    public final long getTimeMillis() {
        return this.timeMillis;
    }
}
