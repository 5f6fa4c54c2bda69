package app.audio.spatial;

import app.counter.Counter;
import app.counter.FloatCounter;
import app.retention.support.FileStorageHelper;

/**
 * Shared counters that start at zero.
 */
public abstract class SpatialDefaults {

    /** A shared Float counter starting at zero. */
    public static final FloatCounter zeroFloatValue = FileStorageHelper.createFloatCounter(0f);

    /** A shared Int counter starting at zero. */
    public static final Counter zeroIntValue = FileStorageHelper.createCounter(0);
}
