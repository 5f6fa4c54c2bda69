/*
 * Wraps a single resumed flag as a value. Two results are equal exactly when their flags match,
 * and the hash is Boolean's: 1231 for true, 1237 for false.
 */
package app.billing2;

public final class ResumeSubscriptionResult {
    public final boolean resumed;

    public ResumeSubscriptionResult(boolean resumed) {
        this.resumed = resumed;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ResumeSubscriptionResult)) {
            return false;
        }
        ResumeSubscriptionResult resumeResult = (ResumeSubscriptionResult) obj;
        if (this.resumed == resumeResult.resumed) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        return Boolean.hashCode(this.resumed);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("ResumeSubscriptionResult(resumed=");
        // Prints as ResumeSubscriptionResult(resumed=true) or
        // ResumeSubscriptionResult(resumed=false).
        sb.append(this.resumed);
        sb.append(")");
        return sb.toString();
    }
}
