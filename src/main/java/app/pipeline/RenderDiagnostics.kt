/*
 * Logs at debug level under the tag RenderDiagnostics. Only the decoded count is derived; every
 * other argument goes into the line exactly as passed, with the start time suffixed by ms.
 */
package app.pipeline

import android.util.Log
import app.journey3.SegmentPlacement

/** One debug log line per rendered cycle: its subliminal placements, what decoded, and the subliminal peak. */
object RenderDiagnostics {
    fun log(
        cycleIndex: Int,
        subliminalPlacements: List<SegmentPlacement>,
        decodedSegments: Map<String, DecodedSegment>,
        cycleStartMs: Long,
        entrainmentEnabled: Boolean,
        hasFilters: Boolean,
        subliminalActive: Boolean,
        subliminalPeak: Float,
    ) {
        // A placement without a segment never counts, because its let gives null, which is not ==
        // true. For example, three placements, one with no segment and one whose id is in
        // decodedSegments, give decoded=1.
        val decoded = subliminalPlacements.count { p -> p.segment?.let { decodedSegments.containsKey(it.id) } == true }
        Log.d(
            "RenderDiagnostics",
            "cycle=$cycleIndex start=${cycleStartMs}ms subliminal=${subliminalPlacements.size} decoded=$decoded " +
                "entrainment=$entrainmentEnabled filters=$hasFilters active=$subliminalActive peak=$subliminalPeak",
        )
    }
}
