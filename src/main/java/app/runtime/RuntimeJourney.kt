package app.runtime

import app.coherence.SpeechPlacement
import app.journey3.Affirmation

/** The journey whose speech placements order affirmations (AffirmationOrder); null while none is set. */
object RuntimeJourney {
    fun interface Placements {
        fun placementOf(affirmation: Affirmation): SpeechPlacement?
    }

    @Volatile
    var journey: Placements? = null
}
