/*
 * Orders SubliminalSubtitleLine values by opacity, highest first. compare passes the second line's
 * opacity before the first's to AppUtils.compareNullable, which reverses the ordering.
 */
package app.journey.ui;

import java.util.Comparator;

import app.core.AppUtils;
import app.ui.model.SubliminalSubtitleLine;

public final class DescendingValueComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return AppUtils.compareNullable((Comparable) Float.valueOf(((SubliminalSubtitleLine) obj2).getOpacity()), (Comparable) Float.valueOf(((SubliminalSubtitleLine) obj).getOpacity()));
    }
}
