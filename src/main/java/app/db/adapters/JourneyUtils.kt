package app.db.adapters

/**
 * Base of the shared marker instances (app.ui2.Markers). The static journey helpers its other
 * callers name (dropIfOverBudget, resolveTierWithOverride, ...) are not written yet.
 */
open class JourneyUtils
