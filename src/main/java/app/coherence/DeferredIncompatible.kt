package app.coherence

/**
 * Data subclass of ExposureScorer; two instances with equal reason compare equal.
 */
data class DeferredIncompatible(val reason: String) : ExposureScorer()
