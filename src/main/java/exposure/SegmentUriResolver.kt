package exposure

/** Resolves the file paths of voice segments; one shared instance (the DI graph binds the object itself). */
object SegmentUriResolver
