package app.coherence

/** Outcome of applying a coherence delta to the loaded engine (bundle.DeltaApplier.applyDelta). */
abstract class ReloadResult
