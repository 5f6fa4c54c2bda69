package windowing

import app.audio.spatial.EchoPlacement
import app.journey3.CrrfCycle
import app.journey3.SegmentPlacement

/** The 27 s window of a journey's cycle, and the placements that fall in it, cut to it. */
object CycleWindows {
    const val CYCLE_MS = 27_000

    /** From the cycle's start, CYCLE_MS long (the end exclusive). */
    fun windowOf(cycle: CrrfCycle): IntRange = cycle.startMs until cycle.startMs + CYCLE_MS

    /** Whether [start, end) shares any time with the window. */
    fun overlaps(window: IntRange, start: Int, end: Int): Boolean = start <= window.last && end > window.first

    fun clipPlacement(placement: SegmentPlacement, window: IntRange): SegmentPlacement =
        placement.copy(startMs = maxOf(placement.startMs, window.first), endMs = minOf(placement.endMs, window.last + 1))

    fun clipEcho(echo: EchoPlacement, window: IntRange): EchoPlacement =
        echo.copy(startMs = maxOf(echo.startMs, window.first), endMs = minOf(echo.endMs, window.last + 1))
}
