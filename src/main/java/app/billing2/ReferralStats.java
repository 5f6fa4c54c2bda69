/*
 * Immutable set of seven referral counts, compared, hashed and printed field by field in
 * declaration order.
 */
package app.billing2;

public final class ReferralStats {
    public final int installs;
    public final int played;
    public final int rewardsEarned;
    public final int rewardDaysEarned;
    public final int rewardsPending;
    public final int rewardsHeld;
    public final int rewardsReady;

    /**
     * Counts are stored as given with no range check, so negative or inconsistent values are kept.
     */
    public ReferralStats(int installs, int played, int rewardsEarned, int rewardDaysEarned, int rewardsPending, int rewardsHeld, int rewardsReady) {
        this.installs = installs;
        this.played = played;
        this.rewardsEarned = rewardsEarned;
        this.rewardDaysEarned = rewardDaysEarned;
        this.rewardsPending = rewardsPending;
        this.rewardsHeld = rewardsHeld;
        this.rewardsReady = rewardsReady;
    }

    /**
     * The same instance short-circuits to true, and null or any other type gives false.
     */
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ReferralStats) {
                ReferralStats other = (ReferralStats) obj;
                // The first six counts must all match, and the seventh, rewardsReady, then decides
                // the result.
                if (this.installs == other.installs
                        && this.played == other.played
                        && this.rewardsEarned == other.rewardsEarned
                        && this.rewardDaysEarned == other.rewardDaysEarned
                        && this.rewardsPending == other.rewardsPending
                        && this.rewardsHeld == other.rewardsHeld) {
                    return this.rewardsReady == other.rewardsReady;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // The seed is installs × 31 because Integer.hashCode returns the int itself, so installs =
        // 3 seeds 93. Each later count is folded in through the helper with 31, and rewardsReady
        // is added last.
        return Integer.hashCode(this.rewardsReady)
                + androidx.compose.animation.a_2.c(this.rewardsHeld, androidx.compose.animation.a_2.c(this.rewardsPending, androidx.compose.animation.a_2.c(this.rewardDaysEarned, androidx.compose.animation.a_2.c(this.rewardsEarned, androidx.compose.animation.a_2.c(this.played, Integer.hashCode(this.installs) * 31, 31), 31), 31), 31), 31);
    }

    public final String toString() {
        int i = this.rewardsReady;
        // Example text: ReferralStats(installs=3, played=1, rewardsEarned=0, rewardDaysEarned=0,
        // rewardsPending=2, rewardsHeld=0, rewardsReady=1).
        StringBuilder sb = new StringBuilder("ReferralStats(installs=");
        sb.append(this.installs);
        sb.append(", played=");
        sb.append(this.played);
        sb.append(", rewardsEarned=");
        sb.append(this.rewardsEarned);
        sb.append(", rewardDaysEarned=");
        sb.append(this.rewardDaysEarned);
        sb.append(", rewardsPending=");
        sb.append(this.rewardsPending);
        sb.append(", rewardsHeld=");
        sb.append(this.rewardsHeld);
        sb.append(", rewardsReady=");
        sb.append(i);
        sb.append(")");
        return sb.toString();
    }
}
