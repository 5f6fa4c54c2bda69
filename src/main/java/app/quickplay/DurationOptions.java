/*
 * Fixed read-only list of five duration choices, from 0 to 60 in steps of 15.
 */
package app.quickplay;

import java.util.List;


public abstract class DurationOptions {

    public static final List options = kotlin.collections.CollectionsKt.listOf(new Integer[]{0, 15, 30, 45, 60});

    public static List getOptions() {
        return options;
    }
}
