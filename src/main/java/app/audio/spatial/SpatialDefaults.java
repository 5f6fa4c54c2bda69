package app.audio.spatial;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.PrimitiveSnapshotStateKt;
import androidx.compose.runtime.SnapshotIntStateKt;

/**
 * Shared counters that start at zero.
 */
public abstract class SpatialDefaults {

    /** A shared Float counter starting at zero. */
    public static final MutableFloatState zeroFloatValue = PrimitiveSnapshotStateKt.mutableFloatStateOf(0f);

    /** A shared Int counter starting at zero. */
    public static final MutableIntState zeroIntValue = SnapshotIntStateKt.mutableIntStateOf(0);
}
