/*
 * One Comparator class with two orderings picked by selector: 0 sorts File objects by name in
 * descending order, and any other value sorts Envelope items by their Integer value in ascending
 * order, both through AppUtils.compareNullable.
 */
package app.audio4;

import app.core.AppUtils;
import app.coroutines.types.Envelope;

import java.io.File;
import java.util.Comparator;

final public class SortComparator implements Comparator {
    public final int selector;

    public SortComparator(int selector) {
        this.selector = selector;
    }

    public final int compare(Object left, Object right) {
        switch(selector) {
            case 0:
                // Files by name, descending
                return AppUtils.compareNullable(((File) right).getName(), ((File) left).getName());
            default:
                return AppUtils.compareNullable((Integer) ((Envelope) left).value, (Integer) ((Envelope) right).value);
        }
    }
}
