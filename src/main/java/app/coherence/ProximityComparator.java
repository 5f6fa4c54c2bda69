/*
 * Orders Candidate objects by a PrimaryComparator first and breaks ties by how close each
 * candidate's index lies to a fixed target.
 */
package app.coherence;

import app.core.AppUtils;
import app.progress.PrimaryComparator;
import java.util.Comparator;

public final class ProximityComparator implements Comparator {
    public final PrimaryComparator delegate;
    public final double target;

    public ProximityComparator(PrimaryComparator delegate, double target) {
        this.delegate = delegate;
        this.target = target;
    }

    @Override
    public final int compare(Object first, Object second) {
        // Non-zero results from the delegate are returned unchanged, so the target matters only
        // among candidates the delegate ranks equal.
        int byCar = this.delegate.compare(first, second);
        if (byCar == 0) {
            // Ties go to the candidate whose index lies closest to the target.
            double d0 = Math.abs(((Candidate) first).index - this.target);
            double d1 = Math.abs(((Candidate) second).index - this.target);
            byCar = AppUtils.compareNullable(d0, d1);
        }
        return byCar;
    }
}
