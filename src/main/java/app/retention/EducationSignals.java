/*
 * Immutable value grouping six usage facts: counts of recordings, journeys and sessions, days
 * since install, and two flags, one for submitted in-app feedback and one for a bonus collection
 * recording. equals, hashCode and toString each cover every field, in declaration order.
 */
package app.retention;

import androidx.compose.animation.a_2;

public final class EducationSignals {
    public final int recordingCount;
    public final int journeyCount;
    public final int sessionCount;
    public final boolean hasSubmittedInAppFeedback;
    public final int daysSinceInstall;
    public final boolean hasBonusCollectionRecording;

    public EducationSignals(int recordingCount, int journeyCount, int sessionCount, boolean hasSubmittedInAppFeedback, int daysSinceInstall, boolean hasBonusCollectionRecording) {
        this.recordingCount = recordingCount;
        this.journeyCount = journeyCount;
        this.sessionCount = sessionCount;
        this.hasSubmittedInAppFeedback = hasSubmittedInAppFeedback;
        this.daysSinceInstall = daysSinceInstall;
        this.hasBonusCollectionRecording = hasBonusCollectionRecording;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EducationSignals)) {
            return false;
        }
        EducationSignals educationSignals = (EducationSignals) obj;
        // All six fields must match, so a difference in any single count or flag makes two
        // snapshots unequal.
        if (this.recordingCount != educationSignals.recordingCount || this.journeyCount != educationSignals.journeyCount || this.sessionCount != educationSignals.sessionCount || this.hasSubmittedInAppFeedback != educationSignals.hasSubmittedInAppFeedback || this.daysSinceInstall != educationSignals.daysSinceInstall || this.hasBonusCollectionRecording != educationSignals.hasBonusCollectionRecording) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash starts from recordingCount's hash times 31. It then feeds journeyCount,
        // sessionCount, hasSubmittedInAppFeedback and daysSinceInstall through a_2's helpers,
        // passing 31 with each, and finally adds hasBonusCollectionRecording's hash. The hash
        // therefore draws on exactly the fields that equals compares.
        int c = a_2.f(a_2.c(this.sessionCount, a_2.c(this.journeyCount, Integer.hashCode(this.recordingCount) * 31, 31), 31), 31, this.hasSubmittedInAppFeedback);
        return Boolean.hashCode(this.hasBonusCollectionRecording) + a_2.c(this.daysSinceInstall, c, 31);
    }

    @Override
    public final String toString() {
        // Produces text of the form EducationSignals(recordingCount=3, journeyCount=1, ...), with
        // every field in declaration order.
        StringBuilder sb = new StringBuilder();
        sb.append("EducationSignals(recordingCount=");
        sb.append(this.recordingCount);
        sb.append(", journeyCount=");
        sb.append(this.journeyCount);
        sb.append(", sessionCount=");
        sb.append(this.sessionCount);
        sb.append(", hasSubmittedInAppFeedback=");
        sb.append(this.hasSubmittedInAppFeedback);
        sb.append(", daysSinceInstall=");
        sb.append(this.daysSinceInstall);
        sb.append(", hasBonusCollectionRecording=");
        return sb.append(this.hasBonusCollectionRecording).append(")").toString();
    }
}
