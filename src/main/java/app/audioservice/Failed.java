/*
 * Failure state in the ResultState family that pairs the BundleVerificationException which ended a
 * bind with the attempt number it happened on. equals, hashCode and toString all use both fields.
 */
package app.audioservice;

import app.backgroundmusic.BundleVerificationException;

/**
 * The last bind attempt failed.
 *
 * @param error       The error that caused the failure.
 * @param lastAttempt Which attempt was the last one before this failure (1-based).
 */
public final class Failed extends ResultState {
    public final BundleVerificationException error;
    public final int lastAttempt;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Failed)) {
            return false;
        }
        Failed failed = (Failed) obj;
        return this.error.equals(failed.error) && this.lastAttempt == failed.lastAttempt;
    }

    @Override
    public final int hashCode() {
        // Computes 31 * error.hashCode() + lastAttempt, which matches equals: error is compared
        // with its own equals and lastAttempt by value.
        return Integer.hashCode(this.lastAttempt) + (this.error.hashCode() * 31);
    }

    @Override
    public final String toString() {
        BundleVerificationException error = this.error;
        int lastAttempt = this.lastAttempt;
        StringBuilder sb = new StringBuilder();
        sb.append("Failed(error=");
        sb.append(error);
        sb.append(", lastAttempt=");
        sb.append(lastAttempt);
        sb.append(")");
        return sb.toString();
    }

    /**
     * lastAttempt is stored as given; unlike Binding, no 1 to 3 range check is made here.
     */
    public Failed(BundleVerificationException error, int lastAttempt) {
        this.error = error;
        this.lastAttempt = lastAttempt;
    }
}
