/*
 * Decides whether an alt id may be used. It rejects the id currently held in state, excluded ids
 * and ids without candidates, then defers to AffirmationSelector.isEligible at the conscious
 * layer. The holders are read on every call, so changes made between calls take effect.
 */
package app.pipeline

import app.journey3.CrrfCycle
import app.journey3.LayerType
import app.journey3.ReferenceVoice
import java.util.LinkedHashSet
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref

class AltIdFilter(
    val state: Ref.ObjectRef<*>,
    val excludedIds: LinkedHashSet<String>,
    val candidatesById: Map<String, List<*>>,
    val rules: AffirmationSelector,
    val contextHolder: Ref.ObjectRef<*>,
    val configHolder: Ref.ObjectRef<*>,
    val altNames: Map<String, String>
) : Function1<String, Boolean> {
    override fun invoke(altId: String): Boolean {
        if (altId == state.element) return false
        if (altId in excludedIds) return false
        // Only keep alts that have at least one candidate.
        val candidates = candidatesById[altId]
        // An id missing from the map and an id mapped to an empty list are both rejected.
        if (candidates.isNullOrEmpty()) return false
        return app.pipeline.AffirmationSelector.isEligible(
            (configHolder.element as CrrfCycle).cycleIndex,
            rules,
            altId,
            altNames[altId] ?: altId,
            LayerType.CONSCIOUS,
            contextHolder.element as ReferenceVoice
        )
    }

}
