package app.scope

/** Holds the engine currently in use; the coherence hot reloader swaps in a new one after each applied delta. */
class EngineScope<T>(@Volatile @JvmField var current: T)
