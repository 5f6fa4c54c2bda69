package effects

/** Singleton binding of the audio effects registry; nothing is registered in it yet. */
class EffectsRegistry
