/*
 * Filters items by whether an id is in the given set, and kind picks what the items are and what
 * is checked. Kind 0 takes map entries whose values are CoherentAffirmation and keeps an entry
 * when any of its four segment ids is in the set. Every other kind takes an
 * AffirmationExposureAggregate and checks its affirmationId.
 */
package app.pipeline

import app.coherence.CoherentAffirmation
import app.journey3.AffirmationExposureAggregate

class FilterPredicate(val ids: Set<String>, val kind: Int) : Function1<Any?, Any> {
    /**
     * The result is a Boolean returned as Any, so callers that need a Boolean must cast it. A
     * value of the wrong type for the chosen kind throws ClassCastException.
     */
    override fun invoke(it: Any?): Any = when (kind) {
        0 -> { val entry = it as Map.Entry<*, *>
           val value = entry.value as CoherentAffirmation; val segmentIds: Iterable<String> = ids; segmentIds.contains(value.pmSegmentId) || segmentIds.contains(value.pfSegmentId) || segmentIds.contains(value.sfSegmentId) || segmentIds.contains(value.ffSegmentId) }
        1 -> { val aggregate = it as AffirmationExposureAggregate
           // Kinds 1 and 3, and every kind other than 0 and 2, also require lastHeardAt to be set.
           // Kind 2 checks the id alone.
           val affirmationId = aggregate.affirmationId; ids.contains(affirmationId) && aggregate.lastHeardAt != null }
        2 -> { val aggregate = it as AffirmationExposureAggregate
           val affirmationId = aggregate.affirmationId; ids.contains(affirmationId) }
        3 -> { val aggregate = it as AffirmationExposureAggregate
           val affirmationId = aggregate.affirmationId; ids.contains(affirmationId) && aggregate.lastHeardAt != null }
        else -> { val aggregate = it as AffirmationExposureAggregate
           val affirmationId = aggregate.affirmationId; ids.contains(affirmationId) && aggregate.lastHeardAt != null }
    }
}
