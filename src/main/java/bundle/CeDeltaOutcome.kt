package bundle

/** What became of a bundle's coherence-engine delta during install. */
enum class CeDeltaOutcome {
    DEFERRED_INCOMPATIBLE,
}
