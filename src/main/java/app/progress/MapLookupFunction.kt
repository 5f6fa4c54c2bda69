/*
 * Wraps a map as a one-argument function whose expected input type, lookup key and default all
 * depend on kind. A casting mismatch between the input and the kind throws ClassCastException.
 */
package app.progress

import app.journey3.Affirmation
import app.journey3.CrrfCycle
import app.journey3.ReferenceVoice
import app.journey3.Segment
import app.recording.ui.AffirmationListItem

class MapLookupFunction(val lookup: Map<String, Any?>, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        if (kind == 0) {
            val s = p1 as String
            // Kind 0 looks the string up directly and gives null when the key is absent.
            return lookup[s] as String?
        }
        // Kind 1 gives true only if some segment stored under the affirmation's id has voice PM or
        // FF; a missing entry gives false.
        if (kind == 1) {
            val a = p1 as Affirmation
            val list = (lookup[a.id] as List<Segment>?)
            return list?.any { it.voice == ReferenceVoice.PM || it.voice == ReferenceVoice.FF } ?: false
        }
        if (kind == 2) {
            val cycle = p1 as CrrfCycle
            // A cycle whose affirmation id has no entry counts as 1.
            return (lookup[cycle.affirmationId] as Int?) ?: 1
        }
        // Every other kind reads the item's category slug, and a missing one maps to
        // Int.MAX_VALUE.
        val item = p1 as AffirmationListItem
        return lookup[item.categorySlug] as Int? ?: Int.MAX_VALUE
    }
}
