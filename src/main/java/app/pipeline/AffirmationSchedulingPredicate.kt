/*
 * Adapts the engine's per-ID allowance check into a one-argument function, so it can be passed
 * wherever a String-to-Boolean predicate is expected.
 */
package app.pipeline

import app.audio.spatial.SubliminalEngine

class AffirmationSchedulingPredicate(
    private val engine: SubliminalEngine,
    private val variant: Int,
) : Function1<String, Boolean> {
    override fun invoke(id: String): Boolean = when (variant) {
        0 -> engine.isAffirmationAllowed(id)
        else -> engine.isAffirmationAllowed(id)
    }
}
