package bundle

/** Outcome of installing one bundle: [Success] or [Failure]. */
sealed class BundleResult
