package common.api

import android.content.Context
import java.time.LocalTime
import kotlin.random.Random

/**
 * Static helpers: seeded random sources and the quiet-window test. [source] is the application
 * context, set by FocusApplication.onCreate.
 */
object RandomFactory {
    @JvmStatic
    var source: Context? = null

    /** A random source fixed by [seed]: the same seed gives the same sequence. */
    @JvmStatic
    fun create(seed: Long): Random = Random(seed)

    @JvmStatic
    fun seeded(seed: Long): Random = Random(seed)

    /**
     * True when [time] falls in the quiet window from [start] (inclusive) to [end] (exclusive);
     * a window whose start is not before its end runs over midnight.
     */
    @JvmStatic
    fun isInQuietWindow(time: LocalTime, start: LocalTime, end: LocalTime): Boolean =
        if (start.isBefore(end)) time >= start && time < end else time >= start || time < end
}
