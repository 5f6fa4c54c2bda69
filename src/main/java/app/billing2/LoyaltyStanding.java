/*
 * Immutable record of six integer counts and a paid flag. Equality, hashing and text all walk the
 * fields in declaration order.
 */
package app.billing2;

import app.audio4.TextBuilders;

public final class LoyaltyStanding {
    public final int convertedReferrals;
    public final int attestations;
    public final int paidTenureMonths;
    public final int giftsGiven;
    public final int points;
    public final int bankedRewardDays;
    public final boolean isPaid;

    /**
     * Counts are stored as given with no range check, so negative values are accepted.
     */
    public LoyaltyStanding(int convertedReferrals, int attestations, int paidTenureMonths, int giftsGiven, int points, int bankedRewardDays, boolean isPaid) {
        this.convertedReferrals = convertedReferrals;
        this.attestations = attestations;
        this.paidTenureMonths = paidTenureMonths;
        this.giftsGiven = giftsGiven;
        this.points = points;
        this.bankedRewardDays = bankedRewardDays;
        this.isPaid = isPaid;
    }

    /**
     * The same instance short-circuits to true, and null or any other type gives false.
     */
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof LoyaltyStanding) {
                LoyaltyStanding other = (LoyaltyStanding) obj;
                // All six counts must match before the paid flag decides the result, and the first
                // mismatch returns false.
                if (this.convertedReferrals == other.convertedReferrals
                        && this.attestations == other.attestations
                        && this.paidTenureMonths == other.paidTenureMonths
                        && this.giftsGiven == other.giftsGiven
                        && this.points == other.points
                        && this.bankedRewardDays == other.bankedRewardDays) {
                    return this.isPaid == other.isPaid;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Integer.hashCode returns the value itself, so the seed is convertedReferrals × 31 (2
        // gives 62). Each later count is folded in through the helper with 31, and isPaid's
        // Boolean hash (1231 or 1237) is added last.
        return Boolean.hashCode(this.isPaid)
                + androidx.compose.animation.a_2.c(this.bankedRewardDays, androidx.compose.animation.a_2.c(this.points, androidx.compose.animation.a_2.c(this.giftsGiven, androidx.compose.animation.a_2.c(this.paidTenureMonths, androidx.compose.animation.a_2.c(this.attestations, Integer.hashCode(this.convertedReferrals) * 31, 31), 31), 31), 31), 31);
    }

    public final String toString() {
        // The text lists every field as name=value in declaration order inside
        // LoyaltyStanding(...).
        StringBuilder sb = new StringBuilder("LoyaltyStanding(convertedReferrals=");
        sb.append(this.convertedReferrals);
        sb.append(", attestations=");
        sb.append(this.attestations);
        sb.append(", paidTenureMonths=");
        sb.append(this.paidTenureMonths);
        sb.append(", giftsGiven=");
        sb.append(this.giftsGiven);
        sb.append(", points=");
        sb.append(this.points);
        sb.append(", bankedRewardDays=");
        sb.append(this.bankedRewardDays);
        sb.append(", isPaid=");
        return TextBuilders.appendBooleanString(sb, this.isPaid, ")");
    }
}
