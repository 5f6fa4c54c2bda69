/*
 * Value holder for one int seed, compared, hashed and printed by that seed alone.
 */
package affirmations;

public final class PlaceholderGradient implements AudioTrackRepository {
    public final int seed;

    public PlaceholderGradient(int seed) {
        this.seed = seed;
    }

    /**
     * Two instances are equal exactly when their seeds match, so the hash below, which is the seed
     * itself via Integer.hashCode, stays consistent with it.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof PlaceholderGradient)) {
            return false;
        } else {
            return this.seed == ((PlaceholderGradient)other).seed;
        }
    }

    public final int hashCode() {
        return Integer.hashCode(this.seed);
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("PlaceholderGradient(seed=");
        builder.append(this.seed);
        builder.append(")");
        return builder.toString();
    }
}
