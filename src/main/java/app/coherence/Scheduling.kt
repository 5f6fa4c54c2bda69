package app.coherence

/** A PF fragment's scheduling block: uses per journey, journeys of cooldown and cycles between uses. */
data class Scheduling(val maxPerJourney: Int, val cooldownJourneys: Int, val spacingMinCycles: Int)
