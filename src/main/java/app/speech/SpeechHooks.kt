package app.speech

import app.coherence.SpeechPlacement

/** Where an installed resolver maps an affirmation's text to its speech placement; none is installed by default. */
object SpeechHooks {
    @Volatile
    var placementForText: ((String) -> SpeechPlacement?)? = null
}
