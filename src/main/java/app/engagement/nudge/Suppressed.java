/*
 * Immutable value pairing a FeedbackCategory reason with a remaining cooldown in milliseconds,
 * with field-based equality, hashing and a readable string form.
 */
package app.engagement.nudge;

/**
 * Suppressed for a specific reason.
 *
 * reason: reason for suppression.
 * cooldownRemainingMs: remaining cooldown in milliseconds.
 */
public final class Suppressed {
    public final FeedbackCategory reason;
    public final long cooldownRemainingMs;

    /**
     * Uses a cooldown of 0, so Suppressed(c) equals Suppressed(c, 0L).
     */
    public Suppressed(FeedbackCategory category) {
        this(category, 0L);
    }

    public Suppressed(FeedbackCategory category, long cooldownRemainingMs) {
        this.reason = category;
        this.cooldownRemainingMs = cooldownRemainingMs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Suppressed)) {
            return false;
        }
        Suppressed other = (Suppressed) obj;
        // Reasons are compared by reference rather than equals, so they match only when both
        // fields hold the same object.
        if (this.reason != other.reason) {
            return false;
        }
        return this.cooldownRemainingMs == other.cooldownRemainingMs;
    }

    @Override
    public final int hashCode() {
        // Equal objects hash equally because both fields are combined; for example, a cooldown of
        // 0 gives 31 * reason.hashCode().
        return Long.hashCode(this.cooldownRemainingMs) + (this.reason.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Suppressed(reason=" + this.reason + ", cooldownRemainingMs=" + this.cooldownRemainingMs + ")";
    }
}
