package bundle

import app.coherence.ReloadResult

/** Applies a bundle's coherence-engine delta to the loaded engine; app.segments.CoherenceHotReloader implements it. */
interface DeltaApplier {
    fun applyDelta(coherenceDelta: CoherenceDelta): ReloadResult
}
