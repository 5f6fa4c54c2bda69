package journey

import app.debug.DebugLog

/**
 * The journey's timeline, cut into windows of [WINDOW_MS]; a placement has to end within the
 * window it starts in.
 */
class JourneyTimeline {
    companion object {
        const val WINDOW_MS = 27000

        /** Start of the window holding [startMs]: 70000 gives 54000. */
        fun windowStartMs(startMs: Int): Int = startMs / WINDOW_MS * WINDOW_MS

        /** Logs a placement of [reason] dropped because it runs past the end of its window. */
        fun logOverflow(startMs: Int, durationMs: Int, windowStartMs: Int, reason: String) {
            DebugLog.info(
                "JourneyTimeline",
                "$reason dropped: start=$startMs duration=$durationMs ends ${startMs + durationMs - windowStartMs - WINDOW_MS} ms past window $windowStartMs"
            )
        }
    }
}
