package coherence

/**
 * The app's content graph: hands out the coherence engine that [engineProvider] builds (the DI
 * graph passes the reloader's provider; callers cast the result to app.coherence.CoherenceEngine).
 */
class ContentGraph(val engineProvider: () -> Any)
