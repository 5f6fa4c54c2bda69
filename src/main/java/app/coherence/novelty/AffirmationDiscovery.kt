package app.coherence.novelty

/** A co-selected affirmation pair found for gem chain injection ([app.journey3.JourneyPlan.gemChainDiscoveries]). */
data class AffirmationDiscovery(val affirmationId: String, val pairedAffirmationId: String)
