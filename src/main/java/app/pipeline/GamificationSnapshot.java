/*
 * Immutable value object for four progress counters, with equality, hashing and a string form over
 * all of them.
 */
package app.pipeline;

public final class GamificationSnapshot {
    public final int streakDays;
    public final int level;
    public final int totalJourneys;
    public final long totalListeningMinutes;

    /**
     * DEFAULT starts at level 1, while streak days, journeys and listening minutes are all zero.
     */
    public static final GamificationSnapshot DEFAULT = new GamificationSnapshot(0, 1, 0, 0L);

    public GamificationSnapshot(int streakDays, int level, int totalJourneys, long totalListeningMinutes) {
        this.streakDays = streakDays;
        this.level = level;
        this.totalJourneys = totalJourneys;
        this.totalListeningMinutes = totalListeningMinutes;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GamificationSnapshot)) {
            return false;
        }
        GamificationSnapshot gamificationSnapshot = (GamificationSnapshot) obj;
        return this.streakDays == gamificationSnapshot.streakDays && this.level == gamificationSnapshot.level && this.totalJourneys == gamificationSnapshot.totalJourneys && this.totalListeningMinutes == gamificationSnapshot.totalListeningMinutes;
    }

    public final int hashCode() {
        // The hash starts from Integer.hashCode(streakDays) * 31, passes level and totalJourneys
        // through nested calls, and then adds Long.hashCode(totalListeningMinutes). A field added
        // to equals must be added here as well.
        return Long.hashCode(this.totalListeningMinutes) + androidx.compose.animation.a_2.c(this.totalJourneys, androidx.compose.animation.a_2.c(this.level, Integer.hashCode(this.streakDays) * 31, 31), 31);
    }

    public final String toString() {
        // The printed label is GamificationVisualSnapshot, which differs from the class name, so
        // searches of logged output must use that text.
        StringBuilder sb = new StringBuilder("GamificationVisualSnapshot(streakDays=");
        sb.append(this.streakDays);
        sb.append(", level=");
        sb.append(this.level);
        sb.append(", totalJourneys=");
        sb.append(this.totalJourneys);
        sb.append(", totalListeningMinutes=");
        return sb.append(this.totalListeningMinutes).append(")").toString();
    }
}
