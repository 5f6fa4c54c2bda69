package app.coherence

/**
 * The delta was deferred as incompatible with the loaded engine; two instances with equal reason compare equal.
 */
data class DeferredIncompatible(val reason: String) : ReloadResult()
