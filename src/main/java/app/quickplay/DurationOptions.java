package app.quickplay;

import java.util.List;

import app.util.ArrayUtils;

public abstract class DurationOptions {

    /**
     * Shared list of the values 0, 15, 30, 45 and 60, in ascending order.
     */
    public static final List options = ArrayUtils.asList(new Integer[]{0, 15, 30, 45, 60});

    public static List getOptions() {
        return options;
    }
}
