/*
 * Orders fragments with a base comparator, then breaks its ties by the score that the filter's
 * navigation state gives each fragment within the fixed bounds.
 */
package app.pipeline

import app.audio.spatial.FragmentFilter
import app.coherence.FragmentBounds
import app.coherence.PfFragment
import app.ui.collection.SortComparator

class FragmentOrderComparator(
    private val baseComparator: SortComparator,
    private val distanceProvider: FragmentFilter,
    private val bounds: FragmentBounds,
) : java.util.Comparator<Any> {
    override fun compare(pa: Any, pb: Any): Int {
        var r = baseComparator.compare(pa, pb)
        if (r == 0) {
            // When there is no navigation state, no cast happens and both scores fall back to 0f,
            // so a tie stays 0; otherwise both arguments must be PfFragment.
            val scoreA = distanceProvider.navState?.scoreFragment(pa as PfFragment, bounds) ?: 0f
            val scoreB = distanceProvider.navState?.scoreFragment(pb as PfFragment, bounds) ?: 0f
            // Ties are broken by score, highest first.
            r = scoreB.compareTo(scoreA)
        }
        return r
    }
}
