/*
 * Memberless loyalty event whose instances all compare equal.
 */
package app.retention;

public final class OpenLoyaltyEvent implements LoyaltyEvent {
    public final String toString() {
        return "OpenLoyalty(source=loyalty_reward)";
    }

    public final int hashCode() {
        // A constant hash keeps hashCode consistent with equals, which treats every instance
        // alike.
        return -2094314168;
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof OpenLoyaltyEvent)) return false;
        return true;
    }
}
