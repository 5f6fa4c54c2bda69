/*
 * Adapts AffirmationSelector.tagDiversityFactor into a three-argument function with cycleSeed
 * moved to the front. Both kinds make the same call.
 */
package app.pipeline

import app.coherence.AffirmationSelector

class VoiceAffinityCall(val owner: AffirmationSelector, val kind: Int) : Function3<String, String, Int, Any?> {
    override fun invoke(affId: String, voice: String, cycleSeed: Int): Any? = when (kind) {
        0 -> owner.tagDiversityFactor(cycleSeed, affId, voice)
        else -> owner.tagDiversityFactor(cycleSeed, affId, voice)
    }
}
